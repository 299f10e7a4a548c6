/*
 * Renders a favorite-food screen in Compose: a toolbar whose cancel icon fires onSearchClick, a
 * search bar built from the state's region options and keyword, and below it either the favorite
 * food list or an empty-state message. The screen keeps no state of its own. Everything shown
 * comes from FavoriteFoodUiState, and user actions go back out through the callbacks and
 * FoodListListener, so the caller must pass a new state for anything on screen to change.
 */
package app.recognition.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme
import app.food.compose.FoodListView
import app.food.select.FoodListListener
import baselib.ui.component.FoodSearchBar
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import com.h2.food.model.enums.Region
import com.evvezo.android.h2syncapp.R
import food.recognition.FavoriteFoodUiState

@Composable
private fun EmptyView(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The image uses the same string resource as the message text below as its accessibility
        // description.
        Image(
            painter = painterResource(id = R.drawable.img_general_no_results),
            contentDescription = stringResource(id = R.string.food_msg_breakdown_search_instruction)
        )
        Spacer(modifier = Modifier.height(H2Theme.instance.spacing.emptyViewGap))
        Text(
            text = stringResource(id = R.string.food_msg_breakdown_search_instruction),
            color = H2Theme.instance.color.secondaryText,
            style = H2Theme.instance.typography.messageStyle
        )
    }
}

@Composable
fun RecognitionFavoriteFoodScreen(
    uiState: FavoriteFoodUiState,
    listListener: FoodListListener,
    onSearchClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onRegionSelect: (region: Region) -> Unit = {},
) {
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(id = R.string.food_label_search_result_database),
                navIcon = NavIcon.Cancel,
                onNavClick = onSearchClick
            )
        },
        containerColor = H2Theme.instance.color.background
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding)
        ) {
            // Tapping the bar calls onRetryClick, not onSearchClick, and a region choice is passed
            // on to onRegionSelect.
            FoodSearchBar(
                data = uiState.regionOptionData,
                keyword = uiState.foodSearchKeyword,
                onClick = onRetryClick,
                onRegionSelected = onRegionSelect
            )
            // An empty list shows the placeholder 36 dp below the bar, while one or more items
            // switch to FoodListView.
            if (uiState.favoriteFoodItems.isEmpty()) {
                EmptyView(modifier = Modifier.padding(top = 36.dp))
            } else {
                FoodListView(foodItems = uiState.favoriteFoodItems, listener = listListener)
            }
        }
    }
}
