/*
 * Domain copy of QR code data: a URL plus integer position and size, built from the data-layer
 * QrCodeInfoData by cloneFrom.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.QrCodeInfoData

class QrCodeInfo(
    var qrCodeUrl: String = "",
    var qrCodeX: Int = 0,
    var qrCodeY: Int = 0,
    var qrCodeWidth: Int = 0,
    var qrCodeHeight: Int = 0
) {
    companion object {

        /**
         * Starts from the defaults (empty URL, zeros) and overwrites all five fields, so the
         * result matches the source field by field.
         */
        fun cloneFrom(qrCodeInfoData: QrCodeInfoData): QrCodeInfo {
            return QrCodeInfo().apply {
                qrCodeUrl = qrCodeInfoData.qrCodeUrl
                qrCodeX = qrCodeInfoData.qrCodeX
                qrCodeY = qrCodeInfoData.qrCodeY
                qrCodeWidth= qrCodeInfoData.qrCodeWidth
                qrCodeHeight= qrCodeInfoData.qrCodeHeight
            }
        }
    }
}
