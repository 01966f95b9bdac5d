/*
 * Holds a QR code's image URL together with its position and size, copied field by field from a
 * response DTO. SharingImageInfoData builds one for each sharing image.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.QrCodeInfoDTO

class QrCodeInfoData {
    /**
     * The empty URL and zero coordinates and size apply only until cloneFrom overwrites them.
     */
    var qrCodeUrl: String = ""
    var qrCodeX: Int = 0
    var qrCodeY: Int = 0
    var qrCodeWidth: Int = 0
    var qrCodeHeight: Int = 0

    companion object {
        fun cloneFrom(qrCodeInfoDTO: QrCodeInfoDTO): QrCodeInfoData {
            val qrCodeInfoData = QrCodeInfoData()
            qrCodeInfoData.qrCodeUrl = qrCodeInfoDTO.qrCodeUrl
            qrCodeInfoData.qrCodeX = qrCodeInfoDTO.qrCodeX
            qrCodeInfoData.qrCodeY = qrCodeInfoDTO.qrCodeY
            qrCodeInfoData.qrCodeWidth = qrCodeInfoDTO.qrCodeWidth
            qrCodeInfoData.qrCodeHeight = qrCodeInfoDTO.qrCodeHeight
            return qrCodeInfoData
        }
    }
}
