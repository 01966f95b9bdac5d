/*
 * Describes a sharing image: its base image URL and size, a QR code placement, a list of text
 * labels, and a badge icon with position, size and anchor type. cloneFrom copies a response DTO
 * into it, handing the nested QR code to QrCodeInfoData.cloneFrom and each text label to
 * TextLabelData.cloneFrom.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.SharingImageInfoDTO

class SharingImageInfoData {
    var shareTypeCode: Int = 0
    var imageUrl: String = ""
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    /**
     * cloneFrom replaces this with a new object; the default instance holds only empty and zero
     * values.
     */
    var qrCodeInfo: QrCodeInfoData = QrCodeInfoData()
    var textLabels: MutableList<TextLabelData> = ArrayList()
    var badgeIconUrl: String = ""
    var badgeIconX: Int = 0
    var badgeIconY: Int = 0
    var badgeWidth: Int = 0
    var badgeHeight: Int = 0
    var badgeAnchorPointType: String = ""

    companion object {
        fun cloneFrom(sharingImageInfoDTO: SharingImageInfoDTO): SharingImageInfoData {
            val sharingImageInfoData = SharingImageInfoData()
            sharingImageInfoData.shareTypeCode = sharingImageInfoDTO.shareTypeCode
            sharingImageInfoData.imageUrl = sharingImageInfoDTO.imageUrl
            sharingImageInfoData.imageWidth = sharingImageInfoDTO.imageWidth
            sharingImageInfoData.imageHeight = sharingImageInfoDTO.imageHeight
            sharingImageInfoData.qrCodeInfo = QrCodeInfoData.cloneFrom(sharingImageInfoDTO.qrCodeInfo)
            // Labels are appended in the DTO's order to the list created with the object, so an
            // empty DTO list leaves textLabels empty.
            for (textLabelDTO in sharingImageInfoDTO.textLabels) {
                sharingImageInfoData.textLabels.add(TextLabelData.cloneFrom(textLabelDTO))
            }
            sharingImageInfoData.badgeIconUrl = sharingImageInfoDTO.badgeIconUrl
            sharingImageInfoData.badgeIconX = sharingImageInfoDTO.badgeIconX
            sharingImageInfoData.badgeIconY = sharingImageInfoDTO.badgeIconY
            sharingImageInfoData.badgeWidth = sharingImageInfoDTO.badgeWidth
            sharingImageInfoData.badgeHeight = sharingImageInfoDTO.badgeHeight
            sharingImageInfoData.badgeAnchorPointType = sharingImageInfoDTO.badgeAnchorPointType
            return sharingImageInfoData
        }
    }
}
