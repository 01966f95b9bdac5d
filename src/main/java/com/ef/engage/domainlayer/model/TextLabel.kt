/*
 * Describes a text label's text, position, size, colour, font and anchor. It is built either by
 * the full constructor or by copying TextLabelData in cloneFrom.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.TextLabelData

class TextLabel {
    var displayText = ""
    var textX = 0
    var textY = 0
    var textSize = 0
    var textColor = 0
    var fontType = ""
    var anchorPointType = ""

    constructor() {}

    constructor(
        displayText: String,
        textX: Int,
        textY: Int,
        textSize: Int,
        textColor: Int,
        fontType: String?,
        anchorPointType: String
    ) {
        this.displayText = displayText
        this.textX = textX
        this.textY = textY
        this.textSize = textSize
        this.textColor = textColor
        // A null fontType falls back to "normal", so a label built by this constructor never has a
        // null font.
        this.fontType = if (fontType == null) "normal" else fontType
        this.anchorPointType = anchorPointType
    }

    companion object {
        fun cloneFrom(textLabelData: TextLabelData): TextLabel {
            val result = TextLabel()
            result.displayText = textLabelData.displayText
            result.textX = textLabelData.textX
            result.textY = textLabelData.textY
            result.textSize = textLabelData.textSize
            result.textColor = textLabelData.textColor
            // Unlike the full constructor, this copies fontType with no "normal" fallback, and the
            // empty constructor leaves it as an empty string.
            result.fontType = textLabelData.fontType
            result.anchorPointType = textLabelData.anchorPointType
            return result
        }
    }
}
