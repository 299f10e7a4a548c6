/*
 * Draws one diary row for a text note: the shared date-and-icon block on the item background, with
 * the note's text beside it.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.diary.entry.DiaryEntry
import com.evvezo.android.h2syncapp.R
import widget.theme.ThemeValues
import widget.util.AnimationHelper

@Composable
fun drawNoteText(noteText: DiaryEntry.NoteText) {
    Row (modifier = GlanceModifier.background(ImageProvider(R.drawable.bg_widget_diary_item)), verticalAlignment = Alignment.CenterVertically) {
        DateTextAndIcon.Content(noteText.date, R.drawable.icon_diary_note_colorful)
        // Text is capped at two lines so long notes don't make the row taller. The bodyMedium size
        // is passed through AnimationHelper.fontSize instead of being used directly.
        Text(text = noteText.text, style = TextStyle(color = ThemeValues.color.dataText, fontSize = AnimationHelper.fontSize(
            ThemeValues.typography.bodyMedium)), maxLines = 2)
    }
}
