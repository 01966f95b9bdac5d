/*
 * Holds check-in parameters: a nullable QR code exposed as qrcode, a required class id and a
 * provider that cannot be null.
 */
package com.ef.efec.myec.net.model

class CheckinClassRequestBody(val param: Param) : RequestBody() {
    class CheckinClassParam constructor(strQRCode: String?, val classId: Long, strProvider: String) :
        Param() {
        val qrcode: String? = if (strQRCode == null) null else strQRCode
        val provider: String = strProvider
    }


    abstract class Param {}
}
