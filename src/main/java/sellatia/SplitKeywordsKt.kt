package sellatia

/**
 * This function to split keywords by white-space, comma, Arabic comma, ideographic comma and full-width comma.
 */
fun String.splitKeywords(): List<String> {
    // Java's \s matches only ASCII whitespace, so each piece is trimmed again with Kotlin's
    // Unicode-aware trim. Example: " milk, 、rice " gives ["milk", "rice"]; the empty pieces
    // between adjacent separators are filtered out.
    return trim().split(KeywordSeparators.separatorRegex)
        .map { it.trim() }
        .filter {
            it.isNotEmpty()
        }
}
