/*
 * Composables for a CGM support screen: a dropdown selector for connected sources and an
 * expandable FAQ entry. BrandSelector keeps its own menu-open flag and shows the selected source
 * on an outlined button. A picked source is only reported through onSourceSelected, so the caller
 * owns the selection and must pass the new value back in. QuestionContent keeps a per-item
 * expanded flag that is toggled by tapping the header, rotates its arrow, and animates an answer
 * area. That area shows numbered reasons through FaqReasonItem, or a single description when there
 * are none. Every color, spacing and text style is read from the theme object during composition.
 */
package app.dashboard.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.evvezo.android.h2syncapp.R

import app.common.AppTheme as H2Theme
import app.theme.color.withAlpha10
import baselib.ui.component.VerticalSpacer
import modifiers.clickableItem
import ui.typography.toFixedFontSizeStyle
import format.number.formatIntPlain
import app.cgm.CGMFAQItem
import app.cgm.CGMFAQReason
import app.cgm.ConnectType

// Brand selector listing the connected sources
@Composable
internal fun BrandSelector(
    selectedSource: ConnectType,
    connectedSources: List<ConnectType>,
    onSourceSelected: (ConnectType) -> Unit,
) {
    // Remembered across recompositions and starts closed; the button click opens it, and both a
    // dismiss and an item click close it.
    var isMenuExpanded by remember { mutableStateOf(false) }
    val h2Theme = H2Theme

    // Colors used while the button is not pressed.
    val defaultOptions = ButtonDefaults.outlinedButtonColors(
        containerColor = h2Theme.getColor().buttonContainer,
        contentColor = h2Theme.getColor().primary.withAlpha10()
    )

    // Used in place of defaultOptions while isPressed is true.
    val defaultHover = ButtonDefaults.outlinedButtonColors(
        containerColor = h2Theme.getColor().buttonContainer,
        contentColor = h2Theme.getColor().primary.withAlpha10()
    )

    // The same source is handed to the button below, so collecting it here yields the live pressed
    // state that picks the color set.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    Column(
        modifier = Modifier
    ) {
        // A click only opens the menu; the selection itself changes inside the menu items.
        OutlinedButton(
            onClick = { isMenuExpanded = true },
            colors = if (isPressed) defaultHover else defaultOptions,
            shape = RoundedCornerShape(h2Theme.getSpacing().cornerRadius),
            contentPadding = PaddingValues(
                horizontal = h2Theme.getSpacing().horizontalPadding,
                vertical = h2Theme.getSpacing().verticalPadding
            ),
            interactionSource = interactionSource,
            border = BorderStroke(
                width = h2Theme.getSpacing().borderWidth,
                color = h2Theme.getColor().primary
            ),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(h2Theme.getSpacing().itemSpacing)
            ) {
                // weight with fill = false lets a long title shrink to leave room for the arrow,
                // without stretching a short one across the button.
                Text(
                    text = stringResource(selectedSource.titleRes),
                    style = h2Theme.getTypography().body.toFixedFontSizeStyle(),
                    textAlign = TextAlign.Center,
                    color = h2Theme.getColor().textPrimary,
                    modifier = Modifier.weight(1f, fill = false)
                )

                // Green arrow
                Image(
                    painter = painterResource(R.drawable.ic_green_arrow_down_no_margin),
                    contentDescription = null,
                    modifier = Modifier.size(h2Theme.getSpacing().iconSize),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(h2Theme.getColor().primary)
                )
            }
        }

        // Placed in the same Column as the button, so the menu opens anchored to it.
        DropdownMenu(
            expanded = isMenuExpanded,
            onDismissRequest = { isMenuExpanded = false },
            containerColor = h2Theme.getColor().background
        ) {
            // Items follow the order of connectedSources. An empty list gives an empty menu. If
            // selectedSource is not in the list, no row is highlighted.
            connectedSources.forEachIndexed { index, connectType ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = stringResource(connectType.titleRes),
                            style = h2Theme.getTypography().title,
                            color = when (connectType) {
                                selectedSource -> h2Theme.getColor().background
                                else -> h2Theme.getColor().textSecondary
                            }
                        )
                    },
                    onClick = {
                        isMenuExpanded = false
                        onSourceSelected(connectType)
                    },
                    modifier = Modifier.background(
                        color = when (connectType) {
                            // Only the entry equal to selectedSource gets the primary fill; every
                            // other row keeps the plain background.
                            selectedSource -> h2Theme.getColor().primary
                            else -> h2Theme.getColor().background
                        },
                    )
                )

                // A spacer goes between items but not after the last one: with 3 sources, indices
                // 0 and 1 get one each, giving 2 spacers.
                if (index < connectedSources.lastIndex) {
                    VerticalSpacer()
                }
            }
        }
    }
}

