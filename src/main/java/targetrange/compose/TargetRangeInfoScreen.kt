/*
 * Renders a target-range info screen: a toolbar, a row of coloured circles showing target values,
 * and explanatory text below. TargetRangeInfoScreen builds the scaffold and hands the state to
 * TargetRowView, which picks a view by the concrete type of TargetInfoUIState. Each per-type view
 * emits its circles straight into that row, so they rely on its SpaceEvenly arrangement for
 * spacing. Every circle goes through TargetCircle, which draws the coloured disc and the unit
 * label and takes the inner value content as a lambda.
 */
package targetrange.compose

import androidx.annotation.FloatRange
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.common.AppTheme as H2Theme
import baselib.ui.component.H2Toolbar
import targetrange.data.DietInfoUIState
import targetrange.data.GlucoseInfoUIState
import targetrange.data.PressureInfoUIState
import targetrange.data.TargetInfoUIState
import targetrange.data.WeightInfoUIState
import ui.typography.toFixedFontSizeStyle

/**
 * Emits two circles with no container of its own, so they land side by side in the caller's Row.
 * The high circle uses the high colour; the normal circle uses an onSurface fill with
 * container-coloured text. Decimals stay at the default 0, so both values are formatted with no
 * fractional places.
 */
@Composable
fun DietTargetView(
    high: Float,
    normal: Float,
    highUnit: String,
    normalUnit: String,
){
    val theme = H2Theme.instance
    SingleValueTargetCircle(
        color = theme.color.high,
        value = high,
        unit = highUnit
    )
    SingleValueTargetCircle(
        color = theme.color.onSurface,
        textColor= theme.color.container,
        value = normal,
        unit = normalUnit
    )
}

/**
 * Shows a range inside one circle by formatting both bounds with the same decimals count. For
 * example, from = 140 and to = 180 put 180 above the divider and 140 below it. The divider is
 * inset by smallSpacing on each side so it does not touch the circle's curved edge.
 */
@Composable
fun DualValueTargetCircle(
    color: Color,
    from: Float,
    to: Float,
    decimals: Int = 0,
  unit: String
){
    TargetCircle(color, unit, {
        val theme = H2Theme.instance
        // Upper bound above the divider, lower bound below it
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = format.number.NumberFormatter.formatFloat(to,decimals),
                color = theme.color.onSurface,
                style = theme.typography.caption.toFixedFontSizeStyle()
            )
            HorizontalDivider(
                modifier = Modifier
                    .padding(
                        start=theme.spacing.smallSpacing,
                        end=theme.spacing.smallSpacing
                    ),
                color=theme.color.onSurface
            )
            Text(
                text = format.number.NumberFormatter.formatFloat(from,decimals),
                color = theme.color.onSurface,
                style = theme.typography.caption.toFixedFontSizeStyle()
            )
        }
    })
}


/**
 * Draws three range circles in high, normal and low order, left to right in the parent Row. Each
 * FloatRange bound is stored as a Double and narrowed back to Float here, so values that started
 * as Float come back unchanged.
 */
@Composable
fun PressureTargetView(
    highRange: FloatRange,
    normalRange: FloatRange,
    lowRange: FloatRange,
    decimals:Int,
    unit:String,
){
    val theme = H2Theme.instance
    DualValueTargetCircle(
        color = theme.color.high,
        from = highRange.from.toFloat(),
        to = highRange.to.toFloat(),
        decimals = decimals,
        unit = unit
    )
    DualValueTargetCircle(
        color = theme.color.normal,
        from = normalRange.from.toFloat(),
        to = normalRange.to.toFloat(),
        decimals = decimals,
        unit = unit
    )
    DualValueTargetCircle(
        color = theme.color.low,
        from = lowRange.from.toFloat(),
        to = lowRange.to.toFloat(),
        decimals = decimals,
        unit = unit
    )
}

/**
 * The textColor default is read from the theme when this function is composed, so callers that
 * pass no colour get onSurface.
 */
@Composable
fun SingleValueTargetCircle(
    color: Color,
    textColor:Color = H2Theme.instance.color.onSurface,
    value: Float,
    decimals:Int=0,
    unit:String,
){
    TargetCircle(color, unit, {
        Text(
            text = format.number.NumberFormatter.formatFloat(value,decimals),
            color = textColor,
            style = H2Theme.instance.typography.valueText.toFixedFontSizeStyle()
        )
    })
}

/**
 * Same layout as PressureTargetView but with one value per circle. One decimals and unit pair is
 * applied to all three circles.
 */
