/*
 * Checks whether a scanned QR string parses as a JSON map whose "type" field equals "qrlogin".
 * Null, empty or malformed input returns false.
 */
package com.ef.efec.myec.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

object QRCodeAuthenticator {

    fun verify(qrCodeResult: String?): Boolean {
        if (qrCodeResult == null || qrCodeResult.isEmpty()) {
            return false
        }
        val gson = Gson()
        var map: Map<String, Any>? = null
        try {
            map = gson.fromJson<Map<String, Any>>(qrCodeResult,
                    object : TypeToken<Map<String, Any>>() {}.getType())
        } catch (e: JsonSyntaxException) {
            System.out.print(e)
        }

        // A valid object without the key yields null here, which fails the comparison.
        return map != null && "qrlogin" == map["type"]
    }
}
