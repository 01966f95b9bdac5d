/*
 * Describes one text label by its display text, color, size, x and y position, font type and
 * anchor point type.
 */
package com.ef.efekta.baas.retrofit.model.response

class TextLabelDTO {
    var textColor: Int = 0
    var textSize: Int = 0
    var textX: Int = 0
    var textY: Int = 0
    var displayText: String = ""
    var fontType: String = ""
    var anchorPointType: String = ""
}
