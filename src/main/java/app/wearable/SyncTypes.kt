/*
 * Maps sync type strings to sort indexes and label resources. The lookups in typeIndex and
 * typeLabelRes match case-sensitively, so raw values should pass through normalizeType first.
 */
package app.wearable

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class SyncTypes {
	companion object {

		/**
		 * Unknown types, including "other", all share index 3 and sort after the known types.
		 */
		fun typeIndex(type: String) = when (type) {
			"cgm" -> 0
			"exercise" -> 1
			"health_data" -> 2
			else -> 3
		}

		@StringRes
		fun typeLabelRes(type: String) = when (type) {
			"exercise" -> R.string.exercise_data
			"cgm" -> R.string.cgm_data
			"health_data" -> R.string.app_integration_health_data
			else -> R.string.other
		}

		/**
		 * Null or unrecognised input yields "other"; for example "CGM" becomes "cgm".
		 */
		fun normalizeType(value: String?): String {
			return when {
				value.equals("exercise", ignoreCase = true) -> "exercise"
				value.equals("cgm", ignoreCase = true) -> "cgm"
				value.equals("health_data", ignoreCase = true) -> "health_data"
				else -> "other"
			}
		}
	}
}
