/*
 * Wraps an array of input text strings in a single object.
 */
package com.ef.library.audioprocessor.data.g2p

class GraphemeToPhonemeInput(
    val texts: Array<String>
)
