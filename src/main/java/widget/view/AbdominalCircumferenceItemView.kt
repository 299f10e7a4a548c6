/*
 * Glance widget row for one abdominal-circumference diary entry. It draws a date-and-icon block,
 * then the length followed by the localized cm label. Both parts are vertically centered on the
 * diary item background.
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
import format.number.formatDouble

object AbdominalCircumferenceItemView {

    @Composable
    fun Content(abdominalCircumference: DiaryEntry.AbdominalCircumference) {
        val context = LocalContext.current

        Row(
            modifier = GlanceModifier
                .background(imageProvider = ImageProvider(R.drawable.bg_widget_diary_item)),
            verticalAlignment = Alignment.CenterVertically

        ) {
            // The date and icon are placed first, so they sit at the start of the row.
            DateTextAndIcon.Content(
                date = abdominalCircumference.date,
                icon = R.drawable.icon_diary_abdominal_tiny_colorful
            )

            Column(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The value always comes from length.centiMeters and always carries the fixed cm
                // label; no other length unit is converted or shown.
                drawTextAndUnit(
                    abdominalCircumference.length.centiMeters.formatDouble(1),
                    context.getString(R.string.unit_cm)
                )
            }
        }
    }
}
