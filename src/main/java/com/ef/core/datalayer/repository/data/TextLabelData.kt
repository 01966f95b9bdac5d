/*
 * Holds a text label's string, position, size, colour, font and anchor type, copied field by field
 * from a TextLabelDTO by cloneFrom.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.TextLabelDTO

class TextLabelData {
    var displayText: String = ""
    var textX: Int = 0
    var textY: Int = 0
    var textSize: Int = 0
    var textColor: Int = 0
    var fontType: String = ""
    var anchorPointType: String = ""

    companion object {
        /**
         * Takes a non-null DTO and copies all seven fields unchanged, with no conversion or
         * defaults applied.
         */
        fun cloneFrom(textLabelDTO: TextLabelDTO): TextLabelData {
            val textLabelData = TextLabelData()
            textLabelData.displayText = textLabelDTO.displayText
            textLabelData.textX = textLabelDTO.textX
            textLabelData.textY = textLabelDTO.textY
            textLabelData.textSize = textLabelDTO.textSize
            textLabelData.textColor = textLabelDTO.textColor
            textLabelData.fontType = textLabelDTO.fontType
            textLabelData.anchorPointType = textLabelDTO.anchorPointType
            return textLabelData
        }


    }


}
