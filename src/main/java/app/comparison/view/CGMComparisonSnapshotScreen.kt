/*
 * Shows two glucose readings side by side (a title, a comparison chart, two diary rows and a logo
 * bar) and records each section into its own graphics layer while it draws. Each section's draw
 * pass records its content into a layer, calls onEvent with OnDrawContent carrying the section's
 * ComparisonSnapshotComponent and the shared list of all five layers, and then draws that layer to
 * the screen. Photos drawn inside the diary rows report OnPhotoDrawn with the same list. The
 * private helpers at the bottom carry out this record, report and draw sequence for every section.
 */
package app.comparison.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.common.AppTheme as H2Theme

import com.h2.dashboard.chart.GlucoseComparisonChart
import com.h2.dashboard.model.comparison.CGMComparisonState
import com.h2.dashboard.model.comparison.ChartType
import com.h2.dashboard.model.comparison.ComparisonSnapshotComponent
import com.h2.dashboard.model.comparison.event.CGMComparisonResultEvent
import com.h2.dashboard.model.comparison.event.OnDrawContent
import com.h2.dashboard.model.comparison.event.OnPhotoDrawn
import com.evvezo.android.h2syncapp.R

import app.files3.LanguageHelper

import ui.dialog.ProgressDialog

import ui.typography.toFixedFontSizeStyle

@Composable
fun CGMComparisonSnapshotScreen(
    state: CGMComparisonState,
    onEvent: (CGMComparisonResultEvent) -> Unit,
) {
    // Each remembered layer stays the same instance across recompositions, so every draw pass
    // re-records into the layer that earlier events already received.
    val toolbarLayer = rememberGraphicsLayer()
    val chartLayer = rememberGraphicsLayer()
    val diariesLayer = rememberGraphicsLayer()
    val extensionLayer = rememberGraphicsLayer()
    val logoLayer = rememberGraphicsLayer()

    // The list order is toolbar, chart, diaries, extension, logo, and it does not change with
    // which section fired. Every event carries all five layers, including ones whose sections may
    // not have drawn yet.
    val layerList = listOf(toolbarLayer, chartLayer, diariesLayer, extensionLayer, logoLayer)
    val scrollState = rememberScrollState()

    // Read during composition and passed to the chart's setValues in the AndroidView update block
    // below.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    Scaffold(
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .withRecordedLayer(logoLayer) {
                        // This runs on every draw pass of the bottom bar, not once, so the
                        // receiver can get repeated LOGO events.
                        onEvent(OnDrawContent(ComparisonSnapshotComponent.LOGO, layerList))
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // When LanguageHelper.isTraditionalChinese is true, the screen_shot_marker_logo
                // drawable is used. In every other case the horizontal on-primary logo is used.
                val logoResource = if (LanguageHelper.isTraditionalChinese) {
                    R.drawable.screen_shot_marker_logo
                } else {
                    R.drawable.logo_on_primary_horizon
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(H2Theme.instance.getColor().barBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(logoResource),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                vertical = H2Theme.instance.getSpacing().logoPadding,
                            ),
                    )
                }
            }
        },
        containerColor = H2Theme.instance.getColor().pageBackground,
    ) {
        ProgressDialog()
        // padding(it) applies the Scaffold's inner padding, which keeps the scrolled sections
        // clear of the logo bottom bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .verticalScroll(scrollState),
        ) {
            Column(
                modifier = Modifier
                    .withRecordedLayer(toolbarLayer) {
                        onEvent(OnDrawContent(ComparisonSnapshotComponent.TOOLBAR, layerList))
                    },
            ) {
                // Only ChartType.RELATIVE selects the spike title. Every other chart type gets the
                // actual-values title.
                val titleString = if (state.chartType == ChartType.RELATIVE) {
                    stringResource(R.string.cgm_compare_share_title_spike)
                } else {
                    stringResource(R.string.cgm_compare_share_title_actual)
                }
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(H2Theme.instance.getColor().headerBackground)
                        .padding(H2Theme.instance.getSpacing().contentPadding),

                    text = titleString,
                    color = H2Theme.instance.getColor().onHeader,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = H2Theme.instance.getTypography().title,
                )
                // The spacer sits inside the recorded toolbar Column, so the gap below the title
                // is part of the TOOLBAR layer.
                Spacer(modifier = Modifier.height(H2Theme.instance.getSpacing().contentPadding))
            }
            Box(
                modifier = Modifier
                    .withRecordedLayer(chartLayer) {
                        onEvent(OnDrawContent(ComparisonSnapshotComponent.CHART, layerList))
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The factory runs once when the view is created and binds the state captured at
                // that moment through ChartBinder. Later state changes reach the chart only
                // through update, which reassigns both cgm lists and calls setValues with the
                // chart type and RTL flag.
                AndroidView(
                    factory = { ctx ->
                        GlucoseComparisonChart(ctx).apply {
                            GlucoseComparisonChart.ChartBinder(
                                this,
                                state.chartType,
                                state.baseChartState,
                                state.comparativeChartState,
                                state.cgmSettings,
                            ).applyToChart()
                        }
                    },
                    modifier = Modifier
                        .background(H2Theme.instance.getColor().pageBackground)
                        .fillMaxWidth()
                        .height(H2Theme.instance.getSpacing().chart().height),
                    update = {
                        it.cgmDataListBase = state.baseChartState.cgmList
                        it.cgmDataListComparative = state.comparativeChartState.cgmList
                        it.setValues(state.chartType, isRtl)
                    },
                )
                // The empty-data text is centred over the chart inside the same Box, so it is
                // recorded into the CHART layer together with the chart.
                if (state.showChartNoDataText) {
                    Text(
                        text = stringResource(R.string.cgm_compare_view_empty),
                        modifier = Modifier.padding(horizontal = 40.dp),
                        color = H2Theme.instance.getColor().hintText,
                        textAlign = TextAlign.Center,
                        style = H2Theme.instance.getTypography().body
                            .toFixedFontSizeStyle(),
                    )
                }
            }
            // The background modifier comes before withRecordedLayer, so the page background is
            // drawn outside the layer. The DIARIES layer holds only the list content.
            Box(
                modifier = Modifier
                    .background(H2Theme.instance.getColor().pageBackground)
                    .withRecordedLayer(diariesLayer) {
                        onEvent(OnDrawContent(ComparisonSnapshotComponent.DIARIES, layerList))
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // The trailing lambda fires once for each photo the list reports as drawn. Each
                // call sends OnPhotoDrawn with the photo and the full layer list.
                TwoRowComparisonList(
                    state.baseDiary,
                    state.comparativeDiary,
                    state.baseSpike,
                    state.comparativeSpike,
                ) { photo ->
                    onEvent(OnPhotoDrawn(photo, layerList))
                }
            }
            // weight with fill = false lets this box take up to the leftover height in the Column
            // without being forced to fill it.
            Box(
                modifier = Modifier
                    .weight(weight = 1F, fill = false)
                    .fillMaxWidth()
                    .background(H2Theme.instance.getColor().onHeader)
                    .withRecordedLayer(extensionLayer) {
                        onEvent(OnDrawContent(ComparisonSnapshotComponent.EXTENSION, layerList))
                    },
                contentAlignment = Alignment.Center,
            ) {
                // fillMaxHeight makes the divider run the full height of the box, and centring
                // places it in the middle of the width.
                VerticalDivider(
                    modifier = Modifier.fillMaxHeight(),
                    thickness = H2Theme.instance.getSpacing().dividerThickness,
                    color = H2Theme.instance.getColor().divider,
                )
            }
        }
    }
}

