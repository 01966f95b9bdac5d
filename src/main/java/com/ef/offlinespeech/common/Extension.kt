/*
 * isVowel checks the uppercased first character against Constants.VOWELS, false when empty;
 * isDigit accepts only ASCII 0 to 9.
 */
package com.ef.offlinespeech.common

fun String.isVowel(): Boolean = if (length > 0) Constants.VOWELS.contains(first().uppercaseChar()) else false

fun Char.isDigit(): Boolean = when (this) {
    '0', '1', '2' , '3', '4', '5', '6', '7', '8', '9' -> true
    else -> false
}
