/*
 * Maps glucose unit codes (MG = 0, MMOL = 1, UNKNOWN = 8) to and from their display strings, and
 * holds the conversion factor between the two units.
 */
package h2.com.basemodule.sync.data.annotation

class GlucoseUnitType {

	@Retention(AnnotationRetention.SOURCE)
	annotation class Type

	@Retention(AnnotationRetention.SOURCE)
	annotation class UnitType

	companion object{
		const val CONVERT_RATE = 18.0182
		const val MMOL = 1
		const val MG = 0
		const val UNKNOWN = 8
		const val MMOL_UNIT = "mmol/L"
		const val MG_UNIT = "mg/dL"
		const val UNKNOWN_UNIT = "unknown"

		/**
		 * Holds only MG and MMOL, so UNKNOWN never appears in this map.
		 */
		fun getUnits(): Map<Int, String> {
			return mapOf(
				Pair(MG, MG_UNIT),
				Pair(MMOL, MMOL_UNIT)
			)
		}

		fun toString(type: Int): String {
			return when(type){
				MG -> MG_UNIT
				MMOL -> MMOL_UNIT
				else -> UNKNOWN_UNIT
			}
		}

		/**
		 * The match is exact and case-sensitive, so "MG/DL" or any other text yields UNKNOWN.
		 */
		fun stringOf(value: String): Int{
			return when(value){
				MG_UNIT -> MG
				MMOL_UNIT -> MMOL
				else -> UNKNOWN
			}
		}

		@Type
		fun valueOf(value: Int): Int{
			// Unlike stringOf, any code other than 1, including UNKNOWN (8), falls back to MG
			// rather than UNKNOWN.
			return when(value){
				1-> MMOL
				else -> MG
			}
		}
	}
}
