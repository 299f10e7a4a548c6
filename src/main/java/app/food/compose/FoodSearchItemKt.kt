package app.food.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.common.AppTheme
import app.food.select.SearchFoodListener
import app.image.RemoteImage
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.item.SearchFoodItem
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import androidx.compose.foundation.clickable
import nutrition.FoodDisplayHelper

/**
 * Builds the second line under the food name by filling the summary string resource with the
 * calorie value, then the unit label.
 */
@Composable
private fun FoodSummary(unitName: String, totalNutrition: Nutrition) {
  val calories = totalNutrition.calories.formatFloat(0)
  // An empty unit name falls back to the generic serving label, so the summary never ends with a
  // blank unit.
  val unitDisplay = unitName.ifEmpty {
    stringResource(R.string.food_title_foodlist_serving)
  }
  val summary = stringResource(R.string.food_msg_foodlist_summary, calories, unitDisplay)
  Text(
    text = summary,
    color = AppTheme.color.summaryText,
    style = AppTheme.typography.summary
  )
}

/**
 * Shown only for a selected item; the whole row, including its padding, is the tap target because
 * clickable is applied before padding.
 */
@Composable
private fun ServingButton(selectedServing: Float, onServingSelected: () -> Unit) {
  Row(
    modifier = Modifier
      .clickable(onClick = onServingSelected)
      .padding(
        horizontal = AppTheme.spacing.horizontalPadding,
        vertical = AppTheme.spacing.verticalPadding
      ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The selected serving amount is passed to formatFloat with 1 as its argument, while the
    // calorie summary passes 0.
    Text(
      text = selectedServing.formatFloat(1),
      color = AppTheme.color.servingText,
      style = AppTheme.typography.serving
    )
    Spacer(modifier = Modifier.width(AppTheme.spacing.contentStartPadding))
    Image(
      painter = painterResource(R.drawable.icon_check_with_green_circle),
      contentDescription = null,
      modifier = Modifier
        .size(AppTheme.spacing.iconSize)
    )
  }
}

/**
 * Shown when the item is not selected; tapping reports an amount through the same callback type as
 * ServingButton.
 */
@Composable
private fun AddButton(foodName: String, onServingSelected: () -> Unit) {
  // The tag is the row's tag with "_serving" appended, so a food named "Rice" gives
  // "search_food_item_Rice_serving"; two foods with the same name share a tag.
  Box(
    modifier = Modifier
      .testTag("search_food_item_$foodName" + "_serving")
      .clickable(onClick = onServingSelected)
      .padding(
        horizontal = AppTheme.spacing.horizontalPadding,
        vertical = AppTheme.spacing.verticalPadding
      ),
    contentAlignment = Alignment.Center
  ) {
    Image(
      painter = painterResource(R.drawable.ic_add_task),
      contentDescription = null,
      modifier = Modifier
        .size(AppTheme.spacing.iconSize)
    )
  }
}

/**
 * The caller passes a weight modifier so this column takes the width left between the image and
 * the trailing button.
 */
@Composable
private fun FoodContent(food: Food, totalNutrition: Nutrition, modifier: Modifier = Modifier) {
  // Padding is chained onto the incoming modifier, so the caller's weight is kept and the vertical
  // and start padding add to it.
  Column(
    modifier = modifier
      .padding(vertical = AppTheme.spacing.itemVerticalPadding)
      .padding(start = AppTheme.spacing.contentStartPadding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    FoodName(FoodDisplayHelper.fullFoodName(food))
    FoodSummary(food.defaultUnit, totalNutrition)
  }
}

@Composable
private fun FoodImage(imageUrl: String, isCustomized: Boolean) {
  // Clipping comes after the fixed thumbnail size, so the rounded corners are cut from that
  // square.
  Box(
    modifier = Modifier
      .padding(vertical = AppTheme.spacing.itemVerticalPadding)
      .padding(start = AppTheme.spacing.horizontalPadding)
      .size(AppTheme.spacing.imageSize.thumbnail)
      .clip(RoundedCornerShape(AppTheme.spacing.cornerRadius)),
    contentAlignment = Alignment.TopStart
  ) {
    // The same drawable serves as the placeholder and the error image, so a slow load and a failed
    // load look alike.
    RemoteImage(
      imageUrl = imageUrl,
      contentDescription = null,
      modifier = Modifier
        .fillMaxSize(),
      placeholder = painterResource(R.drawable.ic_nofood_photo),
      error = painterResource(R.drawable.ic_nofood_photo),
      contentScale = ContentScale.Crop
    )
    // Box draws its children in order, so the custom flag sits on top of the photo at the
    // top-start corner.
    if (isCustomized) {
      Image(
        painter = painterResource(R.drawable.ic_custom_flag_green),
        contentDescription = null,
        modifier = Modifier
          .padding(start = AppTheme.spacing.flagStartPadding)
      )
    }
  }
}

@Composable
private fun FoodName(name: String) {
  // Long names are cut to one line with an ellipsis, so every row keeps the same height.
  Text(
    text = name,
    color = AppTheme.color.foodNameText,
    style = AppTheme.typography.foodName,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1
  )
}

/**
 * The row tap and the trailing button report to the listener separately: the row sends the whole
 * item, and the button sends the food with an amount.
 */
@Composable
fun FoodSearchItemView(data: SearchFoodItem.FoodItem, listener: SearchFoodListener) {
  val food = data.food
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(AppTheme.color.itemBackground)
      .testTag("search_food_item_${food.name}")
      .clickable { listener.onSearchFoodItemClick(data) },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Without an image, a spacer fills that slot; FoodContent still adds its own start padding
    // after it.
    if (data.isShowImage()) FoodImage(FoodDisplayHelper.foodThumbnail(food), food.isCustomized) else Spacer(
      modifier = Modifier.width(AppTheme.spacing.contentStartPadding)
    )
    FoodContent(food, data.totalNutrition, Modifier.weight(1f))
    // A selected item reports its current selectedServing when tapped.
    if (data.isSelected()) ServingButton(data.selectedServing) {
      listener.onFoodAmountSelected(food, data.selectedServing)
    }
    else AddButton(food.name) { listener.onFoodAmountSelected(food, 0F) }
  }
}
