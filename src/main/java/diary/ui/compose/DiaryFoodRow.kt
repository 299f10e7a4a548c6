/*
 * Draws one diary food entry as a row: an image at the start, a column with the title, a calorie
 * and carbohydrate summary and an optional nutrition label, and a serving text at the end.
 * DiaryFoodRow attaches the click handling. A tap on the row goes through processFoodClick, and a
 * tap on the serving text goes through processServingClick. Both work only while isActive is true.
 * FoodImage chooses the picture from the item's subtype and AI checks. FoodInfo reads the item's
 * total nutrition for the summary, and for DiaryFoodItem it builds a label from the food's default
 * unit and default serving.
 */
package diary.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.BaseFood
import com.h2.food.model.item.DiaryDefaultFoodItem
import com.h2.food.model.item.DiaryFoodItem
import com.h2.food.model.item.DiaryFoodListItem
import com.evvezo.android.h2syncapp.R

import app.common.AppTheme
import app.image.RemoteImage
import modifiers.clickableAction
import sellatia.formatServing
import format.number.formatFloat
import nutrition.label.NutritionLabelUtils

@Composable
fun DiaryFoodRow(
    isActive: Boolean,
    item: DiaryFoodListItem,
    onFoodClick: (BaseFood) -> Unit = {},
    onServingClick: (BaseFood) -> Unit = {}
) {
    // An inactive row uses a bare Modifier, so it looks the same but ignores taps; ServingButton
    // follows the same rule.
    val clickableModifier = if (isActive) {
        Modifier.clickableAction(
            onClick = { processFoodClick(item, onFoodClick, onServingClick) }
        )
    } else {
        Modifier
    }

    return Row(
        modifier = Modifier.fillMaxWidth()
            .then(clickableModifier)
            .padding(
                horizontal = AppTheme.spacing.horizontalPadding,
                vertical = AppTheme.spacing.rowSpacing
            ),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.rowSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FoodImage(item)

        // weight(1f) gives the info column the width left after the image and the serving text, so
        // a long title is cut with an ellipsis instead of pushing the serving text out.
        val nutritionModifier = Modifier.weight(1f)
        FoodInfo(item, nutritionModifier)

        // The serving text has its own clickable inside the row's clickable area, so taps on it
        // are handled there rather than by the row's handler.
        ServingButton(
            isActive = isActive,
            item = item,
            clickAction = { processServingClick(item, onServingClick) }
        )
    }
}

@Composable
private fun ServingButton(
    isActive: Boolean,
    item: DiaryFoodListItem,
    clickAction: () -> Unit
) {
    val context = LocalContext.current
    val servingText = item.baseFood.formatServing(context)
    // The accent colour marks the serving text as tappable only while the row is active.
    val color = if (isActive) {
        AppTheme.colors.accent
    } else {
        AppTheme.colors.text
    }
    // The width cap, with softWrap off and a single line, ends a long serving string with an
    // ellipsis instead of letting it grow.
    val sizeModifier = Modifier.widthIn(max = AppTheme.spacing.image.maxWidth)
    val clickableModifier = if (isActive) {
        Modifier.clickableAction(onClick = { clickAction() })
    } else {
        Modifier
    }

    Text(
        text = servingText,
        modifier = sizeModifier.then(clickableModifier),
        color = color,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = AppTheme.typography.button
    )
}

private fun processFoodClick(
    item: DiaryFoodListItem,
    onFoodClick: (BaseFood) -> Unit,
    onServingClick: (BaseFood) -> Unit
) {
    // Default items always go to onServingClick, so only DiaryFoodItems that fail the AI check
    // reach onFoodClick.
    when (item) {
        is DiaryFoodItem -> {
            // AI foods are routed to the serving callback instead of the food callback
            if (FoodDataSource.isAIFood(item.food.foodDataType)) {
                onServingClick(item.food)
            } else {
                onFoodClick(item.food)
            }
        }
        is DiaryDefaultFoodItem -> onServingClick(item.defaultFood)
    }
}

private fun processServingClick(
    item: DiaryFoodListItem,
    onServingClick: (BaseFood) -> Unit
) {
    // This when is an expression with no else, so it compiles only because these two cases cover
    // every subtype of DiaryFoodListItem. Unlike processFoodClick, it ignores the AI check and
    // always sends the food to onServingClick.
    val target: BaseFood = when (item) {
        is DiaryFoodItem -> item.food
        is DiaryDefaultFoodItem -> item.defaultFood
    }
    onServingClick(target)
}

@Composable
private fun FoodImage(item: DiaryFoodListItem) {
    // TopStart alignment lets the custom flag, drawn second, overlay the image's top-left corner.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        when (item) {
            is DiaryFoodItem -> DiaryFoodImageContent(
                item,
                Modifier.align(alignment = Alignment.TopStart)
            )
            is DiaryDefaultFoodItem -> DefaultFoodImage(item.getIconResId(LocalContext.current))
        }
    }
}


