/*
 * Renders one medication diary entry as a Glance widget row: a background drawable, the date with
 * a medication icon, then the count with a localized label.
 */
package widget.view

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import app.diary.entry.DiaryEntry
import com.evvezo.android.h2syncapp.R
import format.number.formatInt

/**
 * Silences the lint warning for reading string resources through the composition's local context,
 * which happens below.
 */
@SuppressLint("LocalContextGetResourceValueCall")
@Composable
internal fun MedicationsItem(medication: DiaryEntry.Medication) {
    val context = LocalContext.current

    Row(
        modifier = GlanceModifier.background(
            imageProvider = ImageProvider(R.drawable.bg_widget_diary_item),
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DateTextAndIcon.Content(
            date = medication.date,
            icon = R.drawable.icon_diary_medication_colorful,
        )

        // The count has no null check and is always shown, formatted as an integer.
        drawTextAndUnit(
            text = medication.count.formatInt(),
            unit = context.getString(R.string.widget_number_of_meds),
        )
    }
}
