/*
 * Renders a full-screen detail view for a chat message that carries chart data: a toolbar, an
 * optional bottom button and a scrolling card. ChartDetailScreen stops before drawing anything
 * when the message has no chart data. Otherwise it hands the data down through ChartDetailContent
 * to ChartDetailCard, which stacks the title, metrics, chart, diet info and message text. Every
 * user action goes to the single DiaryChartCallbacks instance passed in at the top, including
 * closing, the message button, chart icon taps, diet info taps and image previews. The only local
 * state is the dismissible icon hint flag in ChartSection.
 */
package chart

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import baselib.ui.component.H2Toolbar
import baselib.ui.component.OutlinedButtonBottomBar
import baselib.ui.component.NavIcon
import baselib.ui.component.VerticalSpacer
import app.chart.view.ChartRenderer
import theme.AppTheme
import app.chat.ui.DiaryChartCallbacks
import app.diary.chart.DiaryOpenMode
import chat.action.DestinationRouter
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.ChartData
import com.evvezo.android.h2syncapp.R
import modifiers.itemClickable

/**
 * Screen entry point: the elvis return runs before Scaffold, so a message with null chartData
 * produces an empty composition, with no toolbar and no bar.
 */
@Composable
fun ChartDetailScreen(
    message: Message,
    callback: DiaryChartCallbacks,
    modifier: Modifier = Modifier,
) {
    val data = message.chartData ?: return
    // The bottom button is shown when the message has a link or a destination the router can open
    val shouldShowMessageButton = remember(message.link, message.destination) {
        // A null link and an empty link both count as absent, because the null-safe call yields
        // null and null == true is false.
        val hasLink = message.link?.isNotEmpty() == true
        hasLink || DestinationRouter.getInstance().canHandle(message.destination)
    }

    // The Scaffold gets no caller modifier. Instead the caller's modifier is extended with
    // fillMaxSize and the inner padding and applied to the content, which keeps the list clear of
    // the toolbar and bottom bar.
    Scaffold(
        topBar = {
            val title = stringResource(R.string.mwc_chart_title)

            H2Toolbar(
                title = title,
                navIcon = NavIcon.Cancel,
                onNavClick = callback::clearSelection
            )
        },
        bottomBar = {
            if (shouldShowMessageButton) {
                // The button label is the message's own message text, and a tap hands the whole
                // Message object to showMessage.
                OutlinedButtonBottomBar(
                    text = message.message,
                    enabled = true,
                    onClick = { callback.showMessage(message) },
                )
            }
        },
        containerColor = AppTheme.colors.background,
    ) { innerPadding ->
        ChartDetailContent(
            data = data,
            content = message.content,
            callbacks = callback,
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
        )
    }
}

@Composable
private fun ChartDetailContent(
    data: ChartData,
    content: String,
    callbacks: DiaryChartCallbacks,
    modifier: Modifier = Modifier,
) {
    // The list holds one item, so the whole card scrolls as a single unit and no section is
    // recycled separately.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = AppTheme.dimens.spacingSmall,
            vertical = AppTheme.dimens.spacingMedium
        ),
    ) {
        item {
            ChartDetailCard(
                data = data,
                content = content,
                callbacks = callbacks,
            )
        }
    }
}

@Composable
private fun ChartDetailCard(
    data: ChartData,
    content: String,
    callbacks: DiaryChartCallbacks,
) {
    // Card spans the full width, so all sections inside share the same horizontal bounds and
    // themed border.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppTheme.dimens.cornerRadius),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = AppTheme.dimens.cardElevation
        ),
        border = BorderStroke(
            width = AppTheme.dimens.borderWidth,
            color = AppTheme.colors.outline
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleSection(data.title)

            VerticalSpacer()

            // An empty metrics list skips the section entirely, so it takes no space.
            if (data.metrics.isNotEmpty()) {
                ChartMetricsSection(metrics = data.metrics)
            }

            // The chart is always drawn, even when the series list is empty; only the legend and
            // hint depend on series.
            ChartSection(
                data = data,
                onAction = callbacks::handleAction,
            )

            // The diet block appears only when dietInfo is non-null and its isShow() returns true;
            // otherwise nothing sits between the chart and the spacer below.
            data.dietInfo?.run {
                if (isShow()) {
                    DietInfoSection(
                        info = data.dietInfo,
                        callbacks = callbacks,
                    )
                }
            }

            // Padded spacer that separates the chart and diet block from the message text.
            VerticalSpacer(
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimens.spacingMedium,
                    vertical = AppTheme.dimens.sectionSpacing,
                )
            )

            // The message body comes from the content string passed in by ChartDetailScreen, not
            // from chart data.
            MessageSection(content = content)
        }
    }
}

