/*
 * Converts weight unit codes (KG = 0, LB = 1, UNKNOWN = 8) to and from "kg" and "lb", and holds
 * the kg/lb conversion rates.
 */
package h2.com.basemodule.sync.data.annotation

import localization.LocaleUtils
import localization.UnitSettings

class WeightUnitType {

	@Retention(AnnotationRetention.SOURCE)
	annotation class UnitType

	@Retention(AnnotationRetention.SOURCE)
	annotation class Type

	companion object {
		/**
		 * The two rates are reciprocals: 1 / 0.45359237 ≈ 2.20462262.
		 */
		const val KG_TO_LB_CONVERSION_RATE = 2.20462262
		const val LB_TO_KG_CONVERSION_RATE = 0.45359237

		const val KG = 0
		const val LB = 1
		const val UNKNOWN = 8
		const val KG_UNIT = "kg"
		const val LB_UNIT = "lb"

		/**
		 * Any code other than KG or LB, including UNKNOWN, resolves to the locale-based string
		 * instead.
		 */
		@Type
		fun toString(@UnitType type: Int): String =
				when(type){
					KG -> KG_UNIT
					LB -> LB_UNIT
					else -> toStringByLocale()
				}

		@UnitType
		fun stringOf(value: String): Int {
			return when(value){
				KG_UNIT -> KG
				LB_UNIT -> LB
				else -> UNKNOWN
			}
		}

		/**
		 * KG and LB pass through unchanged, and every other code, for example 5, collapses to
		 * UNKNOWN.
		 */
		@UnitType
		fun valueOf(value: Int): Int {
			return when(value){
				KG -> KG
				LB -> LB
				else -> UNKNOWN
			}
		}


		/**
		 * Evaluated on every call, unlike HeightUnit's cached default. It returns LB_UNIT only
		 * when imperial units are enabled and the locale is imperial.
		 */
		fun toStringByLocale(): String {
			return when {
				UnitSettings.instance.isImperialEnabled() && LocaleUtils.isImperialLocale() -> LB_UNIT
				else -> KG_UNIT
			}
		}
	}

}
