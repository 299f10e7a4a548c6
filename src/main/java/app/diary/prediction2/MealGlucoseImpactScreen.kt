/*
 * Renders the meal glucose impact settings screen as a stateless Compose tree driven by
 * MealGlucoseImpactUIState. MealGlucoseImpactScreen lays out a toolbar, a feature switch and
 * explanatory text. Only while the feature is on does it add expandable tips and a reference range
 * card. No composable here changes the feature flag, the expanded flag or the chosen reference
 * itself: each user action goes up through onToggle, onAction or onReference, and the screen shows
 * the change only after the caller supplies a new uiState. The card's legend labels are built by
 * rememberRangeStrings from the current reference's range and the glucose unit.
 */
package app.diary.prediction2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.common.AppTheme as H2Theme
import androidx.compose.foundation.clickable
import app.theme.color.withAlpha40

import baselib.ui.component.H2Toolbar
import baselib.ui.component.VerticalSpacer

import com.h2.diary.model.data.MealGlucoseImpactUIState
import com.h2.diary.model.enums.MealGlucoseImpactReference
import com.h2.models.unit.BloodGlucoseDisplay

import com.evvezo.android.h2syncapp.R

/**
 * Every callback defaults to a no-op, so a caller that omits one gets a control that does nothing
 * when tapped.
 */
@Composable
fun MealGlucoseImpactScreen(
    uiState: MealGlucoseImpactUIState,
    onToggle: (Boolean) -> Unit = {},
    onBack: () -> Unit = {},
    onReference: (MealGlucoseImpactReference) -> Unit = {},
    onAction: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The toolbar's back arrow calls onBack directly. Because the column below applies its
    // paddings after verticalScroll, both cardPadding and the scaffold's innerPadding sit inside
    // the scrolled content.
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.meal_spike_prediction_detail_title),
                onNavClick = onBack
            )
        },
        containerColor = H2Theme.color.background
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(H2Theme.spacing.cardPadding)
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The switch shows isFeatureEnabled and forwards taps to onToggle. It keeps no state
            // of its own, so it flips only once the caller updates uiState.
            Toggle(
                checked = uiState.isFeatureEnabled,
                onCheckedChange = onToggle
            )

            // The inner column stacks the disclaimer, the status text and the tips with
            // itemSpacing between children, on top of its own itemSpacing padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(H2Theme.spacing.itemSpacing),
                verticalArrangement = Arrangement.spacedBy(H2Theme.spacing.itemSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                // The disclaimer is shown whether the feature is on or off.
                DisclaimerText()

                ToggleDescriptionText(uiState.isFeatureEnabled)

                // Tips and their link exist only while the feature is on. Turning it off hides
                // them even if isLearnMoreExpanded is still true, and they come back in that same
                // expanded state when it is turned on again.
                if (uiState.isFeatureEnabled) {
                    if (uiState.isLearnMoreExpanded) {
                        // The three tip cards differ only in the title and description resources
                        // they load.
                        LearnMoreContent(
                            title = stringResource(R.string.meal_spike_prediction_detail_info_title_1),
                            description = stringResource(R.string.meal_spike_prediction_detail_info_desc_1)
                        )
                        LearnMoreContent(
                            title = stringResource(R.string.meal_spike_prediction_detail_info_title_2),
                            description = stringResource(R.string.meal_spike_prediction_detail_info_desc_2)
                        )
                        LearnMoreContent(
                            title = stringResource(R.string.meal_spike_prediction_detail_info_title_3),
                            description = stringResource(R.string.meal_spike_prediction_detail_info_desc_3)
                        )
                    }

                    // The link sits below the tips, so it reads as "see less" under the open
                    // cards. onAction carries no value, so the caller alone decides how
                    // isLearnMoreExpanded changes.
                    LearnMoreActionText(uiState.isLearnMoreExpanded, onAction)
                }
            }

            // The reference range card follows the same isFeatureEnabled check, separated from the
            // text column by sectionSpacing.
            if (uiState.isFeatureEnabled) {
                Spacer(modifier = Modifier.height(H2Theme.spacing.sectionSpacing))
                ReferenceRangeCard(uiState, onReference, modifier)
            }
        }
    }
}

/**
 * Places the screen title and the switch at opposite ends of a tinted rounded row. SpaceBetween
 * keeps the switch at the far end however long the title is.
 */
