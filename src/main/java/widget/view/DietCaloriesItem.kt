/*
 * Draws one diary row for a diet entry on the item background. On the left are the entry time and
 * the colourful diet icon, and beside them is a column with a calorie line and a carbs line. Each
 * amount is converted to an Int, formatted by formatIntPlain, and passed with a localized unit
 * string to drawTextAndUnit after a small icon.
 */
package widget.view

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.size
import app.diary.entry.DiaryEntry
import com.evvezo.android.h2syncapp.R
import format.number.formatIntPlain
import widget.theme.ThemeValues

/**
 * 卡路里收入项
 */
object DietCaloriesItem {
    @Composable
    fun Content(dietCalories: DiaryEntry.DietCalories) {
        // The Glance context is needed only to read the calorie and carbs unit strings from
        // resources in the rows below.
        val context = LocalContext.current
        Row(
            modifier = GlanceModifier
                .background(ImageProvider(R.drawable.bg_widget_diary_item)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 绘制日期和图标
            DateTextAndIcon.Content(dietCalories.date, R.drawable.icon_diary_diet_colorful)
            // 绘制热量和碳水化合物
            Column(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 热量摄入
                    Image(
                        provider = ImageProvider(R.drawable.icon_kcal),
                        contentDescription = null,
                        modifier = GlanceModifier.size(ThemeValues.spacing.small)
                    )
                    // toInt drops any fraction instead of rounding, so an amount of 512.9 is shown
                    // as 512 before formatting.
                    val totalCaloriesInt = dietCalories.calories.toInt()
                    val totalCaloriesString = formatIntPlain(totalCaloriesInt)
                    val unit = context.getString(R.string.calories_unit)
                    drawTextAndUnit(totalCaloriesString, unit)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 碳水化合物
                    Image(
                        provider = ImageProvider(R.drawable.icon_carbs),
                        contentDescription = null,
                        modifier = GlanceModifier.size(ThemeValues.spacing.small)
                    )
                    // These steps match the calorie row, but the values come from carbs and the
                    // carbs unit. The local names repeat the calorie ones even though they hold
                    // the carbs amount.
                    val totalCaloriesInt = dietCalories.carbs.toInt()
                    val totalCaloriesString = formatIntPlain(totalCaloriesInt)
                    val unit = context.getString(R.string.carbs_unit)
                    drawTextAndUnit(totalCaloriesString, unit)
                }
            }
        }
    }
}
