package validation

/**
 * Checks the text of an input field. Subclasses say whether the text is acceptable (OK), a
 * finished value (Complete), or why it is not.
 */
abstract class InputValidator {

    enum class ValidationResult {
        OK,
        Complete,
        Invalid,
        OutofRange,
        PatternNotMatch,
        KgOutOfRange,
        LbOutOfRange
    }

    abstract fun validate(value: String?): ValidationResult
}
