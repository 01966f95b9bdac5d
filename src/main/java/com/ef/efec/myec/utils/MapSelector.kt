/*
 * Picks an installed map app and opens it at a given point. selectMap checks for Google Maps,
 * Baidu Map and AMap. If only one is found, it opens that app directly. Otherwise it shows a
 * bottom sheet with one button per app, and each button's MapButtonListener later calls openMap,
 * which builds an app-specific URI and starts it. The companion holds a single shared PromptDialog
 * and an isShowing flag. The dialog is created from the first activity passed and then reused, so
 * resetDialog must run before a later sheet can be bound to a different activity.
 */
package com.ef.efec.myec.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.ef.efec.myec.R
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.global.NativeBackupBlurbResource
import com.ef.efec.myec.global.UserSessionDataBlurbResource

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog

private const val TAG: String = "MapSelector"

/**
 * These package names are checked for installation and are also the keys openMap dispatches on.
 */
private const val PKG_NAME_GAODE_MAP = "com.autonavi.minimap"   // 高德地图
private const val PKG_NAME_BAIDU_MAP = "com.baidu.BaiduMap"     // 百度地图
private const val PKG_NAME_GOOGLE_MAP = "com.google.android.apps.maps"     // 谷歌地图

class MapSelector {

    companion object {

        /**
         * Assigning any value, including null from resetDialog, also clears isShowing.
         */
        var dialog: PromptDialog? = null
            set(value) {
                isShowing = false
                field = value
            }

        /**
         * Set true only after the sheet is shown. It is cleared by hiding, by a back press and by
         * replacing the dialog, but not by a map button click.
         */
        var isShowing = false

        /**
         * The google, baidu and amap labels are fallbacks used when no localized text exists.
         * cancelText and openMapText play the same role for the sheet's first and last buttons.
         */
        fun selectMap(center: String, address: String, latitude: Double, longitude: Double,
                      activity: Activity, noMapFoundMsg: String = "",
                      google: String? = null, baidu: String? = null, amap: String? = null,
                      cancelText: String? = null, openMapText: String? = null) {
            val listMapApp = getAvailableMaps(google, baidu, amap)
            // With nothing installed, only a toast with noMapFoundMsg appears. With exactly one
            // app, that app is opened with no dialog.
            if (listMapApp.isEmpty()) {
                Toast.makeText(activity, noMapFoundMsg, Toast.LENGTH_SHORT).show()
            } else if (listMapApp.size == 1) {
                openMap(listMapApp[0].packageName, center, address, latitude, longitude, activity)
            } else {
                // Apps are found in the order Google, Baidu, AMap, so reversing puts AMap first.
                // With all three installed, the sheet reads Cancel, AMap, Baidu, Google, then the
                // open-map label.
                listMapApp.reverse()
                showMapSelectionDialog(listMapApp, center, address, latitude, longitude, activity, cancelText, openMapText)
            }
        }

        /**
         * Each package is checked through the application context, so the result does not depend
         * on the calling activity.
         */
        private fun getAvailableMaps(googleMapName: String?, baiduMapName: String?, amapName: String?): MutableList<MapEntity> {
            val mapEntities = mutableListOf<MapEntity>()
            if (SysInfoUtil.isPackageInstalled(EFECApplication.applicationContext, PKG_NAME_GOOGLE_MAP)) {
                val googleEntity = MapEntity()
                googleEntity.displayName = localize("map-google-map", googleMapName)
                googleEntity.packageName = PKG_NAME_GOOGLE_MAP
                mapEntities.add(googleEntity)
            }
            if (SysInfoUtil.isPackageInstalled(EFECApplication.applicationContext, PKG_NAME_BAIDU_MAP)) {
                val baiduEntity = MapEntity()
                baiduEntity.displayName = localize("map-baidu-map", baiduMapName)
                baiduEntity.packageName = PKG_NAME_BAIDU_MAP
                mapEntities.add(baiduEntity)
            }
            if (SysInfoUtil.isPackageInstalled(EFECApplication.applicationContext, PKG_NAME_GAODE_MAP)) {
                val gaodeEntity = MapEntity()
                gaodeEntity.displayName = localize("map-amap", amapName)
                gaodeEntity.packageName = PKG_NAME_GAODE_MAP
                mapEntities.add(gaodeEntity)
            }
            return mapEntities
        }

        // Localized text if present, else the backup value, else the key itself
        private fun localize(key: String, backupValue: String?): String {
            val resourceMap = UserSessionDataBlurbResource.resourceMap
            // Example: if the resource map holds "map-baidu-map" with an empty value, it falls
            // through to baiduMapName. If that is null too, the key string "map-baidu-map" itself
            // is shown.
            val localized = if (resourceMap != null && resourceMap.containsKey(key)) {
                UserSessionDataBlurbResource.getStringByKey(key)
            } else {
                null
            }
            val value = if (!TextUtils.isEmpty(localized)) localized else backupValue
            return value ?: key
        }

        internal fun openMap(mapPackageName: String, center: String, address: String,
                             latitude: Double, longitude: Double, activity: Activity) {
            // Percent-encoding stops spaces, & and # in the names from splitting the query strings
            // built below.
            val sName = Uri.encode(center)
            val sAddress = Uri.encode(address)
            // AMap and Google receive the encoded address as their label, while Baidu also gets
            // the center name as its title. Any other package name does nothing.
            when (mapPackageName) {
                PKG_NAME_BAIDU_MAP -> openBaiduMap(latitude, longitude, sName, sAddress, activity)
                PKG_NAME_GAODE_MAP -> openAMap(latitude, longitude, sAddress, activity)
                PKG_NAME_GOOGLE_MAP -> openGoogleMap(latitude, longitude, sAddress, activity)
                else -> {
                }
            }
        }

        private fun openAMap(latitude: Double, longitude: Double, name: String, activity: Activity) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                val url = "androidamap://viewMap?sourceApplication=" + "MYEC" + "&poiname=" + name +
                        "&lat=" + latitude + "&lon=" + longitude + "&dev=1"
                intent.data = Uri.parse(url)
                // If no handler exists or starting fails, the error is only logged, and the user
                // sees nothing.
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                LogCat.e("MapSelector_openAMapApp", "Failed to open Gaode map")
            }

        }

        private fun openBaiduMap(latitude: Double, longitude: Double, name: String, address: String, activity: Activity) {
            try {
                val intent = Intent()
                // Coordinates are passed unchanged and marked as WGS-84 through coord_type.
                intent.data = Uri.parse("baidumap://map/marker?location=" + latitude.toString() + "," +
                        longitude.toString() + "&title=" + name + "&content=" +
                        address + "&traffic=off&coord_type=wgs84")
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                LogCat.e("MapSelector_openBaiduMapApp", "Failed to open Baidu map")
            }

        }

        private fun openGoogleMap(latitude: Double, longitude: Double, name: String, activity: Activity) {
            // Coordinates are converted from WGS-84 to GCJ-02 first. The result is read as index
            // 1, then index 0, the latitude,longitude order that a geo: query expects.
            val gcj = CoordinateTransformUtil.wgs84togcj02(longitude, latitude)
            val uri = Uri.parse("geo:0,0?q=" + gcj[1] + "," + gcj[0] + "(" + name + ")")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Naming an explicit activity makes startActivity throw if that class is absent; the
            // catch below logs it.
            intent.setClassName(PKG_NAME_GOOGLE_MAP, "com.google.android.maps.MapsActivity")
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                LogCat.e("MapSelector_openGoogleMapApp", "Failed to open Google map")
            }

        }

        private fun showMapSelectionDialog(listMapApp: List<MapEntity>, center: String, address: String,
                                           latitude: Double, longitude: Double, activity: Activity,
                                           cancelMap: String?, openMap: String?) {
            // An existing sheet is dismissed before rebuilding, so a repeated call replaces the
            // sheet instead of adding a second one on the shared dialog.
            if (dialog == null) {
                dialog = PromptDialog(activity)
            } else {
                hideMapSelectionDialog()
            }

            val buttons = mutableListOf<PromptButton>()
            // The cancel button gets no listener. Its label comes from the resources, otherwise
            // from cancelMap, and defaults to "Cancel".
            val cancel = if (NativeBackupBlurbResource.resourceMap != null
                    && NativeBackupBlurbResource.resourceMap.containsKey("main-cancel")) {
                UserSessionDataBlurbResource.getStringByKey("main-cancel")
            } else {
                cancelMap?:"Cancel"
            }
            val button = PromptButton(cancel, null)
            button.textColor = Color.parseColor("#0076ff")
            buttons.add(button)

            val size = listMapApp.size
            for (i in 0 until size) {
                val packageName = listMapApp[i].packageName
                val mapButton = PromptButton(listMapApp[i].displayName, null)
                mapButton.textColor = Color.parseColor("#0076ff")
                // Each listener captures its own package name and the target point, so the click
                // opens that map.
                mapButton.setListener(MapButtonListener(packageName, center, address, latitude, longitude, activity))
                buttons.add(mapButton)
            }

            val openMapButtonText = if (NativeBackupBlurbResource.resourceMap != null
                    && NativeBackupBlurbResource.resourceMap.containsKey("map-open-map")) {
                UserSessionDataBlurbResource.getStringByKey("map-open-map")
            } else {
                openMap?:"Open map"
            }
            val openMapButton = PromptButton(openMapButtonText, null)
            // The trailing open-map button has no listener and is styled differently: unfocused,
            // smaller and in the static text color.
            openMapButton.setFocus(false)
            openMapButton.textSize = 13f
            openMapButton.textColor = ContextCompat.getColor(EFECApplication.applicationContext,
                    R.color.default_static_text_color)
            buttons.add(openMapButton)
            dialog!!.showAlertSheet("", false, *buttons.toTypedArray())
            isShowing = true
        }

        fun hideMapSelectionDialog() {
            // The flag is cleared before dismissing, so it is false even if dismiss throws; that
            // exception is caught and printed.
            isShowing = false
            if (dialog != null) {
                try {
                    dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun onBackPressed() {
            // The flag is cleared whether or not a dialog exists.
            isShowing = false
            dialog?.onBackPressed()
        }

        /**
         * Call this when the owning activity goes away, so the next sheet is built on a new
         * PromptDialog.
         */
        fun resetDialog() {
            dialog = null
        }
    }

    /**
     * Holds one button's map target. onClick logs the button text and passes the stored values to
     * the companion's openMap.
     */
    private class MapButtonListener internal constructor(private val packageName: String,
                                                         private val center: String,
                                                         private val address: String,
                                                         private val latitude: Double,
                                                         private val longitude: Double,
                                                         private val activity: Activity) : PromptButtonListener {

        override fun onClick(button: PromptButton) {
            LogCat.e("PromptButtonListener", "" + button.text)
            openMap(packageName, center, address, latitude, longitude, activity)
        }

    }

    /**
     * Filled in by getAvailableMaps. Both lateinit fields must be set before they are read, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    class MapEntity {
        lateinit var displayName: String
        lateinit var packageName: String
        var isAvailable: Boolean = false
    }


}
