/*
 * Draws a chat message that carries chart data as a rounded card. From top to bottom it shows a
 * title row with an arrow, optional metrics, the chart, an optional series legend, optional diet
 * info, the message text and, when the message can be routed, an outlined action button.
 * MessageChartItem is the only public entry, and each private composable draws one section from
 * values it passes down. A tap on the card, the chart or the diet image calls onChatModeEnabled
 * with the same message. A long press on the card or the chart calls onChatModeDisabled.
 */
package chart

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.common.AppTheme
import app.theme.color.withAlpha10
import baselib.ui.component.VerticalSpacer
import chat.action.DestinationRouter
import com.h2.chat.data.model.Message
import com.evvezo.android.h2syncapp.R

/**
 * Body text of the message, padded evenly on all sides with the theme's content padding.
 */
@Composable
private fun MessageSection(text: String) {
    Text(
        modifier = Modifier
            .padding(all = AppTheme.spacing.contentPadding),
        text = text,
        color = AppTheme.color.textColor,
        style = AppTheme.typography.body
    )
}

/**
 * Title row whose bottom padding uses bottomPadding instead of contentPadding, unlike its other
 * three sides.
 */
@Composable
private fun TitleSection(text: String) {
    Row(
        modifier = Modifier
            .padding(
                start = AppTheme.spacing.contentPadding,
                top = AppTheme.spacing.contentPadding,
                end = AppTheme.spacing.contentPadding,
                bottom = AppTheme.spacing.bottomPadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text all width the icon leaves free, so long titles wrap and the
        // arrow stays at the end edge.
        Text(
            modifier = Modifier
                .weight(1f),
            text = text,
            color = AppTheme.color.textColor,
            style = AppTheme.typography.title
        )
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.spacing.iconSize)
        )
    }
}

@Composable
private fun ActionButton(
    text: String,
    onClick: () -> Unit
) {
    // The two color sets differ only in the container color, and the pressed set uses the accent
    // color at the withAlpha10 variant; one of them is picked per recomposition from the pressed
    // state below.
    val normalColor = ButtonDefaults.outlinedButtonColors(
        containerColor = AppTheme.color.surface,
        contentColor = AppTheme.color.accent
    )
    val pressedColor = ButtonDefaults.outlinedButtonColors(
        containerColor = AppTheme.color.accent.withAlpha10(),
        contentColor = AppTheme.color.accent
    )

    // remember keeps one interaction source across recompositions; the same instance is passed to
    // OutlinedButton so collectIsPressedAsState observes that button's own presses and recomposes
    // when they start or end.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = AppTheme.spacing.contentPadding),
        shape = RoundedCornerShape(AppTheme.spacing.contentPadding),
        colors = if (pressed) pressedColor else normalColor,
        border = BorderStroke(
            width = AppTheme.spacing.borderWidth,
            color = AppTheme.color.accent
        ),
        contentPadding = PaddingValues(
            horizontal = AppTheme.spacing.contentPadding,
            vertical = AppTheme.spacing.verticalPadding
        ),
        interactionSource = interactionSource,
    ) {
        // ifEmpty turns an empty label into null so the elvis falls back to the tap_to_begin
        // resource: a message of "" shows that string, while "Open" shows "Open".
        Text(
            text = text.ifEmpty { null } ?: stringResource(R.string.tap_to_begin),
            style = AppTheme.typography.label,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun MessageChartItem(
    message: Message,
    onActionClick: (Message) -> Unit = {},
    onChatModeEnabled: (message: Message) -> Unit = {},
    onChatModeDisabled: (message: Message) -> Unit = {}
) {
    // Messages without chartData emit no UI at all, because the early return happens before the
    // Column is composed.
    val chartInfo = message.chartData?: return
    // Recomputed only when link or destination changes. It is true when link is non-empty or the
    // router accepts the destination; for example, a null link with an unhandled destination gives
    // false and hides the action button.
    val canNavigate = remember(message.link, message.destination) {
        (!message.link.isNullOrEmpty() || DestinationRouter.getInstance().canHandle(message.destination))
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.color.surface,
                shape = RoundedCornerShape(AppTheme.spacing.cornerRadius)
            )
            .pointerInput(message, onChatModeEnabled, onChatModeDisabled) {
                detectTapGestures(
                    onTap = {
                        onChatModeEnabled(message)
                    },
                    onLongPress = {
                        onChatModeDisabled(message)
                    }
                )
            },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        TitleSection(chartInfo.title)
        VerticalSpacer()
        if (chartInfo.metrics.isNotEmpty()) {
            ChartMetricsSection(chartInfo.metrics)
        }
        // The chart receives the same tap and long-press mapping through setChatMode, so touches
        // on the chart report the same message as touches on the card.
        MessageChart(chartInfo.graphData, setupMode = {
            it.setChatMode(
                onSingleTapped = {
                    onChatModeEnabled(message)
                },
                onLongPressed = {
                    onChatModeDisabled(message)
                }
            )
        })
        if (chartInfo.graphData.series.isNotEmpty()) {
            ChartSeriesLegendSection(chartInfo.graphData.series)
        }
        // Diet info is drawn only when it exists and isShow() returns true; its image click only
        // enables chat mode and has no disabling counterpart.
        chartInfo.dietInfo?.takeIf { it.isShow() }?.let { dietInfo ->
            MessageDietInfo(
                dietInfo = dietInfo,
                onImageClick = {
                    onChatModeEnabled(message)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(all = AppTheme.spacing.contentPadding)
            )
        }
        VerticalSpacer(
            modifier = Modifier.padding(
                horizontal = AppTheme.spacing.contentPadding,
                vertical = AppTheme.spacing.verticalPadding
            )
        )
        MessageSection(message.content)
        // The button exists only for routable messages; its label comes from message.message while
        // the body above uses message.content, and a click hands the whole message to
        // onActionClick.
        if (canNavigate) {
            VerticalSpacer()
            ActionButton(
                text = message.message,
                onClick = { onActionClick(message) }
            )
        }
    }
}