@Composable
private fun AIFoodImage() {
    val imageRes = R.drawable.ic_diary_recognition_food
    val painter = painterResource(imageRes)
    // Uses the same size and corner radius as the other images, so every row's image column lines
    // up.
    return Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(AppTheme.spacing.image.size)
            .clip(RoundedCornerShape(AppTheme.spacing.corner))
    )
}

@Composable
private fun LlmAIFoodImage(imageUrl: String) {
    // The recognition icon is used for both the placeholder and the error state, so a slow or
    // failed load shows the same picture as an AI item without a URL.
    return RemoteImage(
        imageUrl = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .size(AppTheme.spacing.image.size)
            .clip(RoundedCornerShape(AppTheme.spacing.corner)),
        placeholder = painterResource(id = R.drawable.ic_diary_recognition_food),
        error = painterResource(id = R.drawable.ic_diary_recognition_food),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun DiaryFoodImage(imageUrl: String) {
    val placeholder = painterResource(id = R.drawable.ic_nofood_photo)
    val error = painterResource(id = R.drawable.ic_nofood_photo)
    // Clipping comes before offset, so the clipped image is shifted down by offsetY, which also
    // moves it away from the custom flag's top-left position.
    val modifier = Modifier
        .size(AppTheme.spacing.image.size)
        .clip(RoundedCornerShape(AppTheme.spacing.corner))
        .offset(x = 0.dp, y = AppTheme.spacing.offsetY)

    return RemoteImage(
        imageUrl = imageUrl,
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun DefaultFoodImage(@DrawableRes iconRes: Int) {
    val painter = painterResource(iconRes)
    return Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(AppTheme.spacing.image.size)
            .clip(RoundedCornerShape(AppTheme.spacing.corner))
    )
}

@Composable
private fun DiaryFoodImageContent(
    item: DiaryFoodItem,
    modifier: Modifier = Modifier
) {
    // The order of checks decides the picture: an item that passes the LLM check gets its remote
    // image even if it would also pass isAIFoodItem. Only items that fail both checks can show the
    // custom flag.
    when {
        item.isLlmAIFoodItem() -> LlmAIFoodImage(item.imageUrl)
        item.isAIFoodItem() -> AIFoodImage()
        else ->  {
            DiaryFoodImage(item.imageUrl)
            // The flag is emitted after the image inside FoodImage's Box, so it is drawn on top of
            // it.
            if (item.food.isCustomized) {
                CustomFoodIndicator(modifier)
            }
        }
    }
}

@Composable
private fun CustomFoodIndicator(modifier: Modifier = Modifier) {
    val imageRes = R.drawable.ic_custom_flag_green
    val painter = painterResource(imageRes)
    return Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.padding(
            start = AppTheme.spacing.indicatorPadding,
        )
    )
}

@Composable
private fun FoodInfo(
    item: DiaryFoodListItem,
    modifier: Modifier = Modifier
) {
    // The summary uses the item's total nutrition, while the label below is computed from the
    // food's default unit and serving, so the two can differ.
    val info = item.totalFoodNutrition
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.title,
            color = AppTheme.colors.text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.body
        )
        // Calories are formatted with no decimal places and carbohydrate with one, in the argument
        // order the string resource expects.
        Text(
            text = stringResource(
                R.string.food_msg_basket_summary,
                info.calories.formatFloat(0),
                info.carbohydrate.formatFloat(1)
            ),
            color = AppTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTheme.typography.caption
        )
        // Only DiaryFoodItem can carry a label; default items always show just the title and
        // summary lines.
        if (item is DiaryFoodItem) {
            getNutritionalLabel(item)?.let { label ->
                Text(
                    text = label,
                    style = AppTheme.typography.caption,
                )
            }
        }
    }
}

@Composable
private fun getNutritionalLabel(
    item: DiaryFoodItem
): AnnotatedString? {
    // Looks up the nutrition for the default unit and scales it by the default serving. If
    // nutritions is null or has no entry for that unit, the chain returns null and no label line
    // is shown. The LLM check wins first. After that, the general label is chosen over the
    // Japanese one when both level checks pass.
    return item.food.nutritions?.get(item.food.defaultUnit)
        ?.multiplyNutritionByServing(item.food.defaultServing)
        ?.let { nutrition ->
            when {
                item.isLlmAIFoodItem() -> {
                    NutritionLabelUtils.createLlmNutritionalLabel(nutrition, item.isSaltEquivalentSupported)
                }
                nutrition.isShowNutritionalLevel() -> {
                    NutritionLabelUtils.createNutritionalLabel(nutrition)
                }
                nutrition.isShowJapanNutritionalLevel() -> {
                    NutritionLabelUtils.createJapanNutritionalLabel(nutrition)
                }
                else -> null
            }
    }
}
