/*
 * Renders a guidance card for CGM data sync. It has a header with a title and a close icon, then
 * two numbered step rows, then a sentence that ends in a tappable FAQ link. The public composable
 * only lays out a themed Surface and passes its two callbacks down: onCloseClick goes to the
 * header's close icon and onFaqLinkClick goes to the link span. The card holds no state, and both
 * callbacks default to no-ops, so it can be shown without wiring either action.
 */
package app.dashboard.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import baselib.ui.component.VerticalSpacer
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R
import format.number.formatInt
import modifiers.clickableAction
import ui.typography.toFixedFontSizeStyle

@Composable
fun CGMDataSyncGuidanceCard(
    onCloseClick: () -> Unit = {},
    onFaqLinkClick: () -> Unit = {},
) {
    // The top padding separates the card from content above it, while each inner section adds its
    // own padding inside the border.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppTheme.spacing.contentPadding),
        shape = RoundedCornerShape(AppTheme.radius.card),
        color = AppTheme.color.cardBackground,
        shadowElevation = AppTheme.spacing.cardElevation,
        border = BorderStroke(AppTheme.spacing.borderWidth, AppTheme.color.border)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderSection(onCloseClick)
            VerticalSpacer()
            ContentSection(onFaqLinkClick)
        }
    }
}

@Composable
private fun HeaderSection(onCloseClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left after the fixed-size close icon, so a long
        // title wraps instead of pushing the icon out of the row.
        Text(
            text = stringResource(R.string.cgm_dashboard_banner_waiting_title),
            modifier = Modifier.weight(1f),
            color = AppTheme.color.primary,
            style = AppTheme.typography.title
        )
        // A null contentDescription makes accessibility services treat the icon as decorative, so
        // the close action has no spoken label.
        Image(
            painter = painterResource(R.drawable.icon_close),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.spacing.iconSizes.action)
                .clickableAction { onCloseClick.invoke() },
        )
    }
}

@Composable
private fun ContentSection(onFaqLinkClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Step numbers are fixed here, so inserting a step means renumbering the following rows by
        // hand.
        StepDescRow(1, stringResource(R.string.cgm_dashboard_banner_step1_desc))
        StepDescRow(2, stringResource(R.string.cgm_dashboard_banner_step2_desc))
        FaqLinkText(onFaqLinkClick)
    }
}

@Composable
private fun StepDescRow(stepNumber: Int, description: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.iconTextSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val stepNumberStyle = AppTheme.typography.label.toFixedFontSizeStyle()
        // The badge is a fixed square with a CircleShape background. textAlign centers the digit
        // horizontally and wrapContentHeight centers it vertically. The text uses the card
        // background color so it stands out against the primary-colored circle.
        Text(
            text = stepNumber.formatInt(),
            modifier = Modifier
                .size(AppTheme.spacing.iconSizes.badge)
                .background(AppTheme.color.primary, CircleShape)
                .wrapContentHeight(Alignment.CenterVertically),
            color = AppTheme.color.cardBackground,
            style = stepNumberStyle,
            textAlign = TextAlign.Center
        )
        Text(
            text = description,
            color = AppTheme.color.primary,
            style = AppTheme.typography.body
        )
    }
}

@Composable
private fun FaqLinkText(onFaqLinkClick: () -> Unit) {
    val baseStyle = AppTheme.typography.body
    // Both spans come from the same body style so the sentence reads as one line of text, and only
    // their colors differ.
    val firstStyle = baseStyle.toSpanStyle().copy(color = AppTheme.color.primary)
    val secondStyle = baseStyle.toSpanStyle().copy(color = AppTheme.color.link)
    val firstPart = stringResource(R.string.cgm_dashboard_banner_faq_prefix)
    val secondPart = stringResource(R.string.cgm_dashboard_banner_faq_link)
    val annotatedMessage = buildAnnotatedString {
        withStyle(firstStyle) {
            append(firstPart)
        }
        // Only the second part is wrapped in the link annotation, so tapping the prefix does
        // nothing. The tag is just a label for this span, and the click runs the listener
        // directly.
        withLink(
            LinkAnnotation.Clickable(
                tag = "FAQ_LINK",
                linkInteractionListener = {
                    onFaqLinkClick.invoke()
                }
            )
        ) {
            withStyle(secondStyle) {
                append(secondPart)
            }
        }
    }
    // Text renders the LinkAnnotation and handles taps on the linked span itself, so no extra
    // click modifier is needed.
    Text(annotatedMessage)
}
