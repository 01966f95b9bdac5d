/*
 * Turns text into lists of phoneme symbols and converts between symbols and integer indexes.
 * graphemeToPhonemes lowercases and strips punctuation, splits on spaces, spells out integers
 * through ifNumericAppend and numericToText, looks each word up through graphemeGetter, removes
 * stress digits and flattens the result. The lookup must be assigned first; while it is null every
 * word is skipped and the output is empty. phonesToInts and intsToPhonemes map between symbols and
 * indexes 0 to 38.
 */
package com.ef.offlinespeech.common

import java.util.Locale

class ConvertToPhoneme {

    /**
     * The returned line's first token is skipped, so only the tokens after it are read as
     * phonemes; null makes the word be skipped.
     */
    var graphemeGetter: ((String) -> String)? = null

    private fun removePunctuation(inputString: String): String {
        // Apostrophes and hyphens are deleted rather than replaced, so don't becomes dont and
        // well-known becomes wellknown.
        return inputString.replace(Regex("[!\"#$%&'()*+,./:;?@^_`{|}~]"), "").replace("[", "").replace("]", "").replace("-", "")
    }

    fun cleanInputString(inputString: String): String {
        val inputString = inputString.lowercase(Locale.getDefault())
        return removePunctuation(inputString)
    }

    fun getValue(value: String): String? = graphemeGetter?.invoke(value)

    fun graphemeToPhonemes(inputString: String): MutableList<String> {

        // Clean words in input string
        val cleanedString = cleanInputString(inputString).lowercase(Locale.getDefault())

        // Split words into a list
        val splitList = cleanedString.split(" ").toMutableList()

        // Replace numbers with their words
        val finalList = ifNumericAppend(splitList)
        val phonemesEachWord = mutableListOf<MutableList<String>>()
        val concatenatedPhonemeString = mutableListOf<String>()
        val outputPhonemes = mutableListOf<String>()

        finalList.forEach word@{ word ->


            val  graphemeToPhonemeLine = getValue(word) ?: return@word
            val graphemeToPhonemes = graphemeToPhonemeLine.split(*arrayOf(" ", "\t")).toTypedArray()
            val splitOutput = mutableListOf<String>()
            // Index 0 holds the word, so the flattening loop below starts at 1.
            splitOutput.add(word)
            for (i in 1 until graphemeToPhonemes.size) {
                val phoneme = graphemeToPhonemes[i]
                // Each digit found drops one trailing character, so a dictionary token AH0 becomes
                // AH and OW1 becomes OW.
                for (j in 0 until phoneme.length) {
                    if (phoneme[j].isDigit()) {
                        graphemeToPhonemes[i] = graphemeToPhonemes[i].dropLast(1)
                    }
                }
                splitOutput.add(graphemeToPhonemes[i])
                concatenatedPhonemeString.add(graphemeToPhonemes[i])
            }

            // Add phonemes from the current word into the words list
            phonemesEachWord.add(splitOutput)
        }

        // Involves extra work to keep the words intact
        val listSize = phonemesEachWord.size
        for (i in 0 until listSize) {
            val wordSize = phonemesEachWord[i].size
                for (j in 1 until wordSize) {
                    outputPhonemes.add(phonemesEachWord[i][j])
                }

            // Add space between words
            if (i < phonemesEachWord.size - 1) {
                outputPhonemes.add(" ")
            }
        }

        return outputPhonemes
    }

    fun ifNumericAppend(inputStringList: MutableList<String>): MutableList<String> {
        // The list passed in is changed in place and the same list is returned.
        val mutableIterator = inputStringList.listIterator()

        // Using .listIterator to have set functionality
        for (i in mutableIterator) {
            val numberValue = i.toIntOrNull()

            // Change number
            if (numberValue != null) {
                val value = numericToText(i.toInt()).split(" ").toMutableList()

                // Remove number
                mutableIterator.remove()

                // Insert number values
                for (j in value) {
                    // Each add inserts before the cursor, so the new words sit where the number
                    // was and are not visited again; room 21 becomes room, twenty, one.
                    mutableIterator.add(j)
                }
            }
        }

        return inputStringList
    }

    fun intsToPhonemes(inputIntList: List<Int>): MutableList<String> {
        val outputPhonemes = mutableListOf<String>()
        inputIntList.forEach { inputValue ->
            val phoneme = if (inputValue < Constants.ALPHABET.size) Constants.ALPHABET[inputValue] else null
            if (!Constants.SKIP_VALUES.contains(phoneme)) {
                // Indexes past the end of Constants.ALPHABET give null, which the let call never
                // adds.
                phoneme?.let { outputPhonemes.add(it) }
            }
        }
        return outputPhonemes
    }

    // Function to convert number to text
    fun numericToText(num: Int): String  {
        val under20 = mutableListOf(
                "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
                "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
                "seventeen", "eighteen", "nineteen"
        )

        val tensList = mutableListOf("twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety")

        val map = mapOf(
                100 to "hundred",
                1000 to "thousand",
                1000000 to "million",
                1000000000 to "billion")

        var result = ""

        when {
            // Negatives are spelled as minus plus the absolute value, so -5 gives minus five.
            num < 0 -> return "minus ${numericToText(kotlin.math.abs(num))}"

            // Number to text for 0 - 19
            num < 20 -> return under20[num]

            // Number to text for 20 - 99
            num < 100 -> {
                // The tens word is indexed from twenty, so 47 picks tensList[2], forty, then
                // appends seven.
                result += tensList[num / 10 - 2]
                if (num % 10 != 0) {
                    result += " ${under20[num % 10]}"
                }
            }

            // Number to text for 100 and above
            num >= 100 -> {
                // Chooses the largest scale not above num: 1234 uses 1000, giving one thousand,
                // then the remainder 234 gives two hundred thirty four.
                val max: Int = map.keys.filter { it <= num }.maxOrNull()!!
                result += "${numericToText(num / max)} ${map[max]}"

                // Add remainder
                if (num % max != 0) {
                    result += " ${numericToText(num % max)}"
                }
            }
        }

        return result
    }

    // Returns integer index for phonemes
    fun phonesToInts(inputIntList: List<String>): MutableList<Int> {
        val alphabet = mapOf(
            "AA" to 0, "AE" to 1, "AH" to 2, "AO" to 3, "AW" to 4, "AY" to 5,
            "B" to 6, "CH" to 7, "D" to 8, "DH" to 9, "EH" to 10, "ER" to 11,
            "EY" to 12, "F" to 13, "G" to 14, "HH" to 15, "IH" to 16, "IY" to 17,
            "JH" to 18, "K" to 19, "L" to 20, "M" to 21, "N" to 22, "NG" to 23,
            "OW" to 24, "OY" to 25, "P" to 26, "R" to 27, "S" to 28, "SH" to 29,
            "T" to 30, "TH" to 31, "UH" to 32, "UW" to 33, "V" to 34, "W" to 35,
            "Y" to 36, "Z" to 37, "ZH" to 38
        )
        val integerPhonemes = mutableListOf<Int>()

        // Map each phoneme to its index
        for (i in inputIntList.indices) {
            // Every table entry is compared, so a symbol not in the table is dropped and the
            // output can be shorter than the input.
            for ((key, value) in alphabet) {
                if (inputIntList[i] == key) {
                    integerPhonemes.add(value)
                }
            }
        }
        return integerPhonemes
    }
}
