/*
 * Renders a feeling diary entry as a widget row: the date-and-icon block, then a nested row of the
 * entry's feeling icons.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import app.diary.entry.DiaryEntry
import com.evvezo.android.h2syncapp.R
import widget.theme.ThemeValues

@Composable
fun FeelingItem(feeling: DiaryEntry.Feeling) {
    Row(
        modifier = GlanceModifier
            .background(ImageProvider(R.drawable.bg_widget_diary_item)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DateTextAndIcon.Content(feeling.date, R.drawable.icon_diary_feeling_colorful)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the first three feelings are drawn; an empty list leaves just the date and
            // icon.
            for (feelingItem in feeling.feelings.take(3)) {
                // Icons have no content description and all take the theme's data text tint.
                Image(
                    provider = ImageProvider(feelingItem.iconResId),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(ThemeValues.color.dataText),
                )
            }
        }
    }
}
