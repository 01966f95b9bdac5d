/*
 * QR code image URL with its integer position and size, defaulting to empty and zero.
 */
package com.ef.efekta.baas.retrofit.model.response

class QrCodeInfoDTO {
    var qrCodeUrl: String = ""
    var qrCodeX: Int = 0
    var qrCodeY: Int = 0
    var qrCodeHeight: Int = 0
    var qrCodeWidth: Int = 0
}
