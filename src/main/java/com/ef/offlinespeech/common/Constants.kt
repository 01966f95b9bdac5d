package com.ef.offlinespeech.common

/**
 * Symbols of the phoneme model. ALPHABET maps an argmax class id to its symbol: the 39 ARPAbet
 * phonemes in the order of ConvertToPhoneme.phonesToInts, then the word separator and the blank.
 */
object Constants {
    val ALPHABET = listOf(
        "AA", "AE", "AH", "AO", "AW", "AY", "B", "CH", "D", "DH", "EH", "ER", "EY", "F", "G", "HH",
        "IH", "IY", "JH", "K", "L", "M", "N", "NG", "OW", "OY", "P", "R", "S", "SH", "T", "TH", "UH",
        "UW", "V", "W", "Y", "Z", "ZH", " ", ""
    )

    /** Separator and blank carry no phoneme. */
    val SKIP_VALUES = setOf<String?>(" ", "")

    /** ARPAbet vowels are the symbols that start with one of these. */
    val VOWELS = setOf('A', 'E', 'I', 'O', 'U')
}
