/*
 * Validates inch text with the same rules as height: empty input passes, one optional comma or dot
 * with a single following digit is allowed, and the value must lie in the closed range.
 */
package app.validation

import format.number.NumberFormatter
import kotlin.ranges.ClosedRange
import validation.InputValidator
import validation.InputValidator.ValidationResult

class InchValidator(private val inchRange: ClosedRange<Float>): InputValidator() {

  companion object {}

  override fun validate(value: String?): ValidationResult {
    val inches = NumberFormatter.parseFloat(value, -1f)
    return when {
      value.isNullOrEmpty() -> ValidationResult.OK
      !value.matches(Regex("[0-9]+[,.]?[0-9]?")) -> ValidationResult.PatternNotMatch
      // Both bounds are inclusive: with 0f..11f, "11" passes and "12" is OutofRange.
      inches > inchRange.endInclusive || inches < inchRange.start -> ValidationResult.OutofRange
      else -> ValidationResult.OK
    }
  }
}
