/*
 * Shows a CGM comparison result from a CGMComparisonState: a toolbar, a scrolling body with a
 * chart-type switch, an embedded GlucoseComparisonChart, a two-row comparison list, and a bottom
 * bar with save and share buttons. The screen never changes state itself; each tap is sent through
 * onEvent as a CGMComparisonResultEvent, and what is shown changes only when a new state is passed
 * in. The chart is built once by createChart through ChartBinder and then refreshed by updateChart
 * on each AndroidView update pass, so both read the same state fields.
 */
package app.comparison.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics2.logEvent
import app.common.AppTheme as H2Theme
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import baselib.ui.component.TextSwitch
import baselib.ui.component.VerticalSpacer
import com.h2.dashboard.chart.GlucoseComparisonChart
import com.h2.dashboard.model.comparison.CGMComparisonState
import com.h2.dashboard.model.comparison.ChartType
import com.h2.dashboard.model.comparison.event.CGMComparisonResultEvent
import com.h2.dashboard.model.comparison.event.ChangeChartType
import com.h2.dashboard.model.comparison.event.SaveComparisonImage
import com.h2.dashboard.model.comparison.event.ShareComparisonImage
import com.evvezo.android.h2syncapp.R
import ui.component.button.H2OutlinedButton
import ui.component.button.PrimaryButton
import ui.typography.toFixedFontSizeStyle

@Composable
fun CGMComparisonScreen(
    state: CGMComparisonState,
    onEvent: (CGMComparisonResultEvent) -> Unit,
    onBack: () -> Unit
) {
    val scrollState = rememberScrollState()
    // Read on every composition and passed only to updateChart, so the chart picks up
    // right-to-left layout through the update pass that AndroidView runs after its factory, not
    // through createChart.
    val isInRtlLayout = LocalLayoutDirection.current == LayoutDirection.Rtl
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.cgm_compare_result_title),
                navIcon = NavIcon.Back,
                onNavClick = { onBack() }
            )
        },
        bottomBar = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The spacer sits above the surface-colored button row, outside its background.
                VerticalSpacer()
                val saveText = stringResource(R.string.cgm_compare_save_image)
                val shareText = stringResource(R.string.cgm_compare_share)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(H2Theme.instance.color.surface)
                        .padding(
                            horizontal = H2Theme.instance.spacing.contentPadding,
                            vertical = H2Theme.instance.spacing.itemSpacing,
                        )
                        .navigationBarsPadding(),
                    horizontalArrangement = Arrangement.spacedBy(H2Theme.instance.spacing.itemSpacing),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The save and share buttons each send their event first and then log an
                    // analytics event; both use weight 1f, so they split the row width equally.
                    H2OutlinedButton(
                        text = saveText,
                        onClick = {
                            onEvent(SaveComparisonImage)
                            logEvent("tap_cgm_comparison_save_image")
                        },
                        modifier = Modifier.weight(1f)
                    )

                    PrimaryButton(
                        text = shareText,
                        onClick = {
                            onEvent(ShareComparisonImage)
                            logEvent("tap_share_cgm_comparison_result")
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        },
        containerColor = H2Theme.instance.color.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState)
        ) {
            // Top gap so the chart-type switch does not touch the toolbar.
            Spacer(Modifier.height(H2Theme.instance.spacing.contentPadding))

            //Chart View
            run {
                val firstItemText = stringResource(id = ChartType.RELATIVE.getDisplayName())
                val secondItemText = stringResource(id = ChartType.ACTUAL.getDisplayName())
                // Maps the chart type to the TextSwitch index: RELATIVE gives 0 (the first text),
                // and every other value gives 1, so ACTUAL shows as the second item.
                val selectedIndex = if (state.chartType == ChartType.RELATIVE) 0 else 1
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The click handlers only emit ChangeChartType; the highlighted item moves
                    // only once a state with the new chartType comes back and recomposes this
                    // screen.
                    TextSwitch(
                        text1 = firstItemText,
                        text2 = secondItemText,
                        selected = selectedIndex,
                        onText1Click = {
                            onEvent(ChangeChartType(ChartType.RELATIVE))
                        },
                        onText2Click = { onEvent(ChangeChartType(ChartType.ACTUAL)) })
                }

                // AndroidView calls the factory lambda only once, so the state captured at
                // creation is used just for the first build; later state changes reach the chart
                // only through updateChartView, which reapplies the lists, peaks and chart type.
                GlucoseChart(
                    createChartView = { context ->
                        createChart(state, context)
                    },
                    updateChartView = { chart ->
                        updateChart(state, isInRtlLayout, chart)
                    },
                    showChartNoDataText = state.showChartNoDataText
                )
            }

            // Taken into locals and passed together with comparativeDiary, so the list receives
            // the base and comparative values from this state.
            val baseSpike = state.baseSpike
            val baseDiary = state.baseDiary
            val comparativeSpike = state.comparativeSpike

            TwoRowComparisonList(
                baseDiary = baseDiary,
                comparativeDiary = state.comparativeDiary,
                baseSpike = baseSpike,
                comparativeSpike = comparativeSpike
            )
            // Fills the remaining height below the list, split by a centered vertical divider
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(H2Theme.instance.color.surface),
                contentAlignment = Alignment.Center) {

                VerticalDivider(
                    modifier = Modifier.fillMaxHeight(),
                    thickness = H2Theme.instance.spacing.dividerThickness,
                    color = H2Theme.instance.color.divider
                )
            }

        }
    }
}

