package numerals

/**
 * The digits of one script, as the inside of a regex character class ("[" + digits() + "]").
 */
class LatinDigitClass {
    fun digits(): String = "0-9"
}

/** Arabic-Indic digits (U+0660 to U+0669). */
class ArabicDigitClass {
    fun digits(): String = "\u0660-\u0669"
}
