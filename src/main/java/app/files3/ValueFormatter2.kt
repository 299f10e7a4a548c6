package app.files3

object ValueFormatter2 {

    /**
     * Returns a String where the value and unit are in the desired order based on the current language.
     *
     * @param value The value to be combined with the unit.
     * @param unit The unit to be combined with the value.
     * @return The String where the value and unit are in the desired order based on the current language.
     */
    fun formatValueWithUnit(value: String, unit: String): String {
        // Arabic puts the unit first, with no separator: value "70" and unit "kg" give "kg70",
        // otherwise "70kg".
        return if (LanguageHelper.isArabic) {
            "$unit$value"
        } else {
            "$value$unit"
        }
    }

    /**
     *
     * @return 如果是阿拉伯語言的人介面，回傳diastolic/systolic，
     *          其他則為 systolic/diastolic
     */
    fun formatBloodPressure(systolic: String, diastolic: String): String {
        // For example, 120 and 80 give "80/120" in Arabic and "120/80" otherwise.
        return if (LanguageHelper.isArabic) {
            "$diastolic/$systolic"
        } else {
            "$systolic/$diastolic"
        }
    }
}
