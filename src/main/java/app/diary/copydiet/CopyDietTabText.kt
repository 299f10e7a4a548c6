/*
 * Returns a composable tab label whose title comes from the meal type's string resource. The label
 * is colored primary only on the selected tab.
 */
package app.diary.copydiet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import com.h2.food.model.enums.CopyMealType

fun CopyDietTabText(
    type: CopyMealType,
    tabIndex: Int,
    selectedIndex: Int
): @Composable () -> Unit = {
    val title = stringResource(type.titleResId)
    val style = AppTheme.typography.textStyle
    val color = if (tabIndex == selectedIndex) AppTheme.colors.primary else AppTheme.colors.secondary
    Text(text = title, color = color, style = style)
}
