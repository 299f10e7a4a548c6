/*
 * Renders one meal's diary card in Jetpack Compose: a header, a nutrition summary, the food rows,
 * the photo row and, on editable cards, the add and AI-analysis buttons. DiaryDietCard reads a
 * DiaryDietItem and passes its flags and totals down to the private composables. Each user action
 * travels back up as a lambda that forwards to the nullable listeners and often logs an analytics
 * event. NutritionInfoRow stacks MacronutrientsRow, FiberSodiumRow and an optional MealImpactCard,
 * which holds the rice-equivalent row and the ElleVia prediction row. Several places lay an
 * invisible AndroidView over a sibling so callers receive a plain View with that sibling's bounds.
 */
package diary.ui.compose

import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import com.h2.diary.data.item.DiaryDietItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.FoodNutritionDiaryInfo
import com.h2.food.model.enums.FiberBadgeStatus
import com.h2.food.model.item.DiaryFoodListItem
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme as H2Theme
import app.diary.ui.DiaryDietViewHolder
import app.diary.list2.DiaryPhotoListAdapter
import app.theme.color.withAlpha20
import app.theme.color.withAlpha30
import app.theme.color.withAlpha50
import baselib.ui.component.AppAlertDialog
import baselib.ui.component.VerticalSpacer
import baselib.ui.component.CircleIcon
import ui.component.button.ActionButton
import ui.component.button.H2OutlinedButtonWithIcon
import modifiers.noRippleClickable
import ui.modifier.shimmerEffect
import ui.typography.toFixedFontSizeStyle
import nutrition.NutrientConverter
import format.number.NumberFormatter.formatFloat
import app.analytics2.logEvent
import app.analytics2.logEventWithBundle
import app.files3.ActivityIntents

/**
 * Entry composable for one meal. All three listeners are nullable and every handler calls them
 * with ?., so a missing listener turns the matching tap into a no-op, apart from any analytics
 * event logged next to the call. The three View callbacks default to empty lambdas. onCardViewTap
 * goes to the summary overlay, onPhotoBadgeTap to the fiber overlay, and onCardView to the overlay
 * on the copy-recent-meals button.
 */
