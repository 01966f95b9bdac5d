@file:JvmName("KotlinUtils")

package com.ef.core.basecomponent.utils

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

/**
 * Returns the nickname, loginvalue and avatar URL from the payload. Null or empty input, a part
 * count other than three, or any decode or parse error gives three empty strings.
 */
fun decodeWeChatJWT(raw: String?): Triple<String, String, String> {
    if (raw.isNullOrEmpty()) {
        Log.d("WeChatName", "JWT is empty")
        return Triple("", "", "")
    }

    // JWT 結構為 Header.Payload.Signature，以 . 分割
    val parts = raw.split(Regex("\\."))
    // Kotlin split keeps empty pieces, so "a.b." gives three parts and passes, while "a.b" gives
    // two and fails.
    if (parts.size != 3) {
        Log.d("WeChatName", ">>> illegal JWT data : $raw")
        return Triple("", "", "")
    }

    return try {
        // 解析 Base64 編碼的 Payload
        val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING))
        Log.d("WeChatName", "Payload is $payload")

        // 解析 Base64 編碼的 Header
        val head = String(Base64.decode(parts[0], Base64.URL_SAFE))
        Log.d("WeChatName", "Head is $head")

        // 將 Payload 轉換為 JsonObject 並提取需要的字段
        val jsonObject = JsonParser().parse(payload).asJsonObject
        val nickname = jsonObject.get("_Wechat_Nickname").asString
        val loginValue = jsonObject.get("loginvalue").asString
        val avatarUrl = jsonObject.get("_Wechat_AvatarUrl").asString

        Log.d("WeChatName", "name $nickname id $loginValue")

        // 回傳 Triple 包含暱稱、登錄值和頭像 URL
        Triple(nickname, loginValue, avatarUrl)
    } catch (e: Exception) {
        // 捕獲異常並記錄錯誤
        e.printStackTrace()
        Log.e("JWT", ">>> illegal JWT data : ${e.stackTrace}")
        Triple("", "", "")
    }
}

/**
 * 解析小程式链接
 * 例：mp://example_id?p=appid%3Dgh_xxxxxxxxxxxx%26id%3D12345678%26type%3D0
 */
fun extractMiniProgramInfo(str: String?): Pair<String, String> {
    if (str.isNullOrEmpty() || !str.trim().startsWith("mp://")) {
        return Pair("", "")
    }

    return try {
        val uri = Uri.parse(str.trim())
        // authority 即小程式原始 ID（如 example_id）
        val originalID = uri.authority ?: ""
        // query 中 p= 后面的内容即参数串（不需要再 decode，Uri 已处理）
        var params = uri.query ?: ""
        if (params.isNotEmpty() && params.startsWith("p=")) {
            params = params.substring(2)
        }
        Pair(originalID, params)
    } catch (e: Exception) {
        e.printStackTrace()
        Pair("", "")
    }
}

/**
 * 判断是否运行在模拟器上
 */
@Suppress("MemberVisibilityCanBePrivate")
fun isProbablyAnEmulator(): Boolean {
    // One match is enough to return true. && binds tighter than ||, so the BRAND and DEVICE checks
    // count only together.
    return Build.FINGERPRINT.startsWith("generic") ||
        Build.FINGERPRINT.startsWith("unknown") ||
        Build.MODEL.contains("google_sdk") ||
        Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for x86") ||
        Build.BOARD == "QC_Reference_Phone" ||
        Build.MANUFACTURER.contains("Genymotion") ||
        Build.HOST.startsWith("Build") ||
        Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
        Build.PRODUCT.contains("google_sdk") ||
        Build.PRODUCT.contains("vbox86p") ||
        Build.PRODUCT.contains("emulator") ||
        Build.PRODUCT.contains("simulator")
}

/**
 * The reified T lets the anonymous TypeToken capture generic types such as List<String>. Only
 * JsonSyntaxException becomes null; other exceptions propagate.
 */
inline fun <reified T> Gson.jsonToObject(str: String): T? {
    return try {
        fromJson(str, object : TypeToken<T>() {}.type)
    } catch (e: JsonSyntaxException) {
        print(e)
        return null
    }
}

@Suppress("DEPRECATION")
fun muteAudioPlaybackIfDetected(activity: Activity) {
    val audioManager = activity.getSystemService(
        Context.AUDIO_SERVICE
    ) as AudioManager
    // Transient focus is requested only while music is already playing, so other players are asked
    // to pause. The grant result is not used.
    if (audioManager.isMusicActive) {
        if (Build.VERSION.SDK_INT >= 26) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(NoOpFocusRequestListener, Handler())
                    .build()
            audioManager.requestAudioFocus(audioFocusRequest)
        } else {
            // Below API 26 the stream-based overload is used, which is why the function suppresses
            // deprecation warnings.
            audioManager!!.requestAudioFocus(
                NoOpAudioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
    }
}

fun View.setAutomationDescription(description: String) {
    // With isDebugBuildOnEmulator returning false as defined below, contentDescription is left
    // unchanged.
    if (isDebugBuildOnEmulator()) {
        this.contentDescription = description
    }
}

fun readAssetFileAsString(context: Context, fileName: String): String {
    val outputStream = ByteArrayOutputStream()
    val buffer = ByteArray(1024)
    var inputStream: InputStream? = null
    var i: Int = -1
    try {
        inputStream = context.resources.assets.open(fileName)
        // Reads in 1024-byte chunks until read returns -1. A zero-length read writes nothing and
        // loops again.
        while (true) {
            i = inputStream.read(buffer)
            if (i > 0) {
                outputStream.write(buffer, 0, i)
            }
            if (i == -1) {
                break
            }
        }
        outputStream.flush()
    } catch (ioe: IOException) {
        ioe.printStackTrace()
    } finally {
        closeQuietly(outputStream)
        closeQuietly(inputStream)
    }
    // Bytes are decoded with the platform default charset. Closing a ByteArrayOutputStream has no
    // effect, so toString still works.
    return outputStream.toString()
}

/**
 * Skips null and swallows close errors so cleanup in finally cannot replace the result.
 */
private fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: Exception) {
            // ignore
        }
    }
}

fun printCallerContextInfo(cb: () -> (String), levelDepth: Int = 7) {
}

fun isDebugBuildOnEmulator(): Boolean = false
