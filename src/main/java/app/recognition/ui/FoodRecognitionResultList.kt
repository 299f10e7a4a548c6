/*
 * Renders a completed food recognition result as a header with an add-more action above a
 * scrolling list: one card per recognized item, then a satisfaction survey card at the end.
 * FoodRecognitionResultList owns the scroll state and scrolls down when items are added, and
 * buildResultList fills the LazyColumn. Each FoodResultCard stacks a header with a selection
 * checkbox and an edit menu, a row of calorie, carb and serving figures, and, for LLM-sourced
 * foods, a wrapping row of colored nutrient tags. Everything drawn comes from the
 * RecognitionState.Completed passed in, and each user action goes upward as a RecognitionUiEvent
 * through the one onEvent callback; the only local state is the remembered item count and each
 * menu's open flag.
 */
package app.recognition.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import app.analytics2.logEvent

import ui.component.button.PrimaryButton

import app.theme.color.withAlpha10

import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Nutrition
import com.evvezo.android.h2syncapp.R

import baselib.ui.component.VerticalSpacer

import app.common.AppTheme

import modifiers.onTap

import format.number.formatFloat

import nutrition.NutrientConverter

import nutrition.label.NutritionLabelUtils

import nutrition2.NutritionLevels

import food.recognition.RecognitionState
import food.recognition.RecognitionUiEvent

import food.recognition.item.FoodItem

import ui.typography.toFixedFontSizeStyle

/**
 * Entry point for the completed state; statusBarFraction is forwarded to the header, where it sets
 * how much of the status bar inset is added to the top padding, and every event from the children
 * reaches the caller through onEvent.
 */
@Composable
fun FoodRecognitionResultList(
    uiState: RecognitionState.Completed,
    onEvent: (RecognitionUiEvent) -> Unit = {},
    statusBarFraction: Float = 0f,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // Remembers the last item count so that only added items make the list scroll
    val lastCount = rememberSaveable { mutableStateOf(0) }

    // Keyed on the item count, so the effect runs on first composition and again whenever the
    // count changes. For example, with lastCount 2 and a new count of 3 it scrolls to index 2, the
    // last food card, which sits before the satisfaction card. On first composition lastCount is
    // 0, so nothing scrolls. When the count drops from 3 to 2, the range check fails, so nothing
    // scrolls and lastCount becomes 2. Because lastCount is saveable, a restored screen with an
    // unchanged count does not scroll again.
    LaunchedEffect(uiState.resultItems.size) {
        val currentCount = uiState.resultItems.size
        if (lastCount.value in 1..<currentCount) {
            // Scroll to the new last item; lastCount is updated only after the scroll has ended.
            listState.animateScrollToItem(currentCount - 1)
        }
        lastCount.value = currentCount
    }

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header sits outside the LazyColumn, so it stays fixed while the result cards scroll
        // beneath it.
        ResultListHeader(
            statusBarFraction = statusBarFraction,
            onAddMoreClick = { onEvent(RecognitionUiEvent.OnAddMoreFoodClick) },
        )
        VerticalSpacer()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // The list content is built by a plain function that receives the LazyListScope
            // explicitly rather than as a receiver.
            buildResultList(uiState, onEvent, this)
        }
    }
}

@Composable
private fun ResultListHeader(statusBarFraction: Float = 0f, onAddMoreClick: () -> Unit) {
    // Only the given fraction of the status bar height is added to the top padding
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() * statusBarFraction
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.contentPadding,
                top = AppTheme.spacing.itemSpacing + topPadding,
                end = AppTheme.spacing.contentPadding,
                bottom = AppTheme.spacing.itemSpacing,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.food_ai_result_check_food),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title,
        )
        // Only this inner row handles the tap, so the add-more event fires for the icon and its
        // label but not for the title text.
        Row(
            modifier = Modifier.onTap { onAddMoreClick() },
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.smallSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_cgm_add_diary),
                contentDescription = stringResource(R.string.food_ai_result_add_more_food),
                modifier = Modifier.size(AppTheme.spacing.iconSize),
                tint = Color.Unspecified,
            )
            Text(
                text = stringResource(R.string.food_ai_result_add_more_food),
                color = AppTheme.colors.primary,
                style = AppTheme.typography.label,
            )
        }
    }
}

