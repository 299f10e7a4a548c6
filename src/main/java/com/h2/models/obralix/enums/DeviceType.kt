/*
 * Lists the device choices, each pairing a stored string value with a string resource for its
 * display label.
 */
package com.h2.models.obralix.enums

import androidx.annotation.StringRes
import app.resources.StringIds

enum class DeviceType(
    val value: String,
    @StringRes val stringResId : Int
) {
    BLOOD_GLUCOSE_DEVICE("blood_glucose_device", StringIds.diary_guide_user_info_device_bg),    // 血糖裝置
    BLOOD_PRESSURE_DEVICE("blood_pressure_device", StringIds.diary_guide_user_info_device_bp),   // 血壓裝置
    BODY_WEIGHT_DEVICE("body_weight_device", StringIds.diary_guide_user_info_device_bw),      // 體重裝置
    NO_DEVICE("no_device", StringIds.diary_guide_user_info_device_none);                    // 無

    companion object {
        /**
         * Matches the value exactly and case-sensitively, unlike RecommendRecordType.enumValueOf.
         * An unknown string gives null.
         */
        fun enumValueOf(value: String): DeviceType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
