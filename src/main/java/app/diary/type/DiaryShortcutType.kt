/*
 * Defines the fixed set of diary shortcuts, each tying together a plain icon, an icon with
 * background, a title string, the navigation target it opens and an event parameter string. Most
 * entries open a diary item target chosen by number, while the food camera opens a comparison
 * target, meter sync an upgrade target and voice diary a protocol target built from a URI.
 * Declaration order is the enum's ordinal and values() order, so reordering entries changes both
 * for any caller that relies on them.
 */
package app.diary.type

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.navigation.ComparisonTarget
import app.navigation.DiaryItemTarget
import app.navigation.NavigationTarget
import app.navigation.ProtocolTarget
import app.navigation.UpgradeTarget
import com.evvezo.android.h2syncapp.R

/**
 * The annotations require both icon fields to be drawable resources and the title a string
 * resource.
 */
enum class DiaryShortcutType(
    @DrawableRes val iconRes: Int,
    @DrawableRes val iconResWithBg: Int,
    @StringRes val titleRes: Int,
    val shortcutIntent: NavigationTarget,
    val firebaseEventParam: String,
) {
    BLOOD_GLUCOSE(
        R.drawable.ic_wg_glucose,
        R.drawable.ic_wg_glucose_with_bg,
        R.string.diary_blood_glucose,
        DiaryItemTarget(1),
        "log_bg",
    ),
    BLOOD_PRESSURE(
        R.drawable.ic_wg_pressure,
        R.drawable.ic_wg_pressure_with_bg,
        R.string.diary_blood_pressure_pulse,
        DiaryItemTarget(2),
        "log_bp",
    ),
    WEIGHT(
        R.drawable.ic_wg_weight,
        R.drawable.ic_wg_weight_with_bg,
        R.string.diary_weight_body_fat,
        DiaryItemTarget(3),
        "log_weight",
    ),
    MEDICATIONS(
        R.drawable.ic_wg_medication,
        R.drawable.ic_wg_medication_with_bg,
        R.string.diary_medication,
        DiaryItemTarget(5),
        "log_medication",
    ),
    DIET(
        R.drawable.ic_wg_diet,
        R.drawable.ic_wg_diet_with_bg,
        R.string.diary_diet,
        DiaryItemTarget(6),
        "log_food",
    ),
    /**
     * Unlike the diary entries, this one opens a comparison target, and its title is the long
     * shortcut label string.
     */
    FOOD_CAMERA(
        R.drawable.ic_wg_camera,
        R.drawable.ic_wg_camera_with_bg,
        R.string.shortcut_long_label_take_food_photo,
        ComparisonTarget(),
        "take_food_photo",
    ),
    EXERCISE(
        R.drawable.ic_wg_exercise,
        R.drawable.ic_wg_exercise_with_bg,
        R.string.diary_exercise,
        DiaryItemTarget(7),
        "log_exercise",
    ),
    NOTE(
        R.drawable.ic_wg_note,
        R.drawable.ic_wg_note_with_bg,
        R.string.diary_note_n_photo,
        DiaryItemTarget(8),
        "log_note",
    ),
    MOOD(
        R.drawable.ic_wg_mood,
        R.drawable.ic_wg_mood_with_bg,
        R.string.diary_mood_title,
        DiaryItemTarget(9),
        "log_mood",
    ),
    METER_SYNC(
        R.drawable.ic_wg_sync_device,
        R.drawable.ic_wg_sync_device_with_bg,
        R.string.panel_sync_device,
        UpgradeTarget(),
        "sync_device",
    ),
    VOICE_DIARY(
        R.drawable.ic_wg_voice,
        R.drawable.ic_wg_voice_with_bg,
        R.string.lwv_shortcut_label,
        ProtocolTarget("h2://log_with_voice"),
        "log_with_voice",
    ),
}
