/*
 * Renders search results as a vertical scrolling list in which each entry is one of several item
 * kinds. SearchFoodListView passes each item to FoodListItem, which picks a view by item kind and,
 * for keywords, by keyword type, handing down the shared listener for user actions. Item keys come
 * from listItemKey, and a spacer follows each item that checkSelectable accepts. Scroll start and
 * end on the list state are reported through the two action callbacks.
 */
package app.food.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.food.select.SearchFoodListener
import baselib.ui.component.VerticalSpacer
import com.h2.food.model.item.SearchFoodItem
import com.h2.food.model.item.SearchFoodItem.FoodItem
import com.h2.food.model.item.SearchFoodItem.FooterItem
import com.h2.food.model.item.SearchFoodItem.KeywordItem
import com.h2.food.model.item.SearchFoodItem.KeywordType
import com.h2.food.model.item.SearchFoodItem.LoadingItem
import com.h2.food.model.item.SearchFoodItem.SectionItem
import scroll.LazyListScrollDetector

/**
 * 搜索结果的列表展示
 *
 */
@Composable
private fun FoodListItem(item: SearchFoodItem, listener: SearchFoodListener) {
    when (item) {
        is SectionItem -> FoodSectionItemView(item.sectionType)
        is FoodItem -> FoodSearchItemView(item, listener)
        is KeywordItem -> {
            when (item.keywordType) {
                KeywordType.HISTORY -> {
                    FoodSearchHistoryItemView(item, listener)
                }

                KeywordType.AUTOCOMPLETE -> {
                    FoodSearchAutocompleteItemView(item, listener)
                }
            }
        }

        is FooterItem -> FoodSearchFooterItemView(item, listener)
        is LoadingItem -> LoadingItemView()
    }
}

/**
 * Only food and keyword entries pass, so section headers, footers and loading rows get no trailing
 * spacer.
 */
private fun checkSelectable(item: SearchFoodItem): Boolean {
    return item !is SectionItem && item !is FooterItem && item !is LoadingItem
}

@Composable
fun SearchFoodListView(
    foodItems: List<SearchFoodItem>,
    listener: SearchFoodListener,
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {},
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    val state = rememberLazyListState()
    // Shares its state object with the LazyColumn below, so the scroll start and end it reports
    // belong to this list.
    LazyListScrollDetector(
        listState = state,
        onScrollStart = onFirstAction,
        onScrollEnd = onSecondAction
    )
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = state,
        contentPadding = contentPadding,
    ) {
        itemsIndexed(
            foodItems,
            key = { index, item ->
                listItemKey(index, item)
            }
        ) { _, item ->
            FoodListItem(item, listener)
            // The spacer is emitted inside the item's slot, so it shares that item's key and moves
            // with it.
            if (checkSelectable(item)) {
                VerticalSpacer()
            }
        }
    }
}

/**
 * Food keys add the index, so the same food id in one section at positions 3 and 7 gives two
 * distinct keys, such as food_S_42_3 and food_S_42_7; loading rows also take the index as their
 * key.
 */
private fun listItemKey(index: Int, item: SearchFoodItem): Any = when (item) {
    is SectionItem -> "section_${item.sectionType}"
    is FoodItem -> "food_${item.sectionType}_${item.food.id}_${index}"
    is KeywordItem -> when (item.keywordType) {
        KeywordType.HISTORY -> "search_history_${item.keyword}"
        KeywordType.AUTOCOMPLETE -> "search_autocomplete_${item.keyword}"
    }

    is FooterItem -> "footer_${item.footerType}"
    is LoadingItem -> "loading_${index}"
}
