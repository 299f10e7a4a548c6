/*
 * Renders the feedback survey for the meal glucose spike prediction feature. It shows a toolbar
 * with a cancel icon, a decorative preview card, a title and description, two icon buttons and two
 * underlined text links. Every answer goes up through the single onFeedback callback as one of
 * four ElleViaPredictionInitialFeedback values, and the screen holds no state of its own. While
 * the screen is resumed it logs an analytics event, and it tells AnalyticsManager when it is
 * paused or disposed. Sizes, colors and text styles come from the shared theme's spacing, radius,
 * color and typography tokens, plus a few fixed dp and hex values.
 */
package app.diary.prediction2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect

import com.h2.diary.model.enums.ElleViaPredictionInitialFeedback

import com.evvezo.android.h2syncapp.R

import app.common.AppTheme as H2Theme

import app.theme.color.withAlpha0
import app.theme.color.withAlpha60

import baselib.ui.component.CircleIcon
import baselib.ui.component.GreenBorderCircleIcon
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon

import androidx.compose.foundation.clickable

import app.analytics2.logEventImmediately

import analytics2.AnalyticsManager

/**
 * Entry point of the screen. The caller's modifier is applied to the inner Column, not to the
 * Scaffold, so it only affects the content below the toolbar. onBackClick is wired only to the
 * toolbar's cancel icon.
 */
@Composable
fun ElleViaPredictionSurveyScreen(
    onBackClick: () -> Unit = {},
    onFeedback: (ElleViaPredictionInitialFeedback) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The Unit key means the effect is never restarted by recomposition. Instead the block runs on
    // every ON_RESUME, so the event is logged again each time the screen returns to the
    // foreground. onPauseOrDispose calls onScreenPaused on ON_PAUSE or when the screen leaves
    // composition, so every resume log is paired with a pause report.
    LifecycleResumeEffect(Unit) {
        logEventImmediately("Meal_Glucose_Impact_Survey")
        onPauseOrDispose { AnalyticsManager.getInstance().onScreenPaused() }
    }
    val colors = H2Theme.color
    // The Scaffold's innerPadding is passed to the Column so the content starts below the toolbar
    // instead of under it.
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(id = R.string.meal_spike_prediction_feedback_page_title),
                navIcon = NavIcon.Cancel,
                onNavClick = onBackClick,
            )
        },
        containerColor = colors.surface
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The preview comes first and the survey content follows, stacked from the top and
            // centered horizontally.
            FeaturePreviewSection()

            SurveyContent(
                onFeedback = onFeedback,
            )
        }
    }
}

/**
 * Maps each of the four controls to one fixed feedback value and forwards it through onFeedback.
 * Each tap makes one call, so repeated taps produce repeated calls. Vertical padding is zero
 * because the vertical gaps come from the Spacers between the parts.
 */
@Composable
private fun SurveyContent(
    onFeedback: (ElleViaPredictionInitialFeedback) -> Unit,
    modifier: Modifier = Modifier,
) {
    val spacing = H2Theme.spacing
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = spacing.pagePadding,
                vertical = 0.dp,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SurveyTitle()

        Spacer(modifier = Modifier.height(spacing.large))

        SurveyDescription()

        Spacer(modifier = Modifier.height(spacing.extraExtraLarge))

        // The like icon maps to SATISFIED and the dislike icon maps to DISSATISFIED.
        FeedbackButtons(
            onLikeClick = { onFeedback(ElleViaPredictionInitialFeedback.SATISFIED) },
            onDislikeClick = { onFeedback(ElleViaPredictionInitialFeedback.DISSATISFIED) },
        )

        Spacer(modifier = Modifier.height(spacing.extraLarge))

        // These links cover the two answers that are not a rating: HAVE_NOT_USED and
        // DID_NOT_NOTICE.
        ActionLinks(
            onHaveNotUsedClick = { onFeedback(ElleViaPredictionInitialFeedback.HAVE_NOT_USED) },
            onDidNotNoticeClick = { onFeedback(ElleViaPredictionInitialFeedback.DID_NOT_NOTICE) },
        )
    }
}

@Composable
private fun SurveyTitle(modifier: Modifier = Modifier) {
    val interTheme = H2Theme
    Text(
        modifier = modifier,
        text = stringResource(id = R.string.meal_spike_prediction_feedback_title),
        color = interTheme.color.textPrimary,
        textAlign = TextAlign.Center,
        style = interTheme.typography.title,
    )
}

@Composable
private fun SurveyDescription(modifier: Modifier = Modifier) {
    val interTheme = H2Theme
    Text(
        modifier = modifier,
        text = stringResource(id = R.string.meal_spike_prediction_feedback_desc),
        color = interTheme.color.textSecondary,
        textAlign = TextAlign.Center,
        style = interTheme.typography.body,
    )
}

