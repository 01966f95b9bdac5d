/*
 * Maps a CertificateResponse into a SharingImageInfo with share type code 10. The background image
 * URL and size come from the response, and the group and item indexes select which background and
 * element set are used. A QR code overlay is copied only when the response has a QR image URL.
 * Text elements become TextLabel entries, and image elements become ImageElementData entries.
 */
package com.ef.core.engage.sharing

import com.ef.core.datalayer.repository.data.ImageElementData
import com.ef.efekta.baas.retrofit.model.response.CertificateResponse
import com.ef.engage.domainlayer.model.SharingImageInfo
import com.ef.engage.domainlayer.model.TextLabel

object SharableInfoDataMapper {

    /**
     * groupIndex and itemIndex go to both extractElements and getBackgroundImageUrl, so the
     * background and the overlaid elements always come from the same group and item, which is
     * entry 0/0 by default.
     */
    fun mapToSharableUIModel(
        response: CertificateResponse,
        groupIndex: Int = 0,
        itemIndex: Int = 0
    ): SharingImageInfo {
        val qrObject = response.extractQRCode()
        val eFektaSharedElements = response.extractElements(groupIndex, itemIndex)

        val sharingImageInfo = SharingImageInfo()
        sharingImageInfo.shareTypeCode = 10
        sharingImageInfo.imageUrl = response.getBackgroundImageUrl(groupIndex, itemIndex)
        sharingImageInfo.imageWidth = response.bkgImageWidth
        sharingImageInfo.imageHeight = response.bkgImageHeight

        val qrCodeUrl = qrObject.imageUrl
        // When the QR URL is null or empty, qrCodeInfo keeps the values SharingImageInfo was
        // created with, and the QR size and position are not copied either.
        if (!qrCodeUrl.isNullOrEmpty()) {
            sharingImageInfo.qrCodeInfo.run {
                qrCodeWidth = qrObject.imgWidth
                qrCodeHeight = qrObject.imgHeight
                // The this qualifier is needed here because the local qrCodeUrl shadows the
                // receiver's property of the same name inside run.
                this.qrCodeUrl = qrCodeUrl
                qrCodeX = qrObject.x
                qrCodeY = qrObject.y
            }
        }

        eFektaSharedElements.forEach {
            // Elements whose type is neither "text" nor "image", including a null type, are
            // skipped and add nothing to the result.
            when (it.type) {
                "text" -> sharingImageInfo.textLabels.add(
                    TextLabel(
                        displayText = it.displayText,
                        textX = it.x,
                        textY = it.y,
                        textSize = it.textSize,
                        textColor = it.textColor,
                        fontType = it.fontType,
                        anchorPointType = it.anchorPointType
                    )
                )

                "image" -> sharingImageInfo.imageElements.add(
                    ImageElementData(
                        x = it.x,
                        y = it.y,
                        width = it.imgWidth,
                        height = it.imgHeight,
                        url = it.imageUrl,
                        anchorStyle = it.anchorPointType
                    )
                )
            }

        }

        return sharingImageInfo
    }

}