@Composable
private fun TitleSection(title: String) {
    Text(
        text = title,
        style = AppTheme.typography.title,
        color = AppTheme.colors.textPrimary,
        modifier = Modifier.padding(AppTheme.dimens.spacingMedium)
    )
}

@Composable
private fun MessageSection(content: String) {
    Text(
        text = content,
        style = AppTheme.typography.body,
        color = AppTheme.colors.textPrimary,
        modifier = Modifier.padding(AppTheme.dimens.spacingMedium)
    )
}

@Composable
private fun DietInfoSection(
    info: ChartData.DietInfo,
    callbacks: DiaryChartCallbacks,
) {
    // Modifier order matters: the padding comes first, so the rounded shaded background and the
    // click area both sit inside that outer margin rather than covering it.
    Row(
        modifier = Modifier
            .padding(AppTheme.dimens.spacingMedium)
            .background(
                color = AppTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(AppTheme.dimens.spacingSmall)
            )
            .itemClickable {
                // A tap anywhere in the shaded row opens the diary list with the diet info's title
                // and its relevant diary ids.
                callbacks.showDiaryList(info.title, info.relevantDietDiaryIds)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the info all the width the fixed-size arrow leaves free, which keeps
        // the arrow at the right edge. Image taps pass both the full URL list and the tapped image
        // to the preview.
        MessageDietInfo(
            dietInfo = info,
            onImageClick = { image -> callbacks.showImagePreview(info.imageUrls, image) },
            modifier = Modifier
                .padding(AppTheme.dimens.spacingSmall)
                .weight(1f)
        )

        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .padding(AppTheme.dimens.spacingSmall)
                .size(AppTheme.dimens.iconSize),
            colorFilter = ColorFilter.tint(
                color = AppTheme.colors.outline,
            )
        )
    }
}

@Composable
private fun ChartSection(
    data: ChartData,
    onAction: (DiaryOpenMode, String) -> Unit,
) {
    MessageChart(
        graphData = data.graphData,
        setupMode = { chart -> showChartDetailMode(chart, onAction) },
        modifier = Modifier.background(AppTheme.colors.background)
    )

    // The legend and the icon hint are composed only when at least one series exists.
    if (data.graphData.series.isNotEmpty()) {
        ChartSeriesLegendSection(
            series = data.graphData.series,
            modifier = Modifier.background(AppTheme.colors.background)
        )

        // remember has no keys and is not saveable, so a dismissal lasts only while this section
        // stays in composition; reopening the screen shows the hint again.
        var showIconHint by remember { mutableStateOf(true) }

        // The hint needs both conditions: it has not been closed, and at least one series reports
        // hasIcons(). Once it is closed, it stays hidden even if the series change.
        if (
            showIconHint
            && data.graphData.series.any { it.hasIcons() }
        ) {
            Box(
                modifier = Modifier
                    .background(AppTheme.colors.background)
                    .padding(AppTheme.dimens.spacingMedium),
                contentAlignment = Alignment.TopStart,
            ) {
                ChartIconsTapHint(
                    onClose = { showIconHint = false },
                )
            }
        }
    }
}

@Composable
private fun ChartIconsTapHint(
    onClose: () -> Unit,
) {
    // Here the background and border are applied before the padding, so they cover the outer
    // bounds and the padding only insets the icon, text and close button.
    Row(
        modifier = Modifier
            .background(
                color = AppTheme.colors.surface,
                shape = RoundedCornerShape(AppTheme.dimens.spacingSmall),
            )
            .border(
                width = AppTheme.dimens.outlineWidth,
                color = AppTheme.colors.surfaceVariant,
                shape = RoundedCornerShape(AppTheme.dimens.spacingSmall),
            )
            .padding(AppTheme.dimens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_announcement),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimens.iconSizes.medium),
        )

        // weight(1f) lets the hint text wrap within the leftover width, so the close icon stays at
        // the end of the row.
        Text(
            text = stringResource(R.string.mwc_graph_icon_hint),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.weight(1f),
        )

        // Tapping the close icon runs onClose, which in ChartSection sets showIconHint to false
        // and removes the hint on the next recomposition.
        Image(
            painter = painterResource(R.drawable.ic_cancel),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.dimens.closeIconSize)
                .itemClickable { onClose() },
            colorFilter = ColorFilter.tint(
                color = AppTheme.colors.outline,
            )
        )
    }
}

/**
 * Passed to MessageChart as setupMode, it puts the renderer into detail mode and turns each icon
 * tap into onAction(icon.action, icon.resourceId). That call ends in callbacks.handleAction.
 */
private fun showChartDetailMode(
    chart: ChartRenderer,
    onAction: (DiaryOpenMode, String) -> Unit,
) {
    chart.setDetailMode { icon ->
        onAction(icon.action, icon.resourceId)
    }
}
