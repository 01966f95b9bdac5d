/*
 * Holds a fixed table from a reference phoneme symbol to the phonemes accepted as its near
 * matches, and answers whether a detected phoneme counts as a near match. isConfused looks the
 * reference up with getValue and succeeds when the detected symbol appears anywhere in that entry.
 */
package com.ef.offlinespeech.common

class ConfusionMatrix {

    /**
     * Keys and values are upper-case phoneme symbols; a symbol with no key, such as AE or ZH, has
     * no near matches at all, and position inside an array does not change what isConfused
     * returns.
     */
    private val confusionMap: HashMap<String, Array<String>> = hashMapOf(
        "AA" to arrayOf("AA", "AH", "AW", "AY", "AO"),
        "AH" to arrayOf("AH", "AA", "AY", "AO", "EH", "IH", "AE"),
        "AO" to arrayOf("AO", "OW", "AA", "AH", "OY", "AW"),
        "AW" to arrayOf("AW", "AO", "AA", "AH", "OW"),
        "AY" to arrayOf("AY", "AE", "EY", "OY", "AH", "EH", "AA"),
        "B" to arrayOf("B", "P", "M"),
        "CH" to arrayOf("CH", "JH", "ZH", "SH", "Z", "S", "T"),
        "D" to arrayOf("D", "T", "DH", "TH"),
        "DH" to arrayOf("DH", "TH", "T", "D"),
        "EH" to arrayOf("EH", "AH", "AE", "IH", "EY"),
        "ER" to arrayOf("ER", "R", "AE", "AH", "HH", "AA"),
        "EY" to arrayOf("EY", "AE", "AY", "OY", "EH", "AH"),
        "F" to arrayOf("F", "V"),
        "G" to arrayOf("G", "K", "D", "TH"),
        "HH" to arrayOf("HH", "IH", "AH", "EH", "T"),
        "IH" to arrayOf("IH", "IY", "AH", "EH", "EY", "HH", "Y"),
        "IY" to arrayOf("IY", "IH"),
        "JH" to arrayOf("JH", "CH", "ZH", "Z", "DH"),
        "K" to arrayOf("D", "T", "K", "G"),
        "L" to arrayOf("L", "EH"),
        "M" to arrayOf("M", "N", "NG"),
        "N" to arrayOf("N", "M", "NG"),
        "NG" to arrayOf("NG", "N", "M"),
        "OW" to arrayOf("OW", "AO", "AW", "UW"),
        "OY" to arrayOf("OY", "OW", "AH", "AO"),
        "P" to arrayOf("P", "B", "M"),
        "R" to arrayOf("R", "ER"),
        "S" to arrayOf("S", "SH", "Z", "ZH"),
        "SH" to arrayOf("SH", "SH", "Z", "ZH"),
        "T" to arrayOf("D", "T", "K", "G", "HH"),
        "TH" to arrayOf("TH", "DH", "S", "D"),
        "UH" to arrayOf("UH", "UW", "AH"),
        "UW" to arrayOf("UW", "UH", "W", "OW"),
        "V" to arrayOf("V", "F", "W"),
        "W" to arrayOf("W", "V"),
        "Y" to arrayOf("Y", "IH", "IY"),
        "Z" to arrayOf("S", "SH", "Z", "ZH", "CH")
    )

    fun getValue(value: String): Array<String>? = confusionMap[value]

    fun isConfused(ref: String, det: String): Boolean {
        val value = getValue(ref)
        // A missing entry becomes -1, so the result is false; for example ref F with det V finds V
        // at index 1 and gives true.
        return (value?.indexOf(det) ?: -1) > -1
    }
}
