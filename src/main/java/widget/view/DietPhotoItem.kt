/*
 * Renders a diet-photo diary entry as a widget row: the shared date-and-icon block, then a nested
 * row of photo thumbnails.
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
fun DietPhotoItem(dietPhoto: DiaryEntry.DietPhoto) {
    Row(
        modifier = GlanceModifier
            .background(ImageProvider(R.drawable.bg_widget_diary_item)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DateTextAndIcon.Content(dietPhoto.date, R.drawable.icon_diary_diet_colorful)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // take(2) caps thumbnails at two; an empty list leaves only the date and icon.
            for (photo in dietPhoto.images.take(2)) {
                // Every thumbnail, the last included, gets trailing padding of the theme's item
                // gap.
                Box(modifier = GlanceModifier.padding(end = ThemeValues.spacing.itemGap)) {
                    DiaryGlanceImageItem.Content(photo.getSafeThumbnailUrl())
                }
            }
        }
    }
}