/**
 * The Column is only as wide as its widest link, and the parent centers it. Alignment.Start then
 * lines up the shorter link with the start edge of the longer one, so the two links share a left
 * edge in LTR.
 */
@Composable
private fun ActionLinks(
    onHaveNotUsedClick: () -> Unit,
    onDidNotNoticeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ActionLinkText(
            text = stringResource(id = R.string.meal_spike_prediction_feedback_option_no_use),
            onClick = onHaveNotUsedClick
        )
        ActionLinkText(
            text = stringResource(id = R.string.meal_spike_prediction_feedback_option_no_see),
            onClick = onDidNotNoticeClick
        )
    }
}

/**
 * clickable comes before padding in the chain, so the padding lies inside the tappable area. This
 * enlarges the touch target by spacing.medium on each side horizontally and spacing.small
 * vertically.
 */
@Composable
private fun ActionLinkText(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interTheme = H2Theme
    Text(
        modifier = modifier
            .clickable { onClick() }
            .padding(
                horizontal = interTheme.spacing.medium,
                vertical = interTheme.spacing.small,
            ),
        text = text,
        color = interTheme.color.textLink,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center,
        style = interTheme.typography.link,
    )
}

/**
 * Padding is applied before fillMaxWidth, height and background, so it acts as an outer margin.
 * The tinted rounded box is 150dp tall and inset by pagePadding on each side. The section's total
 * height is 150dp plus twice spacing.extraLarge.
 */
@Composable
private fun FeaturePreviewSection(modifier: Modifier = Modifier) {
    val interTheme = H2Theme
    Box(
        modifier = modifier
            .padding(
                horizontal = interTheme.spacing.pagePadding,
                vertical = interTheme.spacing.extraLarge,
            )
            .fillMaxWidth()
            .height(150.dp)
            .background(
                color = Color(0xFFEEF7F5),
                shape = RoundedCornerShape(interTheme.radius.card),
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card wraps its own content, and contentAlignment centers it inside the tinted box.
        FeaturePreviewCard()
    }
}

/**
 * The border and the surface fill use the same card radius, so the outline follows the filled
 * shape. The inner padding is applied last, so it spaces the icon and text away from both.
 */
@Composable
private fun FeaturePreviewCard(modifier: Modifier = Modifier) {
    val interTheme = H2Theme
    Row(
        modifier = modifier
            .border(
                width = interTheme.spacing.borderWidth,
                color = Color(0xFFC0E7E0),
                shape = RoundedCornerShape(interTheme.radius.card),
            )
            .background(
                color = interTheme.color.surface,
                shape = RoundedCornerShape(interTheme.radius.card),
            )
            .padding(
                horizontal = interTheme.spacing.medium,
                vertical = interTheme.spacing.large,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(interTheme.spacing.small)
    ) {
        val colors = interTheme.color
        CircleIcon(
            resId = R.drawable.icon_diary_glucose_white,
            backgroundColor = interTheme.color.primary,
            tint = colors.onPrimary,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(interTheme.spacing.extraSmall),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.meal_spike_prediction_title),
                color = interTheme.color.textPrimary,
                style = interTheme.typography.subtitle,
            )

            // Builds three evenly spaced gradient stops: full yellow, then yellow.withAlpha60(),
            // then yellow.withAlpha0().
            val barColor = interTheme.color
            val yellow = barColor.yellow()
            var brush = listOf(
                yellow,
                yellow.withAlpha60(),
                yellow.withAlpha0()
            )
            // horizontalGradient runs from the left edge to the right edge regardless of layout
            // direction. Reversing the stops in RTL keeps the full yellow at the start side. For
            // example, in Arabic the list becomes withAlpha0, withAlpha60, yellow, so the solid
            // end sits on the right, next to the icon.
            if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                brush = brush.reversed()
            }

            // The bar has a fixed size of 198 by 12 dp, so its width does not follow the width of
            // the card or the title.
            Box(
                modifier = Modifier
                    .size(width = 198.dp, height = 12.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = brush
                        )
                    )
            )
        }
    }
}


/**
 * Dislike is placed before like, so it appears on the left in LTR layouts; the Row mirrors the
 * order in RTL. Both icons are top-aligned and separated by spacing.extraLarge.
 */
@Composable
private fun FeedbackButtons(
    onLikeClick: () -> Unit,
    onDislikeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(H2Theme.spacing.extraLarge)
    ) {
        GreenBorderCircleIcon(
            R.drawable.ic_diary_32_x_feedback_bad,
            contentDescription = "Dislike",
            onClick = onDislikeClick,
        )
        GreenBorderCircleIcon(
            R.drawable.ic_diary_32_x_feedback_good,
            contentDescription = "Like",
            onClick = onLikeClick,
        )
    }
}