/**
 * Each result item becomes one list entry of a card followed by a spacer, and exactly one
 * satisfaction card is appended after all of them, even when the result list is empty.
 */
private fun buildResultList(
    state: RecognitionState.Completed,
    onEvent: (RecognitionUiEvent) -> Unit,
    scope: LazyListScope,
) {
    val items = state.resultItems
    scope.items(items) { item ->
        FoodResultCard(state.isSaltEquivalentSupported, item, onEvent)
        VerticalSpacer()
    }
    scope.item {
        SatisfactionCard(
            satisfaction = state.satisfactionOption,
            onSatisfactionSelect = { onEvent(RecognitionUiEvent.OnSatisfactionClick(it)) },
        )
    }
}

@Composable
private fun FoodResultCard(isCheck: Boolean, item: FoodItem, onEvent: (RecognitionUiEvent) -> Unit = {}) {
    // The nutrition values shown here come from the item's rankFood, scaled by its defaultServing,
    // and the metrics row and the tags both use the same scaled object.
    val food = item.rankFood
    val nutrition = food.run { this.nutrition.multiplyNutritionByServing(defaultServing) }
    val isLlmAiFood = FoodDataSource.isLlmAIFood(food.source)
    Column(
        modifier = Modifier
            .background(AppTheme.colors.surface)
            .fillMaxWidth()
            .padding(AppTheme.spacing.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FoodHeader(item, onEvent)
        Spacer(Modifier.height(AppTheme.spacing.sectionSpacing))
        NutrientMetricsRow(
            nutrition = nutrition,
            servingSize = food.defaultServing,
            servingLabel = food.defaultUnit,
            onClick = { onEvent(RecognitionUiEvent.OnServingClick(item)) },
        )
        // Nutrient tags appear only when FoodDataSource classifies the food's source as an LLM AI
        // food; other foods show just the header and the metrics row.
        if (isLlmAiFood) {
            Spacer(Modifier.height(AppTheme.spacing.sectionSpacing))
            NutrientTagsRow(isCheck, nutrition)
        }
    }
}

@Composable
private fun NutrientTagsRow(isCheck: Boolean, nutrition: Nutrition) {
    // FlowRow wraps tags onto new lines when they do not fit, keeping the same spacing
    // horizontally and between lines.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.tagSpacing),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.tagSpacing),
    ) {
        // The GI tag is dropped only for the exact string "none"; every other value, including
        // unexpected ones, reaches GiLevelTag.
        if (nutrition.giLevel != "none") GiLevelTag(nutrition.giLevel)
        // Fiber is the only tag whose level also depends on calories.
        FiberTag(nutrition.fiber, nutrition.calories)
        SaltOrSodiumTag(isCheck, nutrition.sodium)
        FatTag(nutrition.fat)
    }
}

@Composable
private fun NutrientMetricsRow(
    nutrition: Nutrition,
    servingSize: Float,
    servingLabel: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_calories),
            contentDescription = "",
            modifier = Modifier.size(AppTheme.spacing.contentPadding),
            tint = Color.Unspecified,
        )
        CaloriesMetrics(nutrition.calories)
        NutrientVerticalDivider()
        CarbohydrateMetrics(nutrition.carbohydrate)
        NutrientVerticalDivider()
        // The weight makes the serving slot take whatever width is left after the icon, the
        // calorie text, the carb text and both dividers, which are all sized to their content.
        ServingMetricsSlot(
            value = servingSize,
            unitLabel = servingLabel,
            onClick = { onClick() },
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun NutrientVerticalDivider() {
    // The divider's height includes its vertical padding, so the visible line is shorter than
    // largeSpacing by twice tinySpacing.
    VerticalDivider(
        thickness = AppTheme.spacing.borderWidth,
        color = AppTheme.colors.textPrimary,
        modifier = Modifier
            .height(AppTheme.spacing.largeSpacing)
            .padding(horizontal = AppTheme.spacing.dividerPadding, vertical = AppTheme.spacing.tinySpacing),
    )
}

@Composable
private fun CaloriesMetrics(calories: Float) = Text(
    text = "${calories.formatFloat(0)} ${stringResource(R.string.food_label_detail_calories_subtotal)}",
    color = AppTheme.colors.textPrimary,
    style = AppTheme.typography.body.toFixedFontSizeStyle(),
)

@Composable
private fun CarbohydrateMetrics(carbohydrate: Float) = Text(
    text = "${carbohydrate.formatFloat(1)} ${stringResource(R.string.food_ai_result_carbs_subtotal)}",
    color = AppTheme.colors.textPrimary,
    style = AppTheme.typography.body.toFixedFontSizeStyle(),
)

@Composable
private fun ServingMetricsSlot(
    value: Float,
    unitLabel: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier.onTap { onClick() },
    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.tinySpacing),
    verticalAlignment = Alignment.CenterVertically,
) {
    Text(
        text = "${value.formatFloat(1)} $unitLabel",
        modifier = Modifier.weight(1f, fill = false),
        color = AppTheme.colors.primary,
        style = AppTheme.typography.body.toFixedFontSizeStyle(),
    )
    Icon(
        painter = painterResource(R.drawable.ic_green_arrow_down),
        contentDescription = "",
        modifier = Modifier
            .size(AppTheme.spacing.contentPadding)
            .padding(AppTheme.spacing.tinySpacing),
        tint = Color.Unspecified,
    )
}

