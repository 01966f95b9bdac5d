/*
 * Classifies the device's active connection through ConnectivityManager. On API 23 and newer, with
 * ACCESS_NETWORK_STATE granted, it reads the transports of the active network. Otherwise it falls
 * back to the deprecated activeNetworkInfo type. Anything that matches no case ends as
 * NoConnection.
 */
package com.ef.library.audioprocessor.network

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.core.content.PermissionChecker

internal class NetworkUtils(private val context: Context) : INetworkUtils {

    override fun getConnectionType(): INetworkUtils.ConnectionType {
        val cm = context.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT &&
            (PermissionChecker.checkSelfPermission(context.applicationContext, Manifest.permission.ACCESS_NETWORK_STATE)
                    == PermissionChecker.PERMISSION_GRANTED)) {
            val activeNetwork = cm.activeNetwork
            val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
            // Cellular is checked first, so a network reporting both cellular and Wi-Fi transports
            // counts as mobile. Ethernet and Wi-Fi Aware are grouped with Wi-Fi. Null
            // capabilities, as when there is no active network, fall through to NoConnection.
            if (networkCapabilities != null && networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return INetworkUtils.ConnectionType.MobileConnection
            } else if ((networkCapabilities != null && networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI)) ||
                       (networkCapabilities != null && networkCapabilities.hasTransport(
                           NetworkCapabilities.TRANSPORT_ETHERNET)) ||
                       (networkCapabilities != null && networkCapabilities.hasTransport(
                           NetworkCapabilities.TRANSPORT_WIFI_AWARE))) {
                return INetworkUtils.ConnectionType.WifiConnection
            }
        } else {
            @Suppress("DEPRECATION")
            val activeNetwork = cm.activeNetworkInfo?.type
            // Only the Wi-Fi and mobile types are matched. Any other type, or a null network info,
            // gives NoConnection.
            when (activeNetwork) {
                ConnectivityManager.TYPE_WIFI -> return INetworkUtils.ConnectionType.WifiConnection
                ConnectivityManager.TYPE_MOBILE -> return INetworkUtils.ConnectionType.MobileConnection
            }
        }
        return INetworkUtils.ConnectionType.NoConnection
    }
}
