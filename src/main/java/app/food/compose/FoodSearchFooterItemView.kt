/*
 * Renders the footer row of the food search list as a full-width column whose height comes from
 * screen metrics, with its content centred. The footer item's type picks the content: a network
 * error shows a title, an internet message and a retry button that calls the listener's
 * onSearchClosed. Any other type shows a no-result message instead. When the item allows an action
 * button, that message is followed by a create-new-food button that calls the listener's onCancel.
 * Private helpers draw the centred title and subtitle text that both layouts share.
 */
package app.food.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ui.component.button.H2OutlinedButton
import com.h2.food.model.item.SearchFoodItem
import com.evvezo.android.h2syncapp.R
import app.food.select.SearchFoodListener
import app.common.AppTheme as H2Theme
import app.ui.util.ScreenMetrics

@Composable
fun FoodSearchFooterItemView(data: SearchFoodItem.FooterItem, listener: SearchFoodListener) {
    val context = LocalContext.current
    // The footer takes a seventh of the screen unit as its height
    val height = (ScreenMetrics.unit(context) / 7).dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .padding(horizontal = H2Theme.spacing.contentSpacing),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only NETWORK_ERROR gets the retry layout; every other footer type falls through to the
        // no-result layout.
        if (data.footerType == SearchFoodItem.FooterType.NETWORK_ERROR) {
            NetworkErrorView { listener.onSearchClosed() }
        } else {
            FooterView(
                showCreateButton = data.showActionButton,
                onClick = { listener.onCancel() })
        }
    }
}

@Composable
private fun FooterView(showCreateButton: Boolean, onClick: () -> Unit) {
    // When this is false, a different no-result message is shown alone, with no spacer or button.
    if (showCreateButton) {
        SubTitleView(R.string.food_msg_search_no_result)
        Spacer(modifier = Modifier.height(H2Theme.spacing.contentSpacing))
        H2OutlinedButton(
            text = stringResource(R.string.food_action_create_new_food),
            onClick = onClick
        )
    } else {
        SubTitleView(R.string.food_msg_breakdown_search_no_result)
    }
}

@Composable
private fun NetworkErrorView(onClick: () -> Unit) {
    TitleView()
    // The same spacing separates the title, message and button, so the three stack evenly in the
    // column's centre.
    Spacer(modifier = Modifier.height(H2Theme.spacing.contentSpacing))
    SubTitleView(R.string.general_need_internet_dialog)
    Spacer(modifier = Modifier.height(H2Theme.spacing.contentSpacing))
    H2OutlinedButton(
        text = stringResource(R.string.connection_error_retry),
        onClick = onClick
    )
}

@Composable
private fun SubTitleView(@StringRes textRes: Int) {
    // Centre alignment keeps wrapped messages centred, matching the column's horizontal alignment.
    Text(
        text = stringResource(id = textRes),
        color = H2Theme.color.textColor,
        style = H2Theme.typography.subtitle,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun TitleView() {
    Text(
        text = stringResource(id = R.string.no_connection_subtitle),
        color = H2Theme.color.textColor,
        style = H2Theme.typography.title,
        textAlign = TextAlign.Center
    )
}