@Composable
private fun FoodHeader(item: FoodItem, onEvent: (RecognitionUiEvent) -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Only the checkbox and name area toggles selection; the edit menu is outside this row, so
        // opening it does not also toggle the item.
        Row(
            modifier = Modifier
                .weight(1f)
                .onTap { onEvent(RecognitionUiEvent.OnResultSelect(item.foodIds, !item.isSelected)) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Checkbox(
                checked = item.isSelected,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.primary,
                    uncheckedColor = AppTheme.colors.outline,
                ),
                onCheckedChange = null,
            )
            Spacer(Modifier.width(AppTheme.spacing.smallSpacing))
            Text(
                text = item.rankFood.displayName,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.subtitle,
            )
        }
        FoodActionMenu(item, onEvent)
    }
}

@Composable
private fun SaltOrSodiumTag(isCheck: Boolean, value: Float) =
    if (isCheck) {
        val salt = NutrientConverter.roundSodiumPrecise(value)
        BaseNutrientTag(
            text = NutritionLabelUtils.formatLabeledValue(
                stringResource(R.string.salt_equivalent),
                salt.formatFloat(2),
                stringResource(R.string.food_label_nutrition_facts_unit_g),
            ),
            level = NutritionLabelUtils.saltLevel(salt),
        )
    } else {
        BaseNutrientTag(
            text = NutritionLabelUtils.formatLabeledValue(
                stringResource(R.string.food_sodium),
                value.formatFloat(1),
                stringResource(R.string.food_label_nutrition_facts_unit_mg),
            ),
            level = NutritionLabelUtils.sodiumLevel(value),
        )
    }

@Composable
private fun FiberTag(fiber: Float, calories: Float) =
    BaseNutrientTag(
        text = NutritionLabelUtils.formatLabeledValue(
            stringResource(R.string.food_fiber),
            fiber.formatFloat(1),
            stringResource(R.string.food_label_nutrition_facts_unit_g),
        ),
        level = NutritionLabelUtils.fiberLevel(fiber, calories),
        isReversed = true,
    )

@Composable
private fun FatTag(fat: Float) =
    BaseNutrientTag(
        text = NutritionLabelUtils.formatLabeledValue(
            stringResource(R.string.food_title_nutrition_facts_fat),
            fat.formatFloat(1),
            stringResource(R.string.food_label_nutrition_facts_unit_g),
        ),
        level = NutritionLabelUtils.fatLevel(fat),
    )

@Composable
private fun GiLevelTag(giLevel: String) =
    BaseNutrientTag(
        text = stringResource(
            when (giLevel) {
                "low" -> R.string.food_ai_nutrition_label_GI_low
                "high" -> R.string.food_ai_nutrition_label_GI_high
                else -> R.string.food_ai_nutrition_label_GI_medium
            },
        ),
        level = giLevel,
    )

@Composable
private fun BaseNutrientTag(text: String, level: String, isReversed: Boolean = false, modifier: Modifier = Modifier) {
    val nutritionLevels = NutritionLevels
    Box(
        modifier = modifier
            .background(
                color = colorResource(nutritionLevels.backgroundColorRes(level, isReversed)),
                shape = RoundedCornerShape(AppTheme.spacing.smallSpacing),
            )
            .padding(horizontal = AppTheme.spacing.tagSpacing, vertical = AppTheme.spacing.smallSpacing),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colorResource(nutritionLevels.colorRes(level, isReversed)),
            style = AppTheme.typography.body,
        )
    }
}

