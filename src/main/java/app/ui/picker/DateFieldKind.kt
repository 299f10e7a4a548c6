package app.ui.picker

import androidx.compose.ui.unit.Dp

/**
 * Which wheels a [DatePicker] shows: year, month and day, or month and day only (a date whose
 * year is asked elsewhere, such as a birthday).
 */
enum class DateFieldKind {
    YearMonthDay,
    MonthDay;

    fun hasYear(): Boolean = this == YearMonthDay

    fun hasMonth(): Boolean = true

    fun hasDay(): Boolean = true

    /** Gap between two neighbouring wheels. */
    fun spacerWidth(): Dp = PickerSizes.spacerWidth
}