/**
 * Stacks the optional no-data message on top of the chart in one centered Box; the chart view
 * stays in the layout while the message shows, so the text overlays the chart area instead of
 * replacing it.
 */
@Composable
private fun GlucoseChart(
    createChartView: (Context) -> GlucoseComparisonChart,
    modifier: Modifier = Modifier,
    updateChartView: (GlucoseComparisonChart) -> Unit,
    showChartNoDataText: Boolean
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The view fills the width, and its height comes from the theme's chart spacing, so the
        // overlay text is centered within that fixed height.
        AndroidView(
            modifier = Modifier
                .background(H2Theme.instance.color.background)
                .fillMaxWidth()
                .height(H2Theme.instance.spacing.chart().height),
            factory = createChartView,
            update = updateChartView
        )

        // Only the message is toggled; the chart view underneath is still created and updated.
        if (showChartNoDataText) {
            val emptyViewText = stringResource(R.string.cgm_compare_view_empty)
            // The body style goes through toFixedFontSizeStyle before it is applied to the
            // message.
            val bodyXFastTextStyle = H2Theme.instance.typography.body.toFixedFontSizeStyle()
            Text(
                text = emptyViewText,
                modifier = Modifier.padding(horizontal = 40.dp),
                color = H2Theme.instance.color.textSecondary,
                textAlign = TextAlign.Center,
                style = bodyXFastTextStyle
            )
        }

    }
}

/**
 * Creates the chart view and configures it through ChartBinder with the chart type, both chart
 * states and cgmSettings. cgmSettings is applied only here; updateChart does not reassign it.
 */
private fun createChart(state: CGMComparisonState, context: Context): GlucoseComparisonChart {
    val primaryChart = GlucoseComparisonChart(context)
    GlucoseComparisonChart.ChartBinder(
        chart = primaryChart,
        chartType = state.chartType,
        baseState = state.baseChartState,
        comparativeState = state.comparativeChartState,
        cgmSettings = state.cgmSettings
    ).applyToChart()

    return primaryChart
}

/**
 * Copies both CGM lists and both peak values from the state onto the chart, then calls setValues
 * last with the chart type and RTL flag. Doing it in that order means setValues runs only after
 * every property holds this state's values.
 */
private fun updateChart(
    state: CGMComparisonState,
    isInRtlLayout: Boolean,
    chart: GlucoseComparisonChart
) {
    chart.cgmDataListBase = state.baseChartState.cgmList
    chart.cgmDataListComparative = state.comparativeChartState.cgmList
    chart.peakBase = state.baseChartState.peakValue
    chart.peakComparative = state.comparativeChartState.peakValue

    chart.setValues(state.chartType, isInRtlLayout)
}