// Records the content into the given layer, reports it through onRecord and then draws the layer.
fun Modifier.withRecordedLayer(
    graphicsLayer: GraphicsLayer,
    onRecord: () -> Unit,
): Modifier = this.drawWithRecordedLayer(graphicsLayer, onRecord)

/**
 * The draw modifier is appended with then, so any modifiers chained after this one are what it
 * records as content.
 */
private fun Modifier.drawWithRecordedLayer(
    graphicsLayer: GraphicsLayer,
    onRecord: () -> Unit,
) = this.then(
    drawWithContent {
        this.drawRecordedLayerContent(graphicsLayer, onRecord)
    },
)

private fun ContentDrawScope.drawRecordedLayerContent(
    layer: GraphicsLayer,
    onRecord: () -> Unit,
) {
    // The content is drawn only into the layer here, not onto the screen. It becomes visible only
    // through drawLayer below, so without that call the section would appear blank.
    layer.record {
        // Inside record the receiver is the layer's own draw scope, which has no drawContent. The
        // qualified this reaches the outer ContentDrawScope so that the rest of the node's content
        // is drawn into the layer.
        this@drawRecordedLayerContent.recordContentDraw()
    }
    // onRecord is called after record has finished, so the layer already holds the current frame's
    // content when the event is sent.
    onRecord()
    drawLayer(layer)
}

/**
 * Draws the modified node's remaining content, meaning everything to the right in the modifier
 * chain plus its children, into whatever canvas is active. During record that canvas is the layer.
 */
private fun ContentDrawScope.recordContentDraw() {
    drawContent()
}
