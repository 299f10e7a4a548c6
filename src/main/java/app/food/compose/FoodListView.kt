/*
 * Renders the food selection list as a lazy column. It picks a row composable for each item kind
 * and passes the shared listener to the rows that act on it. Every non-section row is followed by
 * a spacer, so a section header gets no gap added below it.
 */
package app.food.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.food.select.FoodListListener
import baselib.ui.component.VerticalSpacer
import com.h2.food.model.item.FoodListItem

@Composable
fun FoodListView(
    foodItems: List<FoodListItem>,
    listener: FoodListListener,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .testTag("food_list"),
        contentPadding = contentPadding
    ) {
        itemsIndexed(
            items = foodItems,
            key = { _, item ->
                when (item) {
                    is FoodListItem.CreateFavoriteFoodItem -> "create_favorite_food"
                    is FoodListItem.SectionItem -> "section_${item.sectionType}"
                    is FoodListItem.FoodItem -> "food_${item.food.id}"
                }
            }
        ) { _, item ->
            FoodListItemContent(item, listener)
            if (item.isNotSectionItem()) {
                VerticalSpacer()
            }
        }
    }
}

@Composable
private fun FoodListItemContent(
    item: FoodListItem,
    listener: FoodListListener
) {
    when (item) {
        is FoodListItem.CreateFavoriteFoodItem ->
            CreateFavoriteFoodItemView(listener)
        is FoodListItem.SectionItem ->
            FoodSectionItemView(item.sectionType)
        is FoodListItem.FoodItem ->
            FoodItemView(item, listener)
    }
}

/**
 * Drives the spacer rule above. It returns true for create-favorite and food items.
 */
private fun FoodListItem.isNotSectionItem(): Boolean {
    return this !is FoodListItem.SectionItem
}
