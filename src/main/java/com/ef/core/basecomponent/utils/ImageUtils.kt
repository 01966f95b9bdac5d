package com.ef.core.basecomponent.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Opens UCrop on the image with a square frame; the result comes back to the activity under
 * UCrop.REQUEST_CROP with the cropped file in the cache folder.
 */
fun cropImage(activity: Activity, source: Uri) {
    val destination = Uri.fromFile(File(activity.cacheDir, "${getTimestamp()}_crop.jpg"))
    UCrop.of(source, destination).withAspectRatio(1f, 1f).start(activity)
}

fun getTimestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

fun convertBitmapToFile(file: File, bitmap: Bitmap) {
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
}

fun getBitmap(context: Context, uri: Uri): Bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
