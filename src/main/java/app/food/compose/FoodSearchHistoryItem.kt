/*
 * Draws one search-history row, with the keyword on a single line and an arrow icon at the end,
 * and sends both kinds of tap to the given SearchFoodListener. A tap on the row sends the keyword
 * to onKeywordChanged. A tap on the arrow sends it to onKeywordCleared instead. Layout values all
 * come from the theme's spacing, colors and type styles.
 */
package app.food.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import app.common.AppTheme as H2Theme
import app.food.select.SearchFoodListener
import androidx.compose.foundation.clickable

import com.h2.food.model.item.SearchFoodItem
import com.evvezo.android.h2syncapp.R

@Composable
fun FoodSearchHistoryItemView(
    data: SearchFoodItem.KeywordItem,
    listener: SearchFoodListener
) {
    // The test tag is built from the keyword, so two history rows with the same keyword get the
    // same tag.
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(H2Theme.color.background)
        .testTag("history_item_${data.keyword}")
        .clickable {
            onKeywordClick(listener, data)
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(modifier = Modifier.width(H2Theme.spacing.listItemStart))
        // weight(1f) lets the text take all width the spacers and icon leave free, so the arrow
        // stays at the end. Long keywords are cut to one line with an ellipsis instead of
        // wrapping.
        Text(
            text = data.keyword,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
            style = H2Theme.typography.body,
            color = H2Theme.color.textPrimary,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = H2Theme.spacing.listItemVertical)
        )
        Spacer(modifier = Modifier.width(H2Theme.spacing.textToIcon))
        // The icon has its own clickable, so taps inside its bounds go to onArrowClick rather than
        // to the row's handler. A null contentDescription keeps it from being announced on its
        // own.
        Image(
            painter = painterResource(id = R.drawable.ic_diary_20_x_up_left_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(H2Theme.spacing.iconSize)
                .clickable {
                    onArrowClick(listener, data)
                },
            contentScale = ContentScale.Inside
        )
        Spacer(modifier = Modifier.width(H2Theme.spacing.listItemEnd))
    }
}

private fun onKeywordClick(listener: SearchFoodListener, item: SearchFoodItem.KeywordItem) {
    listener.onKeywordChanged(item.keyword)
}

/**
 * Arrow taps report the same keyword as row taps, but through onKeywordCleared instead of
 * onKeywordChanged.
 */
private fun onArrowClick(listener: SearchFoodListener, item: SearchFoodItem.KeywordItem) {
    listener.onKeywordCleared(item.keyword)
}
