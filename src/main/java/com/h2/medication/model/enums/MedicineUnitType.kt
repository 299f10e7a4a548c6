/*
 * Lists dose units, each with a stored string, a picker title resource and singular and plural
 * display resources. fromValue parses stored strings, and getDisplayResId picks the singular or
 * plural display resource from a flag.
 */
package com.h2.medication.model.enums

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class MedicineUnitType(
    val value: String,
    @StringRes val titleResId: Int,
    @StringRes val singularDisplayResId: Int,
    @StringRes val pluralDisplayResId: Int
) {
    DEFAULT(
        value = "units", // 單位
        titleResId = R.string.medication_unit_unit,
        singularDisplayResId = R.string.medication_insulin_unit,
        pluralDisplayResId = R.string.medication_insulin_units
    ),
    TABLETS(
        value = "tablets", // 錠
        titleResId = R.string.medication_unit_tablet,
        singularDisplayResId = R.string.medication_oral_tablet,
        pluralDisplayResId = R.string.medication_oral_tablets
    ),
    ML(
        value = "ml", // 毫升
        titleResId = R.string.medication_unit_ml,
        singularDisplayResId = R.string.medication_unit_ml_short,
        pluralDisplayResId = R.string.medication_unit_ml_short
    ),
    MG(
        value = "mg", // 毫克
        titleResId = R.string.medication_unit_mg,
        singularDisplayResId = R.string.medication_unit_mg_short,
        pluralDisplayResId = R.string.medication_unit_mg_short
    ),
    /**
     * The stored value is the symbol μg, so a string such as "mcg" does not match this entry and
     * parses to DEFAULT.
     */
    MCG(
        value = "μg", // 微克
        titleResId = R.string.medication_unit_mcg_short,
        singularDisplayResId = R.string.medication_unit_mcg_short,
        pluralDisplayResId = R.string.medication_unit_mcg_short
    ),
    // GLP1
    DOSES(
        value = "doses", // 劑
        titleResId = R.string.medication_insulin_glp1_dose,
        // 寫死要顯示 劑
        singularDisplayResId = R.string.medication_insulin_glp1_dose,
        pluralDisplayResId = R.string.medication_insulin_glp1_doses
    ),

    /**
     * OTHERS uses one hint resource for its title, singular and plural alike.
     */
    OTHERS(
        value = "others", // 其他
        titleResId = R.string.medication_unit_others_hint,
        singularDisplayResId = R.string.medication_unit_others_hint,
        pluralDisplayResId = R.string.medication_unit_others_hint
    );

    companion object {
        fun fromValue(
            value: String?
        ): MedicineUnitType {
            // Null or unmatched strings fall back to DEFAULT, not OTHERS, so an unknown unit is
            // read as units.
            return entries.find { it.value.equals(value, ignoreCase = true) } ?: DEFAULT
        }
    }

    /**
     * ML, MG, MCG and OTHERS have the same resource for both forms. The flag only changes the
     * wording for DEFAULT, TABLETS and DOSES.
     */
    fun getDisplayResId(isSingular: Boolean) =
        if (isSingular) singularDisplayResId else pluralDisplayResId
}