@Composable
fun DiaryDietCard(
    item: DiaryDietItem,
    listener: OnEditDiaryListener? = null,
    dietListener: DiaryDietViewHolder.DiaryDietListener? = null,
    photoListener: DiaryPhotoListAdapter.PhotoListener? = null,
    onCardView: (View) -> Unit = {},
    onCardViewTap: (View) -> Unit = {},
    onPhotoBadgeTap: (View, FiberBadgeStatus) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    val isEditable = item.isEditable
    H2DiaryCard {
        // The outer H2DiaryCard call takes the card content and this inner call takes the header
        // arguments. The delete handler passes the constant 6, the same value the photo callbacks
        // below pass to the photo listener.
        H2DiaryCard(
            isEditable,
            R.drawable.icon_diary_diet_tiny,
            R.string.diary_diet,
            { listener?.onDeleteDiaryItemClick(6) },
            DiaryDietCardComposables.ButtonLambda
        )
        // The nutrition summary is drawn only when the meal has at least one food, so a meal that
        // has only photos shows no totals.
        if (item.itemList.isNotEmpty()) {
            // The spike lambdas hand the prediction state unchanged to the diet listener. The
            // fiber-info lambda becomes FiberSodiumRow's onNutritionTap, so it runs on the same
            // tap that opens the local fiber dialog.
            NutritionInfoRow(
                item,
                onCardViewTap,
                onPhotoBadgeTap,
                { dietListener?.onShowFiberInfo() },
                { dietListener?.onSpikePredictionClick(it) },
                { dietListener?.onSpikePredictionEdit(it) }
            )
        }
        // Adds one DiaryFoodRow per food, in list order. The tap and edit lambdas both forward the
        // BaseFood that the row reports.
        item.itemList.forEach { it: DiaryFoodListItem ->
            DiaryFoodRow(item.isEditable, it,
                { food: BaseFood ->
                    dietListener?.onFoodItemClick(food)
                },
                { food: BaseFood ->
                    dietListener?.onFoodEditClick(food)
                }
            )
        }
        // The photo row is hidden only when the card is read-only and has no photos, so an
        // editable meal with no photos still shows it. Its add handler selects item type 6 on the
        // photo listener before it logs the photo add event.
        if (item.isEditable || item.photoItemList.isNotEmpty()) {
            DiaryPhotoRow(item.photoItemList,
                modifier = Modifier.padding(
                    horizontal = H2Theme.getSpacing().contentPadding,
                    vertical = H2Theme.getSpacing().small
                ),
                { photo: DiaryPhoto ->
                    photoListener?.onPhotoAction(6, photo)
                },
                {
                    photoListener?.onDiaryItemTypeSelected(6)
                    logEventWithBundle("tap_add_food", bundleOf("food_item" to "photo"))
                }
            )
        }
        // This alias is read by the analyze handler below. It is the same DiaryDietItem, so the
        // handler sees the flags of the item passed in this composition.
        val itemList = item
        // The buttons exist only on editable cards. canReview and canAnalyze choose the AI
        // button's label and icon inside AddDietActions, and the handler below re-reads the same
        // two flags to pick its branch.
        if (item.isEditable) {
            val canReview = item.canDalvoTorReviewed
            val canAnalyze = item.isDalvoTorEnabled
            // The positional lambdas after onAddByDatabase fill onAddByCategory, onCopyRecentMeals
            // and onAnalyzeMeal, in that order. Each add path logs tap_add_food with a food_item
            // value naming the path.
            AddDietActions(canReview, canAnalyze, { view: View ->
                onCardView(view)
            },
                onAddByDatabase = {
                    dietListener?.onAddPhotoClick()
                    logEventWithBundle("tap_add_food", bundleOf("food_item" to "database"))
                },
                {
                    dietListener?.onEditMealClick()
                    logEventWithBundle("tap_add_food", bundleOf("food_item" to "category"))
                },
                { dietListener?.onDeleteMealClick()
                    logEventWithBundle(
                        "tap_add_food",
                        bundleOf("food_item" to "copy_recent_meals")
                    )
                },
                {
                    // Branch order matters: a reviewable meal always goes to review first.
                    // Example: canDalvoTorReviewed true and isDalvoTorEnabled false calls
                    // onFooterClick and logs tap_review_ai_feedback, not the locked event.
                    if (itemList.canDalvoTorReviewed) {
                        dietListener?.onFooterClick()
                        logEvent("tap_review_ai_feedback")
                    } else {
                        // When analysis is disabled, the handler sends the meal_ai_analysis key to
                        // onMealTypeClick and logs the locked status instead of starting analysis.
                        if (!itemList.isDalvoTorEnabled) {
                            dietListener?.onMealTypeClick("meal_ai_analysis")
                            logEventWithBundle(
                                "tap_analyze_meal_with_ai",
                                bundleOf("status" to "locked")
                            )
                        } else {
                            // Without foods or photos of type 0 there is nothing to analyze yet
                            if (itemList.itemList.isEmpty() && itemList.photoItemList.none { it.type == 0 }) {
                                // Routes the user to adding food and logs no event on this path.
                                // Photos count here only if their type is 0: a meal with no foods
                                // and only type-1 photos still lands here.
                                dietListener?.onAddFoodClick()
                            } else {
                                val activity = context
                                // The footer callback is passed to
                                // ActivityIntents.runUnlessSubscribed with the composition's
                                // context instead of being called directly. The unlocked event
                                // below is logged right after that call returns, whatever the call
                                // did with the callback.
                                ActivityIntents.runUnlessSubscribed(activity) {
                                    dietListener?.onFooterClick()
                                }
                                logEventWithBundle(
                                    "tap_analyze_meal_with_ai",
                                    bundleOf("status" to "unlocked")
                                )
                            }
                        }
                    }
                })
        }
    }
}

/**
 * Builds the summary panel: a rounded surface, inset by the horizontal margin, that stacks the
 * macronutrient row, the fiber and sodium row and, when needed, the meal impact card. The three
 * are centred and separated by the small spacing.
 */
