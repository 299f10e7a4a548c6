/*
 * Shows a diet diary entry that the user taps to switch between a short and a full food list. The
 * starting state comes from LocalComparisonFlag, and after that a click handler on the whole
 * Column flips it. When there are foods, the entry shows a calorie and carb summary, then one
 * single-line row per food. A "see more" line appears when foods are hidden, and photos come last,
 * with their clicks passed to onPhotoClick.
 */
package app.comparison.diaryitem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.common.AppTheme
import app.comparison.view.LocalComparisonFlag
import com.h2.dashboard.model.comparison.ComparisonDiet
import com.h2.food.model.item.DiaryDefaultFoodItem
import com.h2.food.model.item.DiaryFoodItem
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter

@Composable
fun DiaryDiet(
    diet: ComparisonDiet,
    onPhotoClick: ((String) -> Unit)? = null
) {
    val comparisonFlag = LocalComparisonFlag.current
    // The flag only sets the first value. Because remember keeps this state across recompositions,
    // a later change to LocalComparisonFlag does not reset isExpanded while this entry stays in
    // composition.
    var isExpanded by remember { mutableStateOf(comparisonFlag) }
    
    val calories = diet.calories
    val carbs = diet.carbs
    val foods = diet.foods
    val photos = diet.photos
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.clickable { isExpanded = !isExpanded }
    ) {
        CGMDiaryItemHead(
            painter = painterResource(id = R.drawable.ic_cgm_comparison_diary_diet),
            text = stringResource(id = R.string.diary_diet)
        )
        
        // The summary is skipped for an empty food list even when calories or carbs are nonzero.
        // Calories are formatted with 0 decimals and carbs with 1.
        if (foods.isNotEmpty()) {
            Text(
                text = stringResource(
                    R.string.food_msg_basket_summary,
                    NumberFormatter.formatFloat(calories, 0),
                    NumberFormatter.formatFloat(carbs, 1)
                ),
                style = AppTheme.typography.subtitle,
                color = AppTheme.color.primaryText,
                modifier = Modifier.padding(bottom = AppTheme.spacing.itemSpacing)
            )
        }
        
        // Collapsed view lists at most four foods
        val itemsToShow = if (isExpanded) foods else foods.take(4)
        // Each row reads "name - serving (unit)". The unit is the shared serving string for
        // DiaryDefaultFoodItem and the food's own defaultUnit for DiaryFoodItem. A defaultServing
        // of zero or less shows the name alone.
        itemsToShow.forEach { foodItem ->
            val displayText = when (foodItem) {
                is DiaryDefaultFoodItem -> {
                    val baseFood = foodItem.baseFood
                    if (baseFood.defaultServing > 0) {
                        "${baseFood.name} - ${NumberFormatter.formatFloat(baseFood.defaultServing, 1)} (${stringResource(R.string.food_category_serving)})"
                    } else {
                        baseFood.name
                    }
                }
                is DiaryFoodItem -> {
                    val food = foodItem.food
                    if (food.defaultServing > 0) {
                        "${food.name} - ${NumberFormatter.formatFloat(food.defaultServing, 1)} (${food.defaultUnit})"
                    } else {
                        food.name
                    }
                }
            }
            
            Text(
                text = displayText,
                style = AppTheme.typography.body,
                color = AppTheme.color.secondaryText,
                maxLines = 1,
                overflow = TextOverflow.MiddleEllipsis
            )
        }
        
        // With exactly four foods nothing is hidden, so no prompt appears. With five foods in the
        // collapsed view, four rows are shown plus this line. Once the list is expanded the line
        // never shows.
        if (!isExpanded && foods.size > 4) {
            Text(
                text = stringResource(R.string.diary_see_more),
                style = AppTheme.typography.body,
                color = AppTheme.color.secondaryText
            )
        }
        
        // The spacer is added only together with photos, so an entry without photos has no
        // trailing gap.
        if (photos.isNotEmpty()) {
            Spacer(Modifier.height(AppTheme.spacing.itemSpacing))
            CGMDiaryPhotos(photos, onPhotoClick)
        }
    }
}