@Composable
private fun Toggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0x99C0E7E0), RoundedCornerShape(H2Theme.radius.card))
            .padding(horizontal = H2Theme.spacing.cardPadding, vertical = H2Theme.spacing.cardPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.meal_spike_prediction_detail_title),
            color = H2Theme.color.textPrimary,
            style = H2Theme.typography.heading
        )
        // The checked track is primary at reduced alpha and the unchecked track is neutral at
        // reduced alpha. The unchecked border is transparent, so only the track color outlines the
        // switch when it is off.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = H2Theme.color.primary,
                checkedTrackColor = H2Theme.color.primary.withAlpha40(),
                uncheckedThumbColor = H2Theme.color.surface,
                uncheckedTrackColor = H2Theme.color.neutral.withAlpha40(),
                uncheckedBorderColor = Color.Transparent
            )
        )
    }
}

/**
 * Picks the on or off description from the same flag the switch shows, so the text and the switch
 * always agree.
 */
@Composable
private fun ToggleDescriptionText(checked: Boolean) {
    Text(
        text = if (checked)
            stringResource(R.string.meal_spike_prediction_detail_on_desc)
        else
            stringResource(R.string.meal_spike_prediction_detail_off_desc),
        color = H2Theme.color.textSecondary,
        style = H2Theme.typography.body
    )
}

/**
 * Uses the secondary color rather than textSecondary, which sets the disclaimer apart from the
 * status text below it.
 */
@Composable
private fun DisclaimerText() {
    Text(
        text = stringResource(R.string.meal_spike_prediction_detail_disclaimer),
        color = H2Theme.color.secondary,
        style = H2Theme.typography.body
    )
}

/**
 * Underlined primary-colored text acts as a link. The whole text is the click target, and its
 * label depends only on expanded.
 */
@Composable
private fun LearnMoreActionText(expanded: Boolean, onClick: () -> Unit) {
    Text(
        text = if (expanded)
            stringResource(R.string.meal_spike_prediction_detail_see_less)
        else
            stringResource(R.string.meal_spike_prediction_detail_see_more),
        modifier = Modifier.clickable { onClick() },
        color = H2Theme.color.primary,
        style = H2Theme.typography.body,
        textDecoration = TextDecoration.Underline
    )
}

/**
 * Builds one tip card with the icon on the left and the title over the description on the right.
 * Top alignment keeps the icon level with the title when the description wraps onto several lines.
 */
@Composable
private fun LearnMoreContent(title: String, description: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(H2Theme.color.tipsBackground, RoundedCornerShape(H2Theme.radius.card))
            .padding(H2Theme.spacing.cardPadding),
        horizontalArrangement = Arrangement.spacedBy(H2Theme.spacing.itemSpacing, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.icon_tips),
            contentDescription = "",
            modifier = Modifier.size(H2Theme.spacing.tipsIconSize)
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(H2Theme.spacing.lineSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = H2Theme.color.secondary,
                style = H2Theme.typography.subtitle
            )
            Text(
                text = description,
                color = H2Theme.color.textPrimary,
                style = H2Theme.typography.body
            )
        }
    }
}

/**
 * Shows the active reference with a menu to change it, then three colored legend rows and a note.
 */
@Composable
private fun ReferenceRangeCard(
    uiState: MealGlucoseImpactUIState,
    onReference: (MealGlucoseImpactReference) -> Unit,
    modifier: Modifier = Modifier
) {
    val current = uiState.currentReference
    // The labels are derived from currentReference and glucoseUnit and are cached until either
    // changes.
    val formatted = rememberRangeStrings(current, uiState.glucoseUnit)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(H2Theme.color.surface, RoundedCornerShape(H2Theme.radius.card))
            .padding(H2Theme.spacing.cardPadding),
        verticalArrangement = Arrangement.spacedBy(H2Theme.spacing.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the title whatever width the menu leaves, so a long title wraps
            // instead of pushing the menu out of the row.
            Text(
                text = stringResource(R.string.meal_spike_prediction_detail_reference_title),
                modifier = Modifier.weight(1f),
                color = H2Theme.color.textPrimary,
                style = H2Theme.typography.title
            )
            ReferenceRangeMenu(
                reference = current,
                onSelect = onReference
            )
        }

        Spacer(modifier = Modifier.height(H2Theme.spacing.lineSpacing))

        // Each row pairs a color with one band: secondary for below the low bound, warning for
        // between the bounds and danger for above the high bound.
        LegendItem(color = H2Theme.color.secondary, label = formatted.normal)
        LegendItem(color = H2Theme.color.warning, label = formatted.high)
        LegendItem(color = H2Theme.color.danger, label = formatted.tooHigh)

        Spacer(modifier = Modifier.height(H2Theme.spacing.lineSpacing))

        Text(
            text = stringResource(R.string.meal_spike_prediction_detail_reference_notes),
            color = H2Theme.color.textSecondary,
            style = H2Theme.typography.caption
        )
    }
}

