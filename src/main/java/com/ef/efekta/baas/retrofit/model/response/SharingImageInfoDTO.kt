/*
 * Describes a share image: its base URL and size, where an embedded QR code sits, its text labels,
 * and a badge icon with anchor type, position and size.
 */
package com.ef.efekta.baas.retrofit.model.response

class SharingImageInfoDTO {
    var shareTypeCode: Int = 0
    var imageUrl: String = ""
    var imageHeight: Int = 0
    var imageWidth: Int = 0
    var qrCodeInfo: QrCodeInfoDTO = QrCodeInfoDTO()
    var textLabels: List<TextLabelDTO> = ArrayList()
    var badgeIconUrl: String = ""
    var badgeAnchorPointType: String = ""
    var badgeIconX: Int = 0
    var badgeIconY: Int = 0
    var badgeWidth: Int = 0
    var badgeHeight: Int = 0
}
