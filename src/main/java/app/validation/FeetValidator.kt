/*
 * Checks feet input: empty or null input is accepted, only plain digits are allowed, and the
 * whole-number value must lie within the given range, both ends included.
 */
package app.validation

import format.number.NumberFormatter
import validation.InputValidator
import validation.InputValidator.ValidationResult

class FeetValidator(private val feetRange: IntRange): InputValidator() {

  companion object {}

  override fun validate(value: String?): ValidationResult {
    val height = NumberFormatter.parseFloat(value, -1f)
    // Order matters: empty input returns OK before the pattern test; with range 3..7, "8" gives
    // OutofRange and "5" gives OK.
    return when {
      value.isNullOrEmpty() -> ValidationResult.OK
      !value.matches(Regex("[0-9]+")) -> ValidationResult.PatternNotMatch
      height > feetRange.last || height < feetRange.first -> ValidationResult.OutofRange
      else -> ValidationResult.OK
    }
  }
}