/**
 * Draws a 12dp dot followed by its label. clip comes before background so the fill is painted in
 * the circle shape.
 */
@Composable
private fun LegendItem(color: Color, label: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(12.dp)
                .clip(CircleShape)
                .background(color)
        )
        Spacer(modifier = Modifier.width(H2Theme.spacing.legendSpacing))
        Text(
            text = label,
            color = H2Theme.color.textPrimary,
            style = H2Theme.typography.label
        )
    }
}

/**
 * Only the open or closed state lives here. The label shows the reference passed in, so a new pick
 * appears only after the caller passes back a new currentReference.
 */
@Composable
private fun ReferenceRangeMenu(
    reference: MealGlucoseImpactReference,
    onSelect: (MealGlucoseImpactReference) -> Unit
) {
    // This uses remember rather than rememberSaveable, so the menu starts closed again after
    // leaving composition or after activity recreation.
    var expanded: Boolean by remember { mutableStateOf(false) }

    Box(contentAlignment = Alignment.TopStart) {
        // Tapping either the label or the arrow opens the menu.
        Row(
            modifier = Modifier.clickable(onClick = { expanded = true }),
            horizontalArrangement = Arrangement.spacedBy(H2Theme.spacing.iconPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(reference.textResId),
                color = H2Theme.color.primary,
                style = H2Theme.typography.action
            )
            Image(
                painter = painterResource(R.drawable.ic_green_arrow_down),
                contentDescription = "",
                modifier = Modifier
                    .size(H2Theme.spacing.arrowIconSize)
                    .padding(H2Theme.spacing.iconPadding)
            )
        }
        // Tapping outside closes the menu through onDismissRequest without calling onSelect.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            containerColor = H2Theme.color.surface
        ) {
            // Each item closes the menu before forwarding its reference, so the menu closes even
            // if the caller ignores the choice. Picking the reference that is already active still
            // calls onSelect.
            ReferenceRangeMenuItem(
                reference = MealGlucoseImpactReference.GENERAL,
                onSelect = {
                    expanded = false
                    onSelect(it)
                }
            )
            VerticalSpacer()
            ReferenceRangeMenuItem(
                reference = MealGlucoseImpactReference.DIABETES,
                onSelect = {
                    expanded = false
                    onSelect(it)
                }
            )

        }
    }
}

/**
 * Renders the reference's own label resource and passes that same reference back on click.
 */
@Composable
private fun ReferenceRangeMenuItem(
    reference: MealGlucoseImpactReference,
    onSelect: (MealGlucoseImpactReference) -> Unit
) {
    DropdownMenuItem(
        text = {
            Text(
                text = stringResource(reference.textResId),
                color = H2Theme.color.onSurface,
                style = H2Theme.typography.menuItem,
            )
        },
        onClick = { onSelect(reference) }
    )
}

/**
 * Builds the three legend labels from the values read from reference.range.first and
 * reference.range.second, both shown in glucoseUnit. With those values formatting as "30" and "60", the
 * labels are " < +30 <unit>", "+ 30 ~ 60 <unit>" and " > +60 <unit>".
 */
@Composable
private fun rememberRangeStrings(
    reference: MealGlucoseImpactReference,
    glucoseUnit: Int
): RangeStrings {
    // LocalContext is read outside remember because remember's calculation block cannot make
    // composable calls. Context is not a key, so the strings are rebuilt only when reference or
    // glucoseUnit changes.
    val context = LocalContext.current
    return remember(reference, glucoseUnit) {
        // range.first is treated as the low bound and range.second as the high bound. Each is
        // wrapped with the same glucoseUnit.
        val bloodGlucoseLow = BloodGlucoseDisplay(
            reference.range.first,
            glucoseUnit
        )
        val bloodGlucoseHigh = BloodGlucoseDisplay(
            reference.range.second,
            glucoseUnit
        )
        val bloodGlucoseLowValue = bloodGlucoseLow.getFormattedValue()
        val bloodGlucoseHighValue = bloodGlucoseHigh.getFormattedValue()
        // The unit string is taken from the low display only, which matches the high one because
        // both were built with the same glucoseUnit.
        val glucoseUnitString = bloodGlucoseLow.getUnitString(context)
        RangeStrings(
            normal = " < +$bloodGlucoseLowValue $glucoseUnitString",
            high = "+ $bloodGlucoseLowValue ~ $bloodGlucoseHighValue $glucoseUnitString",
            tooHigh = " > +$bloodGlucoseHighValue $glucoseUnitString"
        )
    }
}
