/*
 * Shows one autocomplete suggestion as a full-width, single-line text row. Tapping the row submits
 * that suggestion's keyword to the SearchFoodListener, and the view holds no state between
 * recompositions.
 */
package app.food.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.common.AppTheme
import app.food.select.SearchFoodListener
import modifiers.itemClickable
import com.h2.food.model.item.SearchFoodItem

@Composable
fun FoodSearchAutocompleteItemView(
    data: SearchFoodItem.KeywordItem,
    listener: SearchFoodListener
) {
    val keyword = data.keyword
    Text(
        text = keyword,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.itemBackground)
            .testTag("autocomplete_item_$keyword")
            .itemClickable {
                onKeywordClick(listener, data)
            }
            .padding(
                horizontal = AppTheme.spacing.contentPadding,
                vertical = AppTheme.spacing.verticalPadding
            ),
        color = AppTheme.color.itemText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.body
    )
}

private fun onKeywordClick(
    listener: SearchFoodListener,
    data: SearchFoodItem.KeywordItem
) {
    // Submits the same keyword string that the row displays.
    listener.onKeywordSubmitted(data.keyword)
}