@Composable
private fun NutritionInfoRow(
    item: DiaryDietItem,
    onCardView: (View) -> Unit = {},
    onFiberBadgeTap: (View, FiberBadgeStatus) -> Unit = { _, _ -> },
    onNutritionTap: () -> Unit = {},
    onSpikeMenu: (ElleViaPredictionState) -> Unit = {},
    onSpikeDetail: (ElleViaPredictionState) -> Unit = {},
) {
    val spacing = H2Theme.getSpacing()
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spacing.horizontalMargin, vertical = spacing.small),
        shape = RoundedCornerShape(H2Theme.getRadius().medium),
        color = H2Theme.getColor().surface,
    ) {
        Column(
            modifier = Modifier.padding(spacing.contentPadding),
            verticalArrangement = Arrangement.spacedBy(spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MacronutrientsRow(item.foodNutritionDiaryInfo)
            // A matchParentSize child is measured after the Box's other children, so the overlay
            // takes exactly the fiber and sodium row's size without changing the layout.
            Box(contentAlignment = Alignment.TopStart) {
                FiberSodiumRow(
                    item.foodNutritionDiaryInfo,
                    item.isSaltEquivalentSupported,
                    item.isFiberBadgeSupported,
                    item.isEditable,
                    onFiberBadgeTap, onNutritionTap,
                )
                // factory runs only when the View is created, so onCardView receives this
                // zero-alpha View once, not on every recomposition. The View then keeps the bounds
                // of the row beneath it.
                AndroidView(
                    factory = { context ->
                        View(context)
                            .apply(onCardView)
                    },
                    modifier = Modifier
                        .matchParentSize()
                        .alpha(0f)
                )
            }
            // The impact card is skipped when neither of its rows would render, which keeps an
            // empty bordered surface out of the panel.
            if (item.showRiceSubtotal || item.elleViaPredictionState != null) {
                MealImpactCard(
                    item.showRiceSubtotal,
                    item.foodNutritionDiaryInfo,
                    item.elleViaPredictionState,
                    onSpikeMenu,
                    onSpikeDetail,
                )
            }
        }
    }
}

/**
 * Groups the rice-equivalent row and the prediction row in one rounded, bordered surface. Its only
 * caller composes it when at least one of those rows applies, so it is never empty there.
 */
@Composable
private fun MealImpactCard(
    showRiceSubtotal: Boolean,
    info: FoodNutritionDiaryInfo,
    state: ElleViaPredictionState?,
    onSpikeMenu: (ElleViaPredictionState) -> Unit = {},
    onSpikeDetail: (ElleViaPredictionState) -> Unit = {},
) {
    val spacing = H2Theme.getSpacing()
    // The border color behind the rows shows through the spacing as dividers
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(H2Theme.getRadius().medium),
        color = H2Theme.getColor().border,
        border = BorderStroke(spacing.borderWidth, H2Theme.getColor().border)

    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.borderWidth),
            horizontalAlignment = Alignment.Start,
        ) {
            if (showRiceSubtotal) {
                // The carbohydrate total divided by 60 is the value shown. Example: a total of 90
                // passes 1.5, which CarbEquivalentRow formats with one decimal after a tilde.
                CarbEquivalentRow(info.totalCarbohydrate / 60)
            }
            if (state != null) {
                // The row's overall tap reaches onSpikeMenu. The separate tap target that
                // ElleViaPredictionRow adds for unavailable and no-result states reaches
                // onSpikeDetail.
                ElleViaPredictionRow(
                    state,
                    { onSpikeMenu(it) },
                    { onSpikeDetail(it) }
                )
            }
        }
    }
}

/**
 * Shows a 28 dp rice image, a bold caption, and then the approximate value followed by the serving
 * tip in the secondary colour. Bottom alignment lines up the lower edges of the larger value text
 * and the smaller tip.
 */
