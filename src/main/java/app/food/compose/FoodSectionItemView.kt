/*
 * Renders a section header that cannot be tapped: one line of text on the section background
 * colour. The title comes from the string resource carried by the FoodSectionType, and it is cut
 * off with an ellipsis when it is too long.
 */
package app.food.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.common.AppTheme
import com.h2.food.model.enums.FoodSectionType

@Composable
fun FoodSectionItemView(sectionType: FoodSectionType) {
    Text(
        text = stringResource(sectionType.titleResId),
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.sectionBackground)
            .padding(
                horizontal = AppTheme.spacing.contentPadding,
                vertical = AppTheme.spacing.verticalPadding
            ),
        color = AppTheme.color.sectionText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.sectionTitle
    )
}
