/*
 * Renders one row of a food list: a thumbnail with an optional custom flag, the food's full name,
 * a calorie and default-serving line, and either an add toggle or a blank spacer. FoodItemView is
 * the only public composable. It reads a FoodListItem.FoodItem and sends the row tap, long press,
 * serving tap and toggle to FoodListListener. The private composables below only draw what they
 * are given. A single flag, data.isShowAdd, decides both whether the toggle appears and whether
 * the serving text and pen icon can be tapped.
 */
package app.food.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.item.FoodListItem
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme
import app.food.select.FoodListListener
import app.image.RemoteImage
import app.theme.color.withAlpha10
import modifiers.noRippleClickable
import format.number.formatFloat
import nutrition.FoodDisplayHelper

@Composable
private fun FoodImage(
    photoRef: String,
    isCustomized: Boolean
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .padding(vertical = AppTheme.spacing.spaceItemVertical)
            .padding(start = AppTheme.spacing.spaceLarge)
            .size(AppTheme.spacing.imageSize.thumbnail)
            .clip(RoundedCornerShape(AppTheme.spacing.spaceSmall))
    ) {
        // The same drawable serves as placeholder and error image, so a loading photo and a failed
        // load look the same.
        RemoteImage(
            imageUrl = photoRef,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(id = R.drawable.ic_nofood_photo),
            error = painterResource(id = R.drawable.ic_nofood_photo),
            contentScale = ContentScale.Crop
        )
        // The flag is drawn after the image in the same Box, so it is stacked on top of the
        // photo's top-start corner.
        if (isCustomized) {
            Image(
                painter = painterResource(id = R.drawable.ic_custom_flag_green),
                contentDescription = null,
                modifier = Modifier.padding(start = AppTheme.spacing.spaceMedium)

            )
        }
    }
}

@Composable
fun FoodItemView(
    data: FoodListItem.FoodItem,
    listener: FoodListListener
) {
    // The interaction source is remembered so it survives recomposition; combinedClickable uses it
    // to track presses for the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val food = data.food

    // A tap on the row reports the whole item, while a long press reports only the Food for
    // removal. The test tag is built from the food name, so two rows with the same name share a
    // tag.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.color.surface)
            .testTag("food_item_${food.name}")
            .combinedClickable(
                interactionSource = interactionSource,
                indication = ripple(color = withAlpha10(AppTheme.color.primary)),
                onClick = { listener.onFoodItemClick(data) },
                onLongClick = { listener.onFoodRemoved(food) }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FoodImage(
            photoRef = FoodDisplayHelper.foodThumbnail(food),
            isCustomized = food.isCustomized
        )

        // weight(1f) gives the text column whatever width the image and the trailing element
        // leave. A long name therefore ellipsizes instead of pushing the toggle off the row.
        FoodContent(
            food = food,
            showAdd = data.isShowAdd,
            nutrition = data.totalNutrition,
            onClick = { listener.onAmountSelected(food, data.selectedServing) },
            modifier = Modifier.weight(1f)
        )

        // When the toggle is hidden, the spacer keeps a trailing gap so the text does not run to
        // the row's edge.
        if (data.isShowAdd) {
            AddButton(
                name = food.name,
                wasInitiallySelected = data.initialIsSelected,
                isSelected = data.isSelected,
                onToggle = { listener.onFoodCheckChanged(food, it) }
            )
        } else {
            Spacer(modifier = Modifier.width(AppTheme.spacing.spaceLarge))
        }
    }
}

@Composable
private fun FoodName(name: String) {
    Text(
        text = name,
        color = AppTheme.color.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.title
    )
}

/**
 * The amount is formatted to one decimal place and put into the serving string resource together
 * with the unit. A null onClick gives plain secondary-coloured text with no tag. A non-null
 * onClick gives primary-coloured, tagged text that is clickable without a ripple.
 */
