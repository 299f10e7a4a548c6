/*
 * A wearable connection whose category is compared case-sensitively against the strings
 * normalizeType produces.
 */
package app.wearable

import app.cgm.ConnectOption

data class Wearable(
	val connectType: ConnectOption,
	var isConnected: Boolean,
	var category: String,
) {
	fun isCgm(): Boolean {
		return category == "cgm"
	}

	fun isExercise(): Boolean {
		return category == "exercise"
	}
}
