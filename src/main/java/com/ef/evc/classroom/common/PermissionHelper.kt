package com.ef.evc.classroom.common

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Class to ask for permissions in the proper way
 * Access the class on the proper callbacks (onRequestPermissionsResult) to improve callback
 */
class PermissionHelper(val context: Activity) {


    /**
     * Get the information if you can ask user for the permission.
     */
    fun canRequestAgain(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission)
    }


    /**
     * Simple check and ask for permissions API
     */
    @JvmOverloads
    fun checkAndRequestPermissions(permissions: Array<String>, requestCode: Int, doRequest: Boolean = true, onAllGranted: (() -> Any?)? = null) {
        if (permissions.isEmpty()) return
        // Find out what is not granted yet
        val notAsked = permissions.mapNotNull {
            // Keeps only permissions not yet granted, in their original order.
            val permission = it.takeUnless { hasPermission(it) }
            permission
        }
        // All granted already
        if (notAsked.isEmpty()) {
            // Runs only when nothing is missing; after a real request, the outcome comes through
            // onRequestPermissionsResult instead.
            onAllGranted?.invoke()
            return
        }
        // Proceed with permission check (real asking for rights)
        val reqArray = notAsked.toTypedArray()
        // With doRequest false and some permission missing, nothing happens and no callback fires.
        if (doRequest) {
            ActivityCompat.requestPermissions(context, reqArray, requestCode)
        }
    }

    /**
     * Return if current activity has rights to make asked action
     */
    fun hasPermission(
            permission: String
    ) = ContextCompat
            .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    /**
     * You SHOULD always call it on whatever class is your activity and give the results to PermissionHelper class
     * In Activity, Fragment or Service that depend on given permissions and need to ask for them
     */
    @JvmOverloads
    fun onRequestPermissionsResult(
            permissions: Array<String>,
            grantResults: IntArray,
            requestCode: Int,
            onResult: ((granted: Boolean) -> Any?)? = null
    ) {
        if (permissions.isEmpty()) return
        // grantResults is read by the same index as permissions, so a shorter array throws.
        val requestAgain = permissions.mapIndexedNotNull { order, permission ->
            permission.takeUnless { grantResults[order] == PackageManager.PERMISSION_GRANTED }
        }
        if (requestAgain.isEmpty()) onResult?.invoke(true) // All granted
        else {
            onResult?.invoke(false)
            // If no custom calllback - we offer default action under provided calllback
            // Let's ask user again as currently we need all rights
            if (onResult == null) {
                // With no onResult, denied permissions that may still be requested are asked again
                // with the same request code, so repeated denials repeat the prompt.
                val askable = requestAgain.filter { canRequestAgain(it) }
                if (askable.isNotEmpty()) {
                    ActivityCompat.requestPermissions(context, askable.toTypedArray(), requestCode)
                }
            }
        }
    }
    companion object {
        /**
         * Top level permissions to ask at once.
         */
        val ALL = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
