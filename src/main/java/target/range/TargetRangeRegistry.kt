/*
 * Maps target type keys to preset picker ranges through a static lookup; callers pass a key such
 * as "target_bw_kg" and get the matching shared PickerRange preset back.
 */
package target.range

import ok.PickerRange

/**
 * Holds no instance state; all behavior lives in the companion object, so it is called as
 * TargetRangeRegistry.getRange(...) without construction.
 */
class TargetRangeRegistry {
    companion object {
        /**
         * Looks up by exact, case-sensitive key, and any unlisted key throws instead of falling
         * back. Keys can share a preset, e.g. all three target_bg_mmol keys give decimalRange,
         * while their mgdl twins give largeRange.
         */
        fun getRange(type:String):PickerRange{
            return targetRangeMap.get(type) ?: throw IllegalArgumentException("This type need to define range type in map first!")
        }

        // Picker range used for each target type key
        private val targetRangeMap: Map<String, PickerRange> = mapOf(
            "exercise" to PickerRange.PickerRangePresets.minutesRange,
            "insulin_active_time" to PickerRange.PickerRangePresets.hoursRange,
            "daily_routine_time" to PickerRange.PickerRangePresets.timeOfDayRange,

            "target_bg_mmol_before_meal" to PickerRange.PickerRangePresets.decimalRange,
            "target_bg_mmol_after_meal" to PickerRange.PickerRangePresets.decimalRange,
            "target_bg_mmol_bed_time" to PickerRange.PickerRangePresets.decimalRange,

            "target_bg_mgdl_before_meal" to PickerRange.PickerRangePresets.largeRange,
            "target_bg_mgdl_after_meal" to PickerRange.PickerRangePresets.largeRange,
            "target_bg_mgdl_bed_time" to PickerRange.PickerRangePresets.largeRange,

            "target_bp_systolic" to PickerRange.PickerRangePresets.mediumRange,
            "target_bp_diastolic" to PickerRange.PickerRangePresets.smallRange,
            "target_bp_pulse" to PickerRange.PickerRangePresets.wideRange,

            "target_bw_lb" to PickerRange.PickerRangePresets.bigRange,
            "target_bw_kg" to PickerRange.PickerRangePresets.midRange,
            "target_body_fat" to PickerRange.PickerRangePresets.shortRange,

            "cgm_target_bg_mgdl" to PickerRange.PickerRangePresets.hugeRange,
            "cgm_target_bg_mmol" to PickerRange.PickerRangePresets.floatRange
        )
    }
}
