/*
 * Glance widget row for one glucose diary entry: a date with the glucose icon, then the reading
 * and its unit, on the diary item background.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import app.diary.entry.DiaryEntry
import com.evvezo.android.h2syncapp.R

object GlucoseItemView {

    @Composable
    fun Content(glucose: DiaryEntry.Glucose) {
        val context = LocalContext.current
        Row(
            modifier = GlanceModifier
                .background(imageProvider = ImageProvider(R.drawable.bg_widget_diary_item)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DateTextAndIcon.Content(
                date = glucose.date,
                icon = R.drawable.icon_diary_glucose_colorful
            )

            // Both the value text and the unit label come from glucose.bloodGlucose, so the row
            // shows whatever unit that reading reports rather than a fixed one.
            drawTextAndUnit(
                glucose.bloodGlucose.getFormattedValue(),
                glucose.bloodGlucose.getUnitString(context)
            )

        }
    }
}
