/*
 * Renders one blood-pressure diary entry as a Glance widget row: a background drawable, the
 * entry's date with a pressure icon, then a column of readings. Each reading is shown with its
 * unit label. An entry with no readings shows only the date and icon.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import app.diary.entry.DiaryEntry
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import format.number.formatInt

@Composable
internal fun BloodPressureItem(
    pressure: DiaryEntry.Pressure,
) {
    val context = LocalContext.current

    Row(
        modifier = GlanceModifier.background(
            imageProvider = ImageProvider(R.drawable.bg_widget_diary_item),
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DateTextAndIcon.Content(
            date = pressure.date,
            icon = R.drawable.icon_diary_pressure_colorful,
        )

        Column(verticalAlignment = Alignment.CenterVertically) {
            // Both values are needed because they form one text joined by a slash. If either is
            // null, the whole pressure line is skipped rather than shown half-empty.
            if (pressure.systolic != null && pressure.diastolic != null) {
                drawTextAndUnit(
                    text = "${
                        pressure.systolic.formatFloat()
                    }/${pressure.diastolic.formatFloat()}",
                    unit = context.getString(R.string.blood_pressure_unit),
                )
            }

            // Pulse is checked separately from the pressure pair, so it can appear alone when
            // systolic or diastolic is missing.
            if (pressure.pulse != null) drawTextAndUnit(
                text = pressure.pulse.formatInt(),
                unit = context.getString(R.string.pulse_unit),
            )
        }
    }
}
