/*
 * Wraps Android SharedPreferences so callers read, write and remove single keys by file name and
 * key. Every function but deleteSP sends the file name through getSPFileName, so an empty name
 * falls back to SP_FILE. Reads choose a typed getter with a fixed default, and writes are
 * committed synchronously. For Int values, -1 is the read default and stands for "not stored".
 */
package com.ef.core.basecomponent.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

const val SP_FILE = "sp_default_file"

const val DEFAULT_FETCH_NUMBER = 100

const val HTTP_OK = 200


/**
 * An empty name maps to SP_FILE, and any other name passes through. For example, "" gives
 * "sp_default_file" and "user" gives "user".
 */
fun getSPFileName(original: String): String {
    return if (TextUtils.isEmpty(original)) SP_FILE else original

}

/**
 * The reified T picks the getter, and a missing key yields that type's default: Int -1, Boolean
 * false, String null, Float 0f. Any other type, such as Long, returns null without reading the
 * file.
 */
inline fun <reified T> getSP(context: Context, fileName: String, key: String): T? {
    val sp = context.getSharedPreferences(getSPFileName(fileName), Context.MODE_PRIVATE)
    if (T::class == Int::class) {
        val defaultV: Int = -1
        return sp.getInt(key, defaultV) as T
    } else if (T::class == Boolean::class) {
        val defaultV: Boolean = false
        return sp.getBoolean(key, defaultV) as T
    } else if (T::class == String::class) {
        val defaultV: String? = null
        return sp.getString(key, defaultV) as T?
    } else if (T::class == Float::class) {
        val defaultV: Float = 0f
        return sp.getFloat(key, defaultV) as T
    } else {
        return null
    }
}

@SuppressLint("ApplySharedPref")
fun <T> saveSP(context: Context, fileName: String, key: String, value: T) {
    val sp = context.getSharedPreferences(getSPFileName(fileName), Context.MODE_PRIVATE)
    val ed = sp.edit()
    // A value of any other type, including null, matches no branch, so the commit below writes
    // nothing new.
    when (value) {
        is Int -> ed.putInt(key, value)
        is Boolean -> ed.putBoolean(key, value)
        is String -> ed.putString(key, value)
        is Float -> ed.putFloat(key, value)
    }
    // commit writes to disk before returning, which is what the ApplySharedPref lint suppression
    // above allows.
    ed.commit()
}

fun removeSP(context: Context, fileName: String, key: String) {
    val sp = context.getSharedPreferences(getSPFileName(fileName), Context.MODE_PRIVATE)
    sp.edit().remove(key).commit()
}

fun saveIntegerSP(context: Context, fileName: String, key: String, value: Int) {
    val sp = context.getSharedPreferences(getSPFileName(fileName), Context.MODE_PRIVATE)
    val ed = sp.edit()
    ed.putInt(key, value)
    ed.commit()
}

fun hasIntegerSP(context: Context, fileName: String, key: String): Boolean {
    val sp = context.getSharedPreferences(getSPFileName(fileName), Context.MODE_PRIVATE)
    // -1 is the read default, so this is true only when the stored value is not -1.
    return sp.getInt(key, -1) !=-1
}

fun getIntegerSP(context: Context, fileName: String, key: String): Int {
    val sp = context.getSharedPreferences(getSPFileName(fileName), Context.MODE_PRIVATE)
    return sp.getInt(key, -1)
}

fun deleteSP(context: Context, fileName: String) {
    // Unlike the other functions, an empty name returns here instead of falling back to SP_FILE.
    if (TextUtils.isEmpty(fileName)) {
        return
    }
    val editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    editor.edit().clear().commit()
}