@Composable
private fun FoodNumberServing(
    name: String,
    unit: String,
    amount: Float,
    onClick: (() -> Unit)?,

    modifier: Modifier = Modifier,
) {
    val servingText = stringResource(R.string.food_msg_number_serving, amount.formatFloat(1), unit)

    if (onClick == null) {
        Text(
            text = servingText,
            modifier = modifier
                .padding(horizontal = AppTheme.spacing.spaceSmall),
            style = AppTheme.typography.caption,
            color = AppTheme.color.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    } else {
        // The click modifier comes before the padding, so the horizontal padding is part of the
        // tappable area.
        Text(
            text = servingText,
            modifier = modifier
                .testTag("food_item_${name}_serving")
                .noRippleClickable { onClick() }
                .padding(horizontal = AppTheme.spacing.spaceSmall),
            style = AppTheme.typography.caption,
            color = AppTheme.color.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun FoodServingEdit(
    onClick: () -> Unit
) {
    // The pen icon triggers the same callback as the serving text, which gives two targets for one
    // action.
    Image(
        painter = painterResource(id = R.drawable.ic_lab_pen),
        contentDescription = "Edit Food Serving",
        modifier = Modifier
            .padding(top = AppTheme.spacing.spaceSmall)
            .size(AppTheme.spacing.spaceLarge)
            .noRippleClickable { onClick() }
    )
}

/**
 * The calorie text is shown first. The serving text takes the rest of the row and is editable only
 * when showAdd is true, which mirrors whether FoodItemView shows the toggle.
 */
@Composable
private fun FoodSummary(
    food: Food,
    nutrition: Nutrition,
    showAdd: Boolean,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Calories
        FoodCalories(nutrition.calories)

        // Food Number Serving
        if (showAdd) {
            ServingWithEditButton(
                name = food.name,
                unit = food.defaultUnit,
                amount = food.defaultServing,
                onEditClick = onClick,
                modifier = Modifier.weight(1f)
            )
        } else {
            FoodNumberServing(
                name = food.name,
                unit = food.defaultUnit,
                amount = food.defaultServing,
                onClick = null,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun GrayCircle() {
    // Unselected state: an empty circle with an outline border, drawn at circleSize inside the
    // button box.
    Box(
        modifier = Modifier
            .size(AppTheme.spacing.circleSize)
            .background(AppTheme.color.surface, shape = CircleShape)
            .border(
                width = AppTheme.spacing.borderWidth,
                color = AppTheme.color.outline,
                shape = CircleShape
            )
    )
}

@Composable
private fun GreenCheckCircle() {
    Image(
        painter = painterResource(id = R.drawable.icon_check_with_green_circle),
        modifier = Modifier.size(AppTheme.spacing.iconSize),
        contentDescription = null
    )
}

/**
 * The serving text gets weight(1f, fill = false). It can shrink and ellipsize so the pen icon
 * always stays visible, but it does not stretch when short. The icon therefore sits right after
 * the text rather than at the far end.
 */
@Composable
private fun ServingWithEditButton(
    name: String,
    unit: String,
    amount: Float,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        FoodNumberServing(
            name = name,
            unit = unit,
            amount = amount,
            onClick = onEditClick,
            modifier = Modifier.weight(1f, fill = false),
        )

        FoodServingEdit(onEditClick)
    }
}

@Composable
private fun TickLottie(animationKey: Long) {
    // The composition is loaded from the tick.json asset. Its value stays null until loading
    // finishes, and LottieAnimation receives whatever value is current at that moment.
    val composition = rememberLottieComposition(LottieCompositionSpec.Asset("tick.json"))
    // Changing animationKey discards the old LottieAnimation and creates a new one. With
    // iterations = 1, each new key plays the tick once from the start.
    key(animationKey) {
        LottieAnimation(
            composition = composition.value,
            modifier = Modifier.fillMaxSize(),
            isPlaying = true,
            restartOnPlay = true,
            iterations = 1
        )
    }
}

/**
 * AddButton chooses one of three visuals from the initial and the current selection. It does not
 * hold any selection state of its own.
 */
@Composable
private fun AddButton(
    name: String,
    wasInitiallySelected: Boolean,
    isSelected: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .padding(vertical = AppTheme.spacing.spaceSmall)
            .padding(end = AppTheme.spacing.spaceMedium)
            .size(AppTheme.spacing.imageSize.button)
            .testTag("food_item_${name}_add")
            .noRippleClickable {
                // Only the negated current value is sent. The visual changes only when the caller
                // passes a new isSelected back down.
                onToggle(!isSelected)
            }
    ) {
        // An item that was already selected initially shows the static check while it stays
        // selected. Only items selected in this session get the animated tick.
        if (wasInitiallySelected && isSelected) {
            GreenCheckCircle()
        } else if (isSelected) {
            // The timestamp differs on every recomposition. So each recomposition of a selected
            // item made in this session gives a new key and replays the tick.
            TickLottie(System.currentTimeMillis()) // Note: tick lottie can not reuse without System.currentTimeMillis()
        } else {
            GrayCircle()
        }
    }
}

@Composable
private fun FoodCalories(calories: Float) {
    // The text is the calories with zero decimals, a space, the kcal label, then the comma
    // resource. The serving text in the same row follows after the comma.
    val text = calories.formatFloat(0) + ' ' +
            stringResource(R.string.food_label_nutrition_facts_unit_kcal) +
            stringResource(R.string.halfwidth_comma)

    Text(
        text,
        style = AppTheme.typography.caption,
        color = AppTheme.color.textSecondary,
    )
}

@Composable
private fun FoodContent(
    food: Food,
    showAdd: Boolean,
    nutrition: Nutrition,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The name line sits above the summary line. Both are left-aligned and share the vertical
    // padding used by the thumbnail, so their tops line up.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(vertical = AppTheme.spacing.spaceItemVertical)
            .padding(start = AppTheme.spacing.spaceContentStart)
    ) {
        // The name comes from FoodDisplayHelper rather than food.name directly. It is limited to
        // one line and ellipsized.
        FoodName(FoodDisplayHelper.fullFoodName(food))

        FoodSummary(food, nutrition, showAdd, onClick)
    }
}