@Composable
private fun SatisfactionCard(satisfaction: Int, onSatisfactionSelect: (Int) -> Unit) {
    // Modifier order matters here: padding comes first, so the border and the tinted background
    // are both drawn inset from the list edges by contentPadding, not at the full width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.contentPadding)
            .border(
                AppTheme.spacing.borderWidth,
                AppTheme.colors.primary,
                RoundedCornerShape(AppTheme.spacing.smallSpacing),
            )
            .background(AppTheme.colors.primary.withAlpha10()),
    ) {
        // -1 before an answer, 0 for "no", 1 for "yes"
        when (satisfaction) {
            -1 -> SatisfactionInitialState(onSatisfactionSelect)
            0 -> SatisfactionNoState()
            1 -> SatisfactionYesState()
        }
    }
}

@Composable
private fun SatisfactionInitialState(onSatisfactionSelect: (Int) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.food_ai_result_satisfy),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
        Spacer(Modifier.height(AppTheme.spacing.contentPadding))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            // These two buttons send exactly the 0 and 1 values that SatisfactionCard maps to the
            // No and Yes states.
            PrimaryButton(stringResource(R.string.food_ai_result_satisfy_no), { onSatisfactionSelect(0) })
            PrimaryButton(stringResource(R.string.food_ai_result_satisfy_yes), { onSatisfactionSelect(1) })
        }
    }
}

@Composable
private fun SatisfactionNoState() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The child's own align overrides the box's TopStart default, so the picture sits at the
        // bottom-left and the text is centered over it.
        Image(
            painter = painterResource(R.drawable.img_satisfactory_survey_no),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomStart),
        )
        Text(
            text = stringResource(R.string.food_ai_result_satisfy_no_feedback),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(AppTheme.spacing.largeSpacing),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
    }
}

@Composable
private fun SatisfactionYesState() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.img_satisfactory_survey_yes),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomStart),
        )
        // The Yes state adds a second image pinned to the top-right corner, which the No state
        // lacks.
        Image(
            painter = painterResource(R.drawable.img_satisfactory_survey_yes_star),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd),
        )
        Text(
            text = stringResource(R.string.food_ai_result_satisfy_yes_feedback),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(AppTheme.spacing.largeSpacing),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
    }
}

@Composable
private fun FoodActionMenu(item: FoodItem, onEvent: (RecognitionUiEvent) -> Unit = {}) {
    // The open flag is held with remember and is local to this item, so each card has its own
    // menu, and the flag resets when this composable leaves composition.
    var showMenu by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.padding(start = AppTheme.spacing.smallSpacing),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(R.string.food_ai_advanced_edit_btn),
            modifier = Modifier.onTap {
                // The analytics event is logged on every tap of the edit text, whether or not an
                // option is then chosen.
                showMenu = true
                logEvent("tap_food_ai_edit")
            },
            color = AppTheme.colors.primary,
            style = AppTheme.typography.body,
        )
        // Placing the menu in the same Box as the edit text anchors it to that text.
        DropdownMenu(
            shape = RoundedCornerShape(AppTheme.spacing.itemSpacing),
            containerColor = AppTheme.colors.surface,
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
        ) {
            // Each option closes the menu before sending its event. Replace sends only the item's
            // foodIds, while edit nutritional info sends the whole FoodItem.
            FoodActionMenuItem(R.string.food_ai_advanced_replace_food_btn) { showMenu = false; onEvent(RecognitionUiEvent.OnReplaceFoodClick(item.foodIds)) }
            VerticalSpacer()
            FoodActionMenuItem(R.string.food_ai_advanced_edit_nutritional_info_btn) { showMenu = false; onEvent(RecognitionUiEvent.OnEditFoodClick(item)) }
        }
    }
}

@Composable
private fun FoodActionMenuItem(@StringRes resId: Int, onClick: () -> Unit) =
    DropdownMenuItem(
        text = { Text(text = stringResource(resId), color = AppTheme.colors.menuText, style = AppTheme.typography.menuItem) },
        onClick = onClick,
    )
