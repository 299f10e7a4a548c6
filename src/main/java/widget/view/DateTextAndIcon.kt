/*
 * Renders a narrow widget column with a Date's hour and minute, read in UTC, above a small
 * drawable icon. Callers such as the diet calories item pass an entry's date and an icon resource.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Column
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import widget.theme.ThemeValues
import widget.unit.textSizeOf

// Shows the date's time (HH:mm, UTC) with an icon below it
object DateTextAndIcon {

    @Composable
    fun Content(date: Date, icon: Int) {
        val w = 34.dp
        // A new formatter is built on each call, with the time zone fixed to UTC so the text
        // ignores the device zone. For example, Date(3_600_000) yields "01:00".
        val format = SimpleDateFormat("HH:mm").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val dateTimeText = format.format(date)

        // The width is pinned to w (34 dp), so the time text and the icon share one fixed-width
        // column whatever the string's length.
        Column(
            modifier = GlanceModifier.padding(
                horizontal = ThemeValues.spacing.medium,
                vertical = 0.dp
            ).width(w)
        ) {
            Text(
                text = dateTimeText,
                style = TextStyle(
                    color = ThemeValues.color.primary,
                    fontSize = textSizeOf(9)
                )
            )
            Image(
                provider = ImageProvider(icon),
                contentDescription = null,
                modifier = GlanceModifier.size(ThemeValues.spacing.large)
                    .padding(top = ThemeValues.spacing.medium)
            )
        }
    }
}