@Composable
private fun CarbEquivalentRow(riceEquivalent: Float) {
    val spacing = H2Theme.getSpacing()
    val color = H2Theme.getColor()
    val typography = H2Theme.getTypography()
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(color.cardBackground)
            .padding(spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(R.drawable.ic_diary_28_x_card_to_rice),
            null,
            modifier = Modifier.padding(start = spacing.medium, end = spacing.small).size(28.dp)
        )
        Column {
            Text(
                text = stringResource(R.string.food_msg_diary_rice_equivalent),
                color = color.textPrimary,
                style = typography.bodyBold
            )
            Row(verticalAlignment = Alignment.Bottom) {
                // The trailing space is the only gap between the value and the tip, because this
                // inner Row sets no arrangement spacing.
                Text(
                    text = "~${formatFloat(riceEquivalent, 1)} ",
                    color = color.textPrimary,
                    style = typography.valueMedium
                )
                Text(
                    text = stringResource(R.string.food_serving_tip),
                    color = color.textSecondary,
                    style = typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Lays out four equal-width cards, for calories, carbs, protein and fat.
 * height(IntrinsicSize.Max), combined with each card's fillMaxHeight, makes every card as tall as
 * the tallest one, so a title that wraps does not leave the neighbouring cards shorter.
 */
@Composable
private fun MacronutrientsRow(
    info: FoodNutritionDiaryInfo,
    modifier: Modifier = Modifier,
) {
    val spacing = H2Theme.getSpacing()
    val color = H2Theme.getColor()
    Row(
        modifier = modifier.fillMaxWidth().height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(spacing.medium),
        verticalAlignment = Alignment.Top,
    ) {
        // Calories take the isCalories path: no decimals and a 9999 cap. The three gram values
        // below use one decimal and a 999 cap.
        NutrientCard(
            title = stringResource(R.string.food_title_nutrition_facts_calories),
            value = info.totalCalories.toNutrientValueStr(isCalories = true),
            unit = stringResource(R.string.food_label_nutrition_facts_unit_kcal),
            color = color.caloriesColor,
            modifier = Modifier.weight(1f).fillMaxHeight()
        )

        NutrientCard(
            title = stringResource(R.string.food_title_macronutrient_ratios_carbs),
            value = info.totalCarbohydrate.toNutrientValueStr(),
            unit = stringResource(R.string.food_label_nutrition_facts_unit_g),
            color = color.carbColor,
            modifier = Modifier.weight(1f).fillMaxHeight()
        )

        NutrientCard(
            title = stringResource(R.string.food_title_macronutrient_ratios_protein),
            value = info.totalProteins.toNutrientValueStr(),
            unit = stringResource(R.string.food_label_nutrition_facts_unit_g),
            color = color.proteinColor,
            modifier = Modifier.weight(1f).fillMaxHeight()
        )

        NutrientCard(
            title = stringResource(R.string.food_title_macronutrient_ratios_fat),
            value = info.totalFat.toNutrientValueStr(),
            unit = stringResource(R.string.food_label_nutrition_facts_unit_g),
            color = color.fatColor,
            modifier = Modifier.weight(1f).fillMaxHeight()
        )
    }
}

/**
 * Draws the fiber card and either a salt-equivalent or a sodium card side by side at equal widths.
 * The fiber badge status, the tap handler and the explanatory dialog are all owned here. The
 * dialog's visibility is local remembered state, so it survives recomposition but resets if this
 * row leaves composition.
 */
@Composable
private fun FiberSodiumRow(
    info: FoodNutritionDiaryInfo,
    isSaltEquivalentSupported: Boolean,
    isFiberBadgeSupported: Boolean,
    isEditable: Boolean = true,
    onFiberBadgeTap: (View, FiberBadgeStatus) -> Unit = { _, _ -> },
    onNutritionTap: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val spacing = H2Theme.getSpacing()

    val fiber = info.totalFiber
    // The status is computed only when the item supports fiber badges. Otherwise NONE turns off
    // the badge, the alert colouring and the tap handler together.
    val status = if (isFiberBadgeSupported) NutrientConverter.fiberBadgeStatus(fiber, info.totalCalories) else FiberBadgeStatus.NONE

    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        // The recommended amount is derived from total calories each time the dialog composes, so
        // it follows the totals currently displayed.
        val recommended = NutrientConverter.recommendedFiber(info.totalCalories)
        FiberBadgeDialog(recommended, status) {
            showDialog = false
        }
    }

    Row(
        modifier = modifier.fillMaxWidth().height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(spacing.medium),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier.weight(1f).fillMaxHeight()
        ) {
            SecondaryNutrientCard(
                title = stringResource(R.string.food_fiber),
                value = formatFloat(info.totalFiber, 1),
                unit = stringResource(R.string.food_label_nutrition_facts_unit_g),
                status = status,
                onClick = if (isEditable && status != FiberBadgeStatus.NONE) {
                    {
                        // BELOW is logged as below. Every other status that reaches here, LOW
                        // included, is logged as low.
                        logEventWithBundle(
                            "tap_diary_fiber",
                            bundleOf("status" to (if (status == FiberBadgeStatus.BELOW) "below" else "low"))
                        )
                        // onNutritionTap runs before the dialog opens. In DiaryDietCard it calls
                        // the listener's onShowFiberInfo, so the listener and the local dialog
                        // both react to one tap.
                        onNutritionTap()
                        showDialog = true
                    }
                } else null,
                modifier = Modifier.fillMaxSize()
            )
            // Uses the same invisible overlay as NutritionInfoRow, but here it also passes the
            // badge status with the View. Because factory runs once, the callback gets the status
            // that was current when the View was created.
            AndroidView(
                factory = { context ->
                    View(context)
                        .apply { onFiberBadgeTap(this, status) }
                },
                modifier = Modifier
                    .matchParentSize()
                    .alpha(0f)
            )
        }

        // With salt equivalent supported, the sodium total goes through roundSodiumPrecise and is
        // shown in grams with two decimals. Otherwise the raw sodium total is shown in milligrams
        // with one decimal.
        if (isSaltEquivalentSupported) {
            SecondaryNutrientCard(
                title = stringResource(R.string.salt_equivalent_abb),
                value = formatFloat(NutrientConverter.roundSodiumPrecise(info.totalSodium), 2),
                unit = stringResource(R.string.food_label_nutrition_facts_unit_g),
                modifier = Modifier.weight(1f).fillMaxHeight()
            )
        } else {
            SecondaryNutrientCard(
                title = stringResource(R.string.food_sodium),
                value = formatFloat(info.totalSodium, 1),
                unit = stringResource(R.string.food_label_nutrition_facts_unit_mg),
                modifier = Modifier.weight(1f).fillMaxHeight()
            )
        }
    }
}

/**
 * Draws a white card with a 4 dp strip in the nutrient's colour across the top, followed by the
 * centred title, value and unit. defaultMinSize sets only a 72 dp floor, so taller content still
 * grows the card, and the row's intrinsic height then stretches its siblings to match.
 */
@Composable
private fun NutrientCard(
    title: String,
    value: String,
    unit: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    val spacing = H2Theme.getSpacing()
    val radius = H2Theme.getRadius()
    val color1 = H2Theme.getColor()
    Surface(
        modifier = modifier.defaultMinSize(minHeight = 72.dp),
        shape = RoundedCornerShape(radius.medium),
        color = Color.White,
        border = BorderStroke(spacing.borderWidth, color1.border)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.fillMaxWidth().height(4.dp).background(color))
            Spacer(modifier = Modifier.height(spacing.smallMedium))
            val typography = H2Theme.getTypography()
            Text(
                text = title,
                color = color1.textPrimary,
                style = typography.bodyBold.toFixedFontSizeStyle(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(spacing.xSmall))
            Text(
                text = value,
                color = color1.textPrimary,
                style = typography.valueMedium.toFixedFontSizeStyle(),
                textAlign = TextAlign.Center
            )
            Text(
                text = unit,
                color = color1.textSecondary,
                style = typography.labelSmall.toFixedFontSizeStyle(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(spacing.small))
        }
    }
}

/**
 * Draws a single-line card: the title takes the remaining width through weight, followed by the
 * value, the unit and an optional badge. The background and border share one rounded shape so the
 * fill stays inside the corners. A non-null onClick adds noRippleClickable before the padding, so
 * the whole card, padding included, responds to taps.
 */
@Composable
private fun SecondaryNutrientCard(
    title: String,
    value: String,
    unit: String,
    status: FiberBadgeStatus = FiberBadgeStatus.NONE,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val color = H2Theme.getColor()
    val spacing = H2Theme.getSpacing()
    val typography = H2Theme.getTypography()
    val shape = H2Theme.getRadius().let { r -> RoundedCornerShape(r.medium) }
    val cardModifier = modifier
        .background(color.cardBackground, shape)
        .border(spacing.borderWidth, color.border, shape)
        .then(
            if (onClick != null) Modifier.noRippleClickable {
                onClick()
            } else Modifier
        )
    Row(
        modifier = cardModifier.padding(spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(spacing.xxSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = color.textPrimary,
            style = typography.bodyBold.toFixedFontSizeStyle()
        )

        // Any status other than NONE paints the value and unit in alertColor. The sodium and salt
        // cards never pass a status, so they keep the default colours.
        Text(
            text = value,
            color = if (status == FiberBadgeStatus.NONE) color.textPrimary else color.alertColor,
            style = typography.valueMedium.toFixedFontSizeStyle(),
            textAlign = TextAlign.Center
        )

        Text(
            text = unit,
            color = if (status == FiberBadgeStatus.NONE) color.textSecondary else color.alertColor,
            style = typography.labelSmall.toFixedFontSizeStyle(),
            textAlign = TextAlign.Center
        )
        if (status != FiberBadgeStatus.NONE) {
            FiberBadge(status)
        }
    }
}

/**
 * Only LOW and BELOW have labels. Any other status returns before anything is drawn, so callers
 * can pass the status unchecked. LOW shows alert-coloured text on withAlpha20 of alertColor, and
 * BELOW shows warning-coloured text on withAlpha30 of highColor. The width is capped at the medium
 * label width, and a long label is cut to one line with an ellipsis.
 */
@Composable
private fun FiberBadge(status: FiberBadgeStatus) {
    val labelRes = when (status) {
        FiberBadgeStatus.LOW -> R.string.food_fiber_status_low
        FiberBadgeStatus.BELOW -> R.string.food_fiber_status_below
        else -> return
    }
    val typography = H2Theme.getTypography()
    val color = H2Theme.getColor()
    Text(
        text = stringResource(labelRes),
        modifier = Modifier.widthIn(max = H2Theme.getSpacing().labelWidth.medium)
            .background(
                if (status == FiberBadgeStatus.LOW) withAlpha20(color.alertColor) else withAlpha30(
                    color.highColor
                ), RoundedCornerShape(H2Theme.getSpacing().xxSmall)
            )
            .padding(horizontal = H2Theme.getSpacing().xxSmall),
        color = if (status == FiberBadgeStatus.LOW) color.alertColor else color.warningColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.labelMedium.toFixedFontSizeStyle(),
    )
}

/**
 * Formats a total, or shows a cap string once the total passes the threshold. A value equal to the
 * threshold still prints as a number. Examples: 9999.4 calories formats with zero decimals, 10000
 * calories shows the calories max string, 999.0 g shows one decimal, and 999.1 g shows the
 * nutrients max string.
 */
@Composable
private fun Float.toNutrientValueStr(isCalories: Boolean = false): String {
    val maxThreshold = if (isCalories) 9999f else 999f
    return if (this <= maxThreshold) {
        val decimals = if (isCalories) 0 else 1
        formatFloat(this, decimals)
    } else {
        stringResource(
            if (isCalories) R.string.food_diary_calories_data_max
            else R.string.food_diary_nutrients_data_max
        )
    }
}

/**
 * Builds the title resource and the two-line body for the status and shows them in AppAlertDialog.
 * The second body line embeds the recommended value with one decimal. title and body are read-only
 * and assigned once in each branch. Any other status returns before a dialog is shown.
 */
@Composable
private fun FiberBadgeDialog(value: Float, status: FiberBadgeStatus, onDismiss: () -> Unit) {
    val valueText = formatFloat(value, 1)
    val title: Int
    val body: String
    when (status) {
        FiberBadgeStatus.LOW -> {
            title = R.string.dialog_fiber_low_title
            body = listOf(
                stringResource(R.string.dialog_fiber_low_body_01),
                stringResource(R.string.dialog_fiber_low_body_02, valueText)
            ).joinToString(separator = "\n")
        }

        FiberBadgeStatus.BELOW -> {
            title = R.string.dialog_fiber_below_title
            body = listOf(
                stringResource(R.string.dialog_fiber_below_body_01),
                stringResource(R.string.dialog_fiber_below_body_02, valueText)
            ).joinToString(separator = "\n")
        }

        else -> return
    }
    // onDismiss is passed positionally, together with the got-it label. In FiberSodiumRow that
    // callback resets the showDialog flag, which removes the dialog on the next composition.
    AppAlertDialog(onDismiss,
        stringResource(R.string.cta_got_it),
        title = stringResource(title),
        text = body)
}

/**
 * Lays out the editable card's four full-width buttons, separated by VerticalSpacer: add by
 * database, add by category, copy recent meals, and the AI button. Only the copy button carries
 * the invisible overlay that hands its View to onCardView.
 */
@Composable
private fun AddDietActions(
    canReview: Boolean,
    canAnalyze: Boolean,
    onCardView: (View) -> Unit = {},
    onAddByDatabase: () -> Unit = {},
    onAddByCategory: () -> Unit = {},
    onCopyRecentMeals: () -> Unit = {},
    onAnalyzeMeal: () -> Unit = {},
) {
    val spacing = H2Theme.getSpacing()
    VerticalSpacer()
    ActionButton(
        stringResource(R.string.add_diet_by_database_favorites),
        onClick = onAddByDatabase,
        buttonTag = "button_add_by_database",
        contentAlignment = TextAlign.Start,
        modifier = Modifier.fillMaxWidth(),
    )
    VerticalSpacer()
    ActionButton(
        stringResource(R.string.add_diet_by_category),
        onClick = onAddByCategory,
        buttonTag = "button_add_by_category",
        contentAlignment = TextAlign.Start,
        modifier = Modifier.fillMaxWidth(),
    )
    VerticalSpacer()
    Box(contentAlignment = Alignment.TopStart) {
        ActionButton(
            stringResource(R.string.add_diet_by_copy_diet_diary),
            onClick = onCopyRecentMeals,
            buttonTag = "button_copy_recent_meals",
            contentAlignment = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(),
        )
        AndroidView(
            factory = { context ->
                View(context)
                    .apply(onCardView)
            },
            modifier = Modifier
                .matchParentSize()
                .alpha(0f)
        )
    }
    VerticalSpacer()
    // Label and icon follow the same priority as the handler in DiaryDietCard: review wins, and
    // the lock icon appears only when neither review nor analysis is available. Example: canReview
    // false and canAnalyze true shows the analyze label with the meal AI icon.
    val aiText = if (canReview)
        stringResource(R.string.amwa_review_ai_feedback)
    else stringResource(R.string.amwa_analyze_meal_with_ai)
    val icon = if (!canReview && !canAnalyze) R.drawable.ic_lock else R.drawable.icon_meal_ai_analysis
    H2OutlinedButtonWithIcon(
        aiText,
        icon,
        onAnalyzeMeal,
        Modifier.fillMaxWidth().padding(
            horizontal = spacing.buttonMargin,
            vertical = spacing.small
        )
    )
}

/**
 * Renders one row with an icon, the prediction title and content, and a chevron; tapping anywhere
 * on the row calls onClick with the state. For the Unavailable and NoResult states the content
 * line gets its own tap handler, which calls onLongClick instead. Styling depends on
 * state.isFeatureActive().
 */
@Composable
private fun ElleViaPredictionRow(
    state: ElleViaPredictionState,
    onClick: (ElleViaPredictionState) -> Unit = {},
    onLongClick: (ElleViaPredictionState) -> Unit = {},
) {
    val universal = H2Theme.getSpacing()
    val color = H2Theme.getColor()
    val typography = H2Theme.getTypography()
    Row(
        modifier = Modifier.noRippleClickable { onClick(state) }
            .fillMaxWidth()
            .background(color.cardBackground)
            .padding(universal.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(universal.medium)
    ) {
        CircleIcon(state.iconRes,
            state.iconBackground,
            state.iconTint,
            modifier = Modifier.padding(
                start = universal.medium,
                end = universal.small
            )
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row {
                // When isFeatureActive is false, the title drops to regular weight at half alpha
                // and an off label appears, in line with the dimmed chevron tint below.
                Text(
                    text = stringResource(R.string.meal_spike_prediction_title),
                    modifier = Modifier.weight(1f),
                    color = if (state.isFeatureActive()) color.textPrimary else withAlpha50(color.textPrimary),
                    style = if (state.isFeatureActive()) typography.bodyBold else typography.bodyMedium
                )
                if (!state.isFeatureActive()) {
                    Text(
                        text = stringResource(R.string.meal_spike_prediction_off),
                        color = withAlpha50(color.textPrimary),
                        style = typography.bodyMedium
                    )
                }
            }
            Row(
                modifier = if (state == ElleViaPredictionState.Unavailable || state == ElleViaPredictionState.NoResult) {
                    Modifier.noRippleClickable { onLongClick(state) }
                } else Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PredictionContentRow(state)
            }
        }
        Icon(
            painterResource(R.drawable.icon_next),
            null,
            Modifier.size(24.dp),
            tint = if (state.isFeatureActive()) color.iconTint else withAlpha50(color.iconTint)
        )
    }

}

/**
 * Chooses the content for each prediction state: a 200 by 20 dp shimmer while loading, the
 * predicted range when successful, an error icon and message, a not-available text with an FAQ
 * icon, and nothing for any other state.
 */
@Composable
private fun PredictionContentRow(
    state: ElleViaPredictionState,
) {
    val context = LocalContext.current
    val color = H2Theme.getColor()
    val typography = H2Theme.getTypography()
    val universal = H2Theme.getSpacing()
    when (state) {
        is ElleViaPredictionState.Loading -> {
            Box(modifier = Modifier.width(200.dp).height(20.dp).shimmerEffect())
        }

        is ElleViaPredictionState.Success -> {
            // levelColor follows the Success subtype: Normal, High and TooHigh map to the normal,
            // high and alert colours.
            val levelColor = when (state) {
                is ElleViaPredictionState.Success.Normal -> color.normalColor
                is ElleViaPredictionState.Success.High -> color.highColor
                is ElleViaPredictionState.Success.TooHigh -> color.alertColor
            }
            // inNormal adds a 20 dp good icon and a small gap in front of the range.
            if (state.inNormal) {
                Image(
                    painterResource(R.drawable.ic_diary_20_x_good),
                    null, modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(universal.xSmall))
            }
            // Shows both ends of the range after a plus sign, joined by a tilde. Example: ends
            // that format as 20 and 40 read +20~40. The unit string that follows comes from the
            // first end only, so both ends are shown with its unit.
            Text(
                text = "+${state.range.first.getFormattedValue()}~${state.range.second.getFormattedValue()}",
                color = levelColor, style = typography.bodyMedium
            )
            Spacer(modifier = Modifier.width(universal.xSmall))
            Text(
                state.range.first.getUnitString(context),
                color = color.textSecondary,
                style = typography.bodyMedium
            )
        }

        is ElleViaPredictionState.Error -> {
            // Each error subtype maps to its own message. Both messages share the device-error
            // icon and the high colour.
            val errorMsg = when (state) {
                is ElleViaPredictionState.NoInternet -> stringResource(R.string.meal_spike_prediction_no_internet)
                is ElleViaPredictionState.SystemError -> stringResource(R.string.meal_spike_prediction_system_error)
            }
            Image(
                painterResource(R.drawable.icon_device_error),
                null, modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(universal.xSmall))
            Text(text = errorMsg, color = color.highColor, style = typography.bodyMedium)
        }

        is ElleViaPredictionState.NoResult, is ElleViaPredictionState.Unavailable -> {
            // NoResult and Unavailable share this disabled text and FAQ icon. Their tap handling
            // comes from the content line that ElleViaPredictionRow wraps around this composable.
            Text(
                text = stringResource(R.string.meal_spike_prediction_not_available),
                color = color.textDisabled, style = typography.bodyMedium
            )
            Spacer(modifier = Modifier.width(universal.xSmall))
            Image(painterResource(R.drawable.ic_diary_20_x_faq), null, modifier = Modifier.size(20.dp))
        }

        else -> {}
    }
}

/**
 * Shows a fixed dialog with a title, a body and a got-it action. onDismiss is passed straight
 * through, so the caller owns the visibility state, as FiberSodiumRow does for the fiber dialog.
 */
@Composable
internal fun NutrientInfoDialog(onDismiss: () -> Unit) {
    AppAlertDialog(onDismiss,
        confirm = stringResource(R.string.cta_got_it),
        title = stringResource(R.string.dialog_nutrient_info_title),
        text = stringResource(R.string.dialog_nutrient_info_body))
}