// Single numbered FAQ reason item
@Composable
private fun FaqReasonItem(
    number: Int,
    reason: CGMFAQReason
) {
    // The number is supplied by the caller and is not checked. QuestionContent passes 1-based
    // positions, so the second reason renders as "2. " followed by its title.
    val h2Theme = H2Theme
    // The heading and the description are stacked with no spacing of their own; gaps come from the
    // parent Column's arrangement.
    Column {
        // Reason heading
        Text(
            text = "${number.formatIntPlain()}. ${stringResource(reason.titleResId)}",
            style = h2Theme.getTypography().heading,
            color = h2Theme.getColor().textHeading
        )

        // Reason description
        Text(
            text = stringResource(reason.descriptionResId),
            style = h2Theme.getTypography().body,
            color = h2Theme.getColor().textPrimary
        )
    }
}

// FAQ item that expands to reveal its answer or reasons
@Composable
fun QuestionContent(faqItem: CGMFAQItem) {
    // Each FAQ item holds its own flag, which starts collapsed, so expanding one item does not
    // affect the others.
    var isAnswerExpanded by remember { mutableStateOf(false) }
    val h2Theme = H2Theme

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(h2Theme.getColor().background)
    ) {
        // Question header with expand/collapse icon
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableItem { isAnswerExpanded = !isAnswerExpanded }
                .padding(horizontal = h2Theme.getSpacing().sectionPadding, vertical = h2Theme.getSpacing().headerPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(h2Theme.getSpacing().horizontalPadding)
        ) {
            // weight(1f) takes up the free width and pushes the arrow to the end of the row.
            Text(
                text = stringResource(faqItem.titleResId),
                style = h2Theme.getTypography().title,
                color = h2Theme.getColor().textPrimary,
                modifier = Modifier.weight(1f)
            )

            // Expansion icon
            Image(
                painter = painterResource(R.drawable.ic_arrow_down_gray),
                contentDescription = null,
                modifier = Modifier
                    .size(h2Theme.getSpacing().iconSizes.iconSize)
                    .rotate(if (isAnswerExpanded) 180f else 0f),
                colorFilter = ColorFilter.tint(h2Theme.getColor().iconTint)
            )
        }

        // This spacer appears and disappears instantly, outside the animation. On collapse the gap
        // vanishes while the answer is still shrinking.
        if (isAnswerExpanded) {
            VerticalSpacer()
        }
        // Animated answer section
        AnimatedVisibility(
            visible = isAnswerExpanded,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // Content is composed only while it is visible or animating; on collapse it stays
            // until shrinkVertically finishes.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(h2Theme.getColor().background)
                    .padding(horizontal = h2Theme.getSpacing().sectionPadding, vertical = h2Theme.getSpacing().answerSpacing),
                verticalArrangement = Arrangement.spacedBy(h2Theme.getSpacing().answerSpacing)
            ) {
                // Show the description directly if there are no reasons
                if (faqItem.hasReasons()) {
                    // Reasons are numbered from their list position plus one, so the first reason
                    // shows as 1.
                    faqItem.reasons.forEachIndexed { index, reason ->
                        FaqReasonItem(
                            number = index + 1,
                            reason = reason
                        )
                    }
                } else {
                    // Used when hasReasons is false, so the item shows a single description
                    // paragraph instead of a numbered list.
                    Text(
                        text = stringResource(faqItem.descriptionResId),
                        style = h2Theme.getTypography().body,
                        color = h2Theme.getColor().textPrimary
                    )
                }
            }
        }
    }
}
