/*
 * Converts ASCII digits 0–9 to the characters U+06F0–U+06F9 and back. Every occurrence of each
 * digit across the whole string is replaced, and other characters are left as they are. HashMap
 * order does not matter, because no replacement produces another key.
 */
package com.weltenia.mafia.helper

object FaNum {
    fun convert(enNumbers: String): String {
        var numbers = enNumbers
        val mchar = HashMap<String, String>()
        mchar["0"] = "\u06f0"
        mchar["1"] = "\u06f1"
        mchar["2"] = "\u06f2"
        mchar["3"] = "\u06f3"
        mchar["4"] = "\u06f4"
        mchar["5"] = "\u06f5"
        mchar["6"] = "\u06f6"
        mchar["7"] = "\u06f7"
        mchar["8"] = "\u06f8"
        mchar["9"] = "\u06f9"
        for (key in mchar.keys) {
            numbers = numbers.replace(key, mchar[key].toString(), false)
        }
        return numbers
    }

    /**
     * This is the inverse of convert; an empty string comes back empty.
     */
    fun convertEN(enNumbers: String): String {
        var numbers = enNumbers
        val mchar = HashMap<String, String>()
        mchar["\u06f0"] = "0"
        mchar["\u06f1"] = "1"
        mchar["\u06f2"] = "2"
        mchar["\u06f3"] = "3"
        mchar["\u06f4"] = "4"
        mchar["\u06f5"] = "5"
        mchar["\u06f6"] = "6"
        mchar["\u06f7"] = "7"
        mchar["\u06f8"] = "8"
        mchar["\u06f9"] = "9"
        for (key in mchar.keys) {
            numbers = numbers.replace(key, mchar[key].toString(), false)
        }
        return numbers
    }
}