@Composable
fun SingleValueTargetView(
    high: Float,
    normal: Float,
    low: Float,
    decimals:Int,
    unit:String,){
    val theme = H2Theme.instance
    SingleValueTargetCircle(
        color = theme.color.high,
        value = high,
        decimals = decimals,
        unit = unit
    )
    SingleValueTargetCircle(
        color = theme.color.normal,
        value = normal,
        decimals = decimals,
        unit = unit
    )
    SingleValueTargetCircle(
        color = theme.color.low,
        value = low,
        decimals = decimals,
        unit = unit
    )
}

/**
 * Shared circle shell: a fixed-size coloured disc with valueView centred inside it, and the unit
 * label below, separated by topSpacing.
 */
@Composable
fun TargetCircle(
    color: Color,
    unit: String,
    valueView: @Composable () -> Unit
) {
    val theme = H2Theme.instance
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here: size fixes the box, clip sets the circle shape, and
        // background is applied after the clip so the fill is painted as a circle and not a
        // square.
        Box(
            modifier = Modifier
                .size(theme.spacing.circleSize)
                .clip(CircleShape)
                .background(color),
            contentAlignment = Alignment.Center
        ) {
            valueView()
        }
        Text(
            modifier = Modifier.padding(top = theme.spacing.topSpacing),
            text = unit,
            color = theme.color.unit,
            style = theme.typography.label
        )
    }
}


/**
 * The back action is only forwarded to the toolbar's nav click, and the title and body text come
 * from the state's title() and content().
 */
@Composable
fun TargetRangeInfoScreen(
    uiState: TargetInfoUIState,
    onBackClicked: () -> Unit
) {
    val theme = H2Theme.instance
    Scaffold(
        topBar = {
            H2Toolbar(
                onNavClick = onBackClicked, title = uiState.title()
            )
        },
        containerColor = theme.color.background
    ) { innerPadding ->
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(innerPadding)
        ) {
            // The whole body scrolls so long content text stays reachable below the circles.
            // rememberScrollState keeps the scroll offset across recompositions.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                TargetRowView(uiState)
                Text(
                    text = uiState.content(),
                    modifier = Modifier
                        .padding(
                            start = theme.spacing.horizontalSpacing,
                            top = theme.spacing.verticalSpacing,
                            end = theme.spacing.horizontalSpacing,
                            bottom = theme.spacing.verticalSpacing
                        ),
                    color = theme.color.container,
                    style = theme.typography.title
                )
            }
        }
    }
}

/**
 * The row is padded at the top and fills the width. SpaceEvenly spreads out however many circles
 * the chosen branch emits: three for glucose, pressure and weight, and two for diet.
 */
@Composable
fun TargetRowView(uiState: TargetInfoUIState){
    val theme = H2Theme.instance
    Row(
        modifier = Modifier.padding(top=theme.spacing.verticalSpacing).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Unit strings are resolved from resource IDs during composition. Any state type not
        // matched below falls into the empty branch, which leaves a padded but empty row above the
        // content text.
        when(uiState){
            is GlucoseInfoUIState -> {
                SingleValueTargetView(
                    high = uiState.high,
                    normal = uiState.normal,
                    low = uiState.low,
                    decimals = uiState.places,
                    unit = stringResource(uiState.unitResId))
            }
            is PressureInfoUIState -> {
                // Each pair of separate from/to Float fields is packed into a FloatRange. Decimals
                // is fixed at 0 for this branch, while glucose and weight use the state's own
                // places value.
                PressureTargetView(
                    highRange = FloatRange(from = uiState.highFrom.toDouble(), to = uiState.highTo.toDouble()),
                    normalRange = FloatRange(from = uiState.normalFrom.toDouble(), to = uiState.normalTo.toDouble()),
                    lowRange = FloatRange(from = uiState.lowFrom.toDouble(), to = uiState.lowTo.toDouble()),
                    decimals=0,
                    unit = stringResource(uiState.unitResId)
                )
            }
            is WeightInfoUIState -> {
                SingleValueTargetView(
                    high = uiState.high,
                    normal = uiState.normal,
                    low = uiState.low,
                    decimals = uiState.places,
                    unit = stringResource(uiState.unitResId))
            }
            is DietInfoUIState -> {
                DietTargetView(
                    high = uiState.high,
                    normal = uiState.normal,
                    highUnit = stringResource(uiState.highUnitResId),
                    normalUnit = stringResource(uiState.normalUnitResId)
                )
            }
            else -> {}
        }

    }
}
