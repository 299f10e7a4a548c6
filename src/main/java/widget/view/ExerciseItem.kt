/*
 * Renders an exercise diary entry as a full-width widget row that shows the date and icon, then
 * the duration split from total minutes into an hours part and a minutes part, each drawn as a
 * formatted number with a localized unit abbreviation.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import app.diary.entry.DiaryEntry
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatInt
import widget.theme.ThemeValues

@Composable
fun ExerciseItem(exercise: DiaryEntry.Exercise) {
        val context = LocalContext.current

        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .background(ImageProvider(R.drawable.bg_widget_diary_item)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DateTextAndIcon.Content(exercise.date, R.drawable.icon_diary_exercise_colorful)
            // Integer division and remainder split the minutes, e.g. 135 gives 2 hours and 15
            // minutes.
            val hours = exercise.min / 60
            val min = exercise.min % 60
            // Under 60 minutes the hours part is left out entirely.
            if (hours > 0) {
                Box(
                    modifier = GlanceModifier
                ) {
                    drawTextAndUnit(
                        text = formatInt(hours),
                        unit = context.getString(R.string.exercise_hours_abbreviation)
                    )
                }
            }
            // A whole number of hours, e.g. 120, shows only the hours part; with 0 minutes total
            // neither part appears.
            if (min != 0) {
                Box(
                    modifier = GlanceModifier
                        .padding(start = ThemeValues.spacing.itemGap)
                ) {
                    drawTextAndUnit(
                        text = formatInt(min),
                        unit = context.getString(R.string.exercise_minutes_abbreviation)
                    )
                }
            }
        }
    }
