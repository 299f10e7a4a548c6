/*
 * Draws a rounded card for the daily diet goal: a bold title, then rows for calories, carbs,
 * fiber, protein and fat from uiState.dietSetting. Each row is drawn by NutritionInfo, which puts
 * the label on the left and the one-decimal value and unit on the right.
 */
package app.guide.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evvezo.android.h2syncapp.R
import theme.AppTheme
import diet.goal.PreviewDietGoalState
import format.number.NumberFormatter.formatFloat
import ui.typography.toFixedFontSizeStyle

/**
 * Carbs, protein and fat are nullable and fall back to 0f, so every row is always drawn.
 */
@Composable
fun DailyNutritionGoals(uiState: PreviewDietGoalState) {
    // Background comes before padding, so the medium padding sits inside the coloured rounded
    // area.
    Column(modifier = Modifier
        .background(AppTheme.color.surface, RoundedCornerShape(AppTheme.spacing.small))
        .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.medium)
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Text(text = stringResource(id = R.string.diet_goal_result_diet_goal),
            modifier = Modifier.padding(vertical = AppTheme.spacing.small),
            color = AppTheme.color.onSurface,
            style = AppTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold)
        // Calories is converted to Float so it goes through the same one-decimal formatting as the
        // other rows.
        NutritionInfo(stringResource(id = R.string.food_title_nutrition_facts_calories),
            value = uiState.dietSetting.calories.toFloat(),
            unit = stringResource(id = R.string.food_label_nutrition_facts_unit_kcal))
        NutritionInfo(stringResource(R.string.food_title_macronutrient_ratios_carbs),
            value = uiState.dietSetting.carbsCalories ?: 0f,
            unit = stringResource(id = R.string.food_label_nutrition_facts_unit_g))
        // The start padding is applied before the row's own fillMaxWidth and vertical padding,
        // which indents fiber under carbs.
        NutritionInfo(stringResource(R.string.food_fiber),
            value = uiState.dietSetting.fiber,
            unit = stringResource(id = R.string.food_label_nutrition_facts_unit_g),
            modifier = Modifier.padding(start = AppTheme.spacing.small))
        NutritionInfo(stringResource(R.string.food_title_macronutrient_ratios_protein),
            value = uiState.dietSetting.proteinCalories ?: 0f,
            unit = stringResource(id = R.string.food_label_nutrition_facts_unit_g))
        NutritionInfo(stringResource(R.string.food_title_macronutrient_ratios_fat),
            value = uiState.dietSetting.fatCalories ?: 0f,
            unit = stringResource(id = R.string.food_label_nutrition_facts_unit_g))
    }
}

/**
 * The caller's modifier is extended rather than replaced, so every row keeps full width and small
 * vertical padding.
 */
@Composable
private fun NutritionInfo(title: String, value: Float, unit: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier
        .fillMaxWidth()
        .padding(vertical = AppTheme.spacing.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = title,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.bodyMedium)
        // Values are shown with one digit after the decimal point.
        Text(text = formatFloat(value, 1), style = AppTheme.typography.titleLarge)
        // The spacer has no size of its own, so padding on all sides makes its width twice the
        // large spacing (16dp large would give a 32dp gap).
        Spacer(modifier = Modifier.padding(all = AppTheme.spacing.large))
        Text(text = unit,
            color = AppTheme.color.onSurfaceVariant,
            style = AppTheme.typography.bodySmall.toFixedFontSizeStyle())
    }
}
