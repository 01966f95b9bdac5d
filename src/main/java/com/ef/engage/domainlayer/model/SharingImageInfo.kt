/*
 * Describes a shareable image: its URL and size, a QR code, text labels, a badge icon with
 * position, size and anchor type, and a list of image elements. cloneFrom converts a
 * SharingImageInfoData into this model. It builds the QR code and each text label through their
 * own cloneFrom methods, so the nested objects are new domain instances. cloneFrom does not fill
 * imageElements, so the list stays empty after conversion. toString prints every field, including
 * nested objects and that list, for logging.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.ImageElementData
import com.ef.core.datalayer.repository.data.SharingImageInfoData

class SharingImageInfo {
    var shareTypeCode: Int = 0
    var imageUrl: String = ""
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var qrCodeInfo: QrCodeInfo = QrCodeInfo()
    var textLabels: MutableList<TextLabel> = mutableListOf()
    var badgeIconUrl: String = ""
    var badgeIconX: Int = 0
    var badgeIconY: Int = 0
    var badgeWidth: Int = 0
    var badgeHeight: Int = 0
    var badgeAnchorPointType: String = ""
    /**
     * A val, so this list instance can be added to but never replaced; cloneFrom copies nothing
     * into it.
     */
    val imageElements = arrayListOf<ImageElementData>()

    companion object {
        fun cloneFrom(sharingImageInfoData: SharingImageInfoData): SharingImageInfo {
            val sharingImageInfo = SharingImageInfo()
            sharingImageInfo.shareTypeCode = sharingImageInfoData.shareTypeCode
            sharingImageInfo.imageUrl = sharingImageInfoData.imageUrl
            sharingImageInfo.imageWidth = sharingImageInfoData.imageWidth
            sharingImageInfo.imageHeight = sharingImageInfoData.imageHeight
            sharingImageInfo.qrCodeInfo = QrCodeInfo.cloneFrom(sharingImageInfoData.qrCodeInfo)
            // Labels are appended in source order to the list the constructor created empty; an
            // empty source list leaves textLabels empty.
            for (textLabelData in sharingImageInfoData.textLabels) {
                val textLabel = TextLabel.cloneFrom(textLabelData)
                sharingImageInfo.textLabels.add(textLabel)
            }
            sharingImageInfo.badgeIconUrl = sharingImageInfoData.badgeIconUrl
            sharingImageInfo.badgeIconX = sharingImageInfoData.badgeIconX
            sharingImageInfo.badgeIconY = sharingImageInfoData.badgeIconY
            sharingImageInfo.badgeWidth = sharingImageInfoData.badgeWidth
            sharingImageInfo.badgeHeight = sharingImageInfoData.badgeHeight
            sharingImageInfo.badgeAnchorPointType = sharingImageInfoData.badgeAnchorPointType
            return sharingImageInfo
        }
    }

    override fun toString(): String {
        return "SharingImageInfo(shareTypeCode=$shareTypeCode, imageUrl='$imageUrl', imageWidth=$imageWidth, imageHeight=$imageHeight, qrCodeInfo=$qrCodeInfo, textLabels=$textLabels, badgeIconUrl='$badgeIconUrl', badgeIconX=$badgeIconX, badgeIconY=$badgeIconY, badgeWidth=$badgeWidth, badgeHeight=$badgeHeight, badgeAnchorPointType='$badgeAnchorPointType', imageElements=${imageElements})"
    }

}
