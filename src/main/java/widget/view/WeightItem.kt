/*
 * Draws one diary row for a weight entry: the date-and-icon block, then a column with the weight
 * and body fat, each rendered by drawTextAndUnit.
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

@Composable
fun drawWeightItem(todayWeight: DiaryEntry.Weight) {
    val context = LocalContext.current
    Row(modifier = GlanceModifier.background(ImageProvider(R.drawable.bg_widget_diary_item)), verticalAlignment = Alignment.CenterVertically) {
        DateTextAndIcon.Content(todayWeight.date, R.drawable.icon_diary_weight_colorful)
        Column {
            // Weight and fat are each optional, and a null field adds nothing. An entry with
            // neither leaves the column empty.
            todayWeight.weight?.let { weight ->
                drawTextAndUnit(weight.formattedValue, weight.getUnitString(context))
            }
            // Fat is formatted to one decimal place and uses the percent-sign string as its unit.
            todayWeight.fat?.let { fat ->
                drawTextAndUnit(fat.formatFloat(places = 1), context.getString(R.string.percent_sign))
            }
        }
    }
}
