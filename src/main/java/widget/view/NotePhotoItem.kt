/*
 * Draws one diary row for a photo note. The row sits on the item background and shows the shared
 * date-and-icon block, followed by up to two image thumbnails side by side.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.padding
import app.diary.entry.DiaryEntry
import com.evvezo.android.h2syncapp.R
import widget.theme.ThemeValues

@Composable
fun drawNotePhoto(notePhoto: DiaryEntry.NotePhoto) {
    Row (modifier = GlanceModifier.background(ImageProvider(R.drawable.bg_widget_diary_item)), verticalAlignment = Alignment.CenterVertically) {
        DateTextAndIcon.Content(notePhoto.date, R.drawable.icon_diary_note_colorful)
        Row (verticalAlignment = Alignment.CenterVertically) {
            // Only the first two thumbnails fit in the widget row
            notePhoto.images.take(2).forEach {
                // End padding puts a gap after each thumbnail, including the last one. With no
                // images, the inner row stays empty.
                Box (modifier = GlanceModifier.padding(end = ThemeValues.spacing.medium)){
                    DiaryGlanceImageItem.Content(it.getSafeThumbnailUrl())
                }
            }
        }
    }
}
