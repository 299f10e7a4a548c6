/*
 * Draws a full-width, centred row with a green flag icon and a label, and makes the whole row
 * tappable. A tap goes through onCreateFavoriteClick, which calls the listener's onCancel. The row
 * keeps no state of its own; all behaviour belongs to the FoodListListener passed in.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import app.food.select.FoodListListener
import modifiers.itemClickable
import com.evvezo.android.h2syncapp.R

@Composable
fun CreateFavoriteFoodItemView(
    listener: FoodListListener
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.itemBackground)
            .testTag("create_favorite_food_item")
            .itemClickable {
                onCreateFavoriteClick(listener)
            }
            .padding(AppTheme.spacing.rowPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_custom_flag_green),
            contentDescription = null
        )
        Spacer(modifier = Modifier.size(AppTheme.spacing.iconSpacing))
        Text(
            text = stringResource(R.string.food_action_create_favorite_food),
            color = AppTheme.color.primary,
            style = AppTheme.typography.actionLabel
        )
    }
}

/**
 * Runs on each tap of the row and forwards it to the listener without passing any data.
 */
private fun onCreateFavoriteClick(
    listener: FoodListListener
) {
    listener.onCancel()
}
