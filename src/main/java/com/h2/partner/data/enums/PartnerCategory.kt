/*
 * Converts partner category strings into enum constants, through Gson serialized names or the
 * case-insensitive companion lookups.
 */
package com.h2.partner.data.enums

import com.google.gson.annotations.SerializedName

enum class PartnerCategory(val value: String) {
	@SerializedName("friend")
	FRIEND("friend"),
	@SerializedName("clinic")
	CLINIC("clinic"),
	@SerializedName("coach")
	COACH("coach"),
	@SerializedName("point")
	POINT("point");

	companion object {
		/**
		 * Matches on value ignoring case; null or unknown text falls back to CLINIC, so "Coach"
		 * gives COACH and "other" gives CLINIC.
		 */
		@JvmStatic
		fun enumValueOf(value: String?): PartnerCategory =
			values().firstOrNull {
				it.value.equals(value, ignoreCase = true)
			} ?: CLINIC

		/**
		 * Null yields false; unknown text counts as CLINIC through the fallback.
		 */
		@JvmStatic
		fun isTypeEquals(value: String?, compareType: PartnerCategory): Boolean {
			var result = false
			value?.let {
				val partnerType = enumValueOf(it)
				result = partnerType == compareType ||
					(partnerType == CLINIC && partnerType.value.equals("supplier", ignoreCase = true))
			}
			return result
		}
	}
}
