/*
 * Normalizes height unit strings to "cm" or "in", and falls back to a locale-derived default for
 * anything else.
 */
package h2.com.basemodule.sync.data.annotation

import localization.LocaleUtils
import localization.UnitSettings

class HeightUnit {

	/**
	 * Indicates the following qualifier value is an enum type @see [HeightUnit]
	 * */
	@Target(
		AnnotationTarget.FUNCTION,
		AnnotationTarget.VALUE_PARAMETER,
		AnnotationTarget.TYPE
	)
	@Retention(AnnotationRetention.RUNTIME)
	annotation class Type

	companion object {
		const val CENTIMETER = "cm"
		const val INCH = "in"

		/**
		 * Computed once when the companion initializes, so later changes to UnitSettings or locale
		 * are not seen. INCH is chosen only when imperial units are enabled and the locale is
		 * imperial.
		 */
		private val valueByLocale: String = when {
			UnitSettings.instance.isImperialEnabled() && LocaleUtils.isImperialLocale() -> INCH
			else -> CENTIMETER
		}

		const val FT_TO_IN_CONVERSION_RATE = 12
		const val IN_TO_CM_CONVERSION_RATE = 2.54
		/**
		 * Roughly the reciprocal of 2.54, since 2.54 × 0.3937 ≈ 1.
		 */
		const val CM_TO_IN_CONVERSION_RATE = 0.3937


		@Type
		fun valueOf(value: String?): String{
			// The match ignores case, so "CM" gives "cm", while null or "ft" gives valueByLocale.
			return when (value?.lowercase()) {
				CENTIMETER -> CENTIMETER
				INCH -> INCH
				else -> valueByLocale
			}
		}

		/**
		 * Null or unknown input counts as centimeter only when the locale default is CENTIMETER.
		 */
		fun isCentimeter(value: String?): Boolean = CENTIMETER == valueOf(value)
	}

}
