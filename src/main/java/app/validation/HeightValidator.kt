/*
 * Validates height text: empty input passes, the pattern allows digits with one optional comma or
 * dot and at most one digit after it, and the parsed value must fall inside the closed range.
 */
package app.validation

import format.number.NumberFormatter
import kotlin.ranges.ClosedRange
import validation.InputValidator
import validation.InputValidator.ValidationResult

class HeightValidator(private val heightRange: ClosedRange<Float>): InputValidator() {

  companion object {}

  override fun validate(value: String?): ValidationResult {
    val height = NumberFormatter.parseFloat(value, -1f)
    return when {
      value.isNullOrEmpty() -> ValidationResult.OK
      // "170,5" and "170." match, while "170.55" and "-5" fail the pattern.
      !value.matches(Regex("[0-9]+[,.]?[0-9]?")) -> ValidationResult.PatternNotMatch
      height < heightRange.start || height > heightRange.endInclusive -> ValidationResult.OutofRange
      else -> ValidationResult.OK
    }
  }
}
