/*
 * Lists every health shortcut the app can offer. Each entry carries its label and icon resources,
 * the NavigationTarget that becomes its launch intent, and the analytics value put in the intent's
 * "shortcut_item" extra. H2ShortcutManager uses the entry name as the dynamic shortcut id and
 * clears shortcuts by the names of all entries. Renaming or removing an entry therefore leaves
 * shortcuts already pushed under the old name out of that cleanup.
 */
package app.shortcut

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.navigation.BenefitTarget
import app.navigation.ComparisonTarget
import app.navigation.DiaryItemTarget
import app.navigation.NavigationTarget
import app.navigation.ProtocolTarget
import app.navigation.UpgradeTarget
import com.evvezo.android.h2syncapp.R

/**
 * The StringRes and DrawableRes annotations are checked only by lint; each entry's
 * firebaseEventParam is a distinct string.
 */
enum class ShortcutItem(
    @StringRes val shortLabelResId: Int,
    @StringRes val longLabelResId: Int,
    @DrawableRes val iconResId: Int,
    val shortcutIntent: NavigationTarget,
    val firebaseEventParam: String,
) {
    DashboardCGM(
        R.string.shortcut_short_label_cgm_dashboard,
        R.string.shortcut_long_label_cgm_dashboard,
        R.drawable.shortcut_ic_cgm_dashboard,
        ProtocolTarget("h2://dashboard/cgm"),
        "view_cgm_dashboard",
    ),
    /**
     * Both labels use the same string resource, so the short and long labels read the same.
     */
    SyncDevices(
        R.string.add_diary_action_sync_with_meter,
        R.string.add_diary_action_sync_with_meter,
        R.drawable.shortcut_ic_sync_device,
        UpgradeTarget(),
        "sync_device",
    ),
    TakeFoodPhoto(
        R.string.shortcut_short_label_take_food_photo,
        R.string.shortcut_long_label_take_food_photo,
        R.drawable.shortcut_ic_take_food_photo,
        ComparisonTarget(),
        "take_food_photo",
    ),
    /**
     * Each diary entry passes its own integer to DiaryItemTarget, and the six values (6, 1, 2, 3,
     * 7, 5) are all distinct.
     */
    DiaryEntryDiet(
        R.string.shortcut_short_label_log_food,
        R.string.shortcut_long_label_log_food,
        R.drawable.shortcut_ic_log_diet,
        DiaryItemTarget(6),
        "log_food",
    ),
    DiaryEntryBloodGlucose(
        R.string.shortcut_short_label_log_bg,
        R.string.shortcut_long_label_log_bg,
        R.drawable.shortcut_ic_log_bg,
        DiaryItemTarget(1),
        "log_bg",
    ),
    DiaryEntryBloodPressure(
        R.string.shortcut_short_label_log_bp,
        R.string.shortcut_long_label_log_bp,
        R.drawable.shortcut_ic_log_bp,
        DiaryItemTarget(2),
        "log_bp",
    ),
    DiaryEntryWeight(
        R.string.shortcut_short_label_log_bw,
        R.string.shortcut_long_label_log_bw,
        R.drawable.shortcut_ic_log_weight,
        DiaryItemTarget(3),
        "log_weight",
    ),
    DiaryEntryExercise(
        R.string.shortcut_short_label_log_exercise,
        R.string.shortcut_long_label_log_exercise,
        R.drawable.shortcut_ic_log_exercise,
        DiaryItemTarget(7),
        "log_exercise",
    ),
    DiaryEntryMedication(
        R.string.shortcut_short_label_log_medication,
        R.string.shortcut_long_label_log_medication,
        R.drawable.shortcut_ic_log_medication,
        DiaryItemTarget(5),
        "log_medication",
    ),
    /**
     * Like SyncDevices and TakeFoodPhoto, this entry uses a target built without arguments.
     */
    ViewDiaries(
        R.string.shortcut_short_label_view_diaries,
        R.string.shortcut_long_label_view_diaries,
        R.drawable.shortcut_ic_view_diaries,
        BenefitTarget(),
        "view_diaries",
    ),
    DashboardDiet(
        R.string.shortcut_short_label_diet_dashboard,
        R.string.shortcut_long_label_diet_dashboard,
        R.drawable.shortcut_ic_diet_dashboard,
        ProtocolTarget("h2://dashboard/diet"),
        "view_diet_dashboard",
    ),
    DashboardBloodGlucose(
        R.string.shortcut_short_label_bg_dashboard,
        R.string.shortcut_long_label_bg_dashboard,
        R.drawable.shortcut_ic_bg_dashboard,
        ProtocolTarget("h2://dashboard/glucose"),
        "view_bg_dashboard",
    ),
    DashboardBloodPressure(
        R.string.shortcut_short_label_bp_dashboard,
        R.string.shortcut_long_label_bp_dashboard,
        R.drawable.shortcut_ic_bp_dashboard,
        ProtocolTarget("h2://dashboard/blood_pressure"),
        "view_bp_dashboard",
    ),
    DashboardWeight(
        R.string.shortcut_short_label_bw_dashboard,
        R.string.shortcut_long_label_bw_dashboard,
        R.drawable.shortcut_ic_weight_dashboard,
        ProtocolTarget("h2://dashboard/weight"),
        "view_weight_dashboard",
    ),
    /**
     * An entry is pushed only if HealthShortcutGenerator returns it; the enum sets no order or
     * limit.
     */
    DashboardExercise(
        R.string.shortcut_short_label_exe_dashboard,
        R.string.shortcut_long_label_exe_dashboard,
        R.drawable.shortcut_ic_exercise_dashboard,
        ProtocolTarget("h2://dashboard/exercise"),
        "view_exercise_dashboard",
    ),
}
