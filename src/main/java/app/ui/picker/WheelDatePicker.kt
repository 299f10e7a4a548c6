/*
 * Renders a row of up to three text wheels for year, month and day, and turns wheel index changes
 * back into a LocalDate. The incoming date is split into a year, a zero-based month and a
 * zero-based day index, which select the wheel rows. Each wheel's callback combines its new index
 * with the other two current fields and passes them to notifyDateChanged. That function clamps the
 * day to the month length and calls the latest onDateChanged only when the date differs.
 * DateFieldKind decides which wheels appear.
 */
package app.ui.picker

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.calendar.CalendarBuilder
import app.common.AppTheme
import java.text.DateFormatSymbols
import java.time.LocalDate
import java.util.Calendar

@Composable
fun DatePicker(
    modifier: Modifier = Modifier,
    kind: DateFieldKind = DateFieldKind.MonthDay,
    date: LocalDate = LocalDate.now(),
    onDateChanged: (LocalDate) -> Unit = ::noOp,
    minYear: Int = 1900,
    maxYear: Int = Calendar.getInstance().get(Calendar.YEAR),
) {
    val configuration = LocalConfiguration.current
    val locale = configuration.locales[0]
    val year = date.year
    // Zero-based so it can serve directly as the month wheel's selected index and as an index into
    // shortMonths.
    val month = date.monthValue - 1
    val yearValues = remember(minYear, maxYear, locale) {
        (minYear..maxYear).map { String.format(locale, "%d", it) }
    }

    val monthValues = remember(locale) {
        DateFormatSymbols(locale).shortMonths.toList()
    }

    val dayValues = remember(kind, month, year, locale) {
        // Without a year wheel, null is passed instead of the date's year, so the day labels are
        // not built for that year.
        val y = if (kind.hasYear()) year else null
        CalendarBuilder.getMonthDayLabels(month, y, locale)
    }

    val yearIndex = (date.year - minYear).coerceIn(0, yearValues.lastIndex)
    // lastIndex is -1 for an empty list; raising it to 0 keeps coerceIn from getting a maximum
    // below its minimum.
    val dayIndex = (date.dayOfMonth - 1).coerceIn(0, dayValues.lastIndex.coerceAtLeast(0))

    // The change lambdas read the callback through this state, so they always call the most recent
    // onDateChanged passed in.
    val onDateChangedState = rememberUpdatedState(onDateChanged)

    // Maps a wheel index back to a year, e.g. minYear 1900 and index 124 give 2024.
    val yearChanged = {  it: Int ->
        notifyDateChanged(
            kind,
            date,
            onDateChangedState,
            minYear + it,
            month,
            dayIndex,
        )
    }
    val monthChanged = { it: Int ->
        notifyDateChanged(
            kind,
            date,
            onDateChangedState,
            year,
            it,
            dayIndex,
        )
    }
    val dayChanged = { it: Int ->
        notifyDateChanged(
            kind,
            date,
            onDateChangedState,
            year,
            month,
            it,
        )
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.color.surface),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (kind.hasYear()) {
            TextWheelPicker(
                items = yearValues,
                selectedIndex = yearIndex,
                onSelectionChanged = { it: Int -> yearChanged(it) },
                modifier = Modifier.width(PickerSizes.yearWidth),
            )
            // A spacer goes only between two visible wheels.
            if (kind.hasMonth()) {
                Spacer(modifier = Modifier.width(kind.spacerWidth()))
            }
        }

        if (kind.hasMonth()) {
            TextWheelPicker(
                items = monthValues,
                selectedIndex = month,
                onSelectionChanged = { it: Int -> monthChanged(it) },
                modifier = Modifier.width(PickerSizes.monthWidth),
            )
            if (kind.hasDay()) {
                Spacer(modifier = Modifier.width(kind.spacerWidth()))
            }
        }

        if (kind.hasDay()) {
            TextWheelPicker(
                items = dayValues,
                selectedIndex = dayIndex,
                onSelectionChanged = { it: Int -> dayChanged(it) },
                modifier = Modifier.width(PickerSizes.dayWidth),
            )
        }
    }
}

private fun notifyDateChanged(
    kind: DateFieldKind,
    date: LocalDate,
    onDateChanged: State<(LocalDate) -> Unit>,
    year: Int,
    month: Int,
    dayIndex: Int,
) {
    // Without a year field, a leap year is used so that February 29 stays selectable.
    val resolvedYear = if (kind.hasYear()) year else 2000
    // Example: day 31 with month index 1 in 2023 becomes 28, since February 2023 has 28 days.
    val day = (dayIndex + 1).coerceAtMost(
        LocalDate.of(resolvedYear, month + 1, 1).lengthOfMonth()
    )
    val newDate = LocalDate.of(resolvedYear, month + 1, day)
    // Skips the callback when nothing changed, e.g. when clamping leaves the date as it was.
    if (newDate != date) {
        onDateChanged.value(newDate)
    }
}

private fun noOp(value: LocalDate) = Unit
