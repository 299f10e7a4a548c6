/*
 * Holds the shared regex that splits keyword input at a single whitespace or comma character.
 */
package sellatia

object KeywordSeparators {
    private val separatorPattern = Regex("\\s|,|،|、|，")
    val separatorRegex: Regex get() = separatorPattern
}
