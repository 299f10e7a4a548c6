/*
 * Draws a tinted overlay that shows the current ImageScanState over whatever the caller places
 * underneath. StateOverlay first checks shouldShowOverlay and draws nothing for states outside the
 * four handled types. Otherwise it fills a centered Box tinted with the theme's value color at
 * alpha20. Inside, it shows one of three things: an alert icon with a message picked by
 * errorMessageId, a progress spinner, or a check icon. The caller supplies all icon sizes and the
 * error text style.
 */
package drarevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.AppTheme
import app.labtest.ImageScanState
import app.theme.color.alpha20
import com.evvezo.android.h2syncapp.R

/**
 * The modifier order clips first, so the primary-colored background fills a circle of the given
 * diameter behind the check drawable.
 */
@Composable
private fun CompletedIcon(
    size: Dp = 40.dp
) {
    Image(
        painter = painterResource(R.drawable.ic_check),
        contentDescription = null,
        modifier = Modifier
            .clip(CircleShape)
            .size(size)
            .background(AppTheme.getColor().primary)
    )
}

/**
 * Stacks the alert icon above the message, with the message pushed down by topPadding, which
 * defaults to 8dp.
 */
@Composable
private fun ErrorContent(
    state: ImageScanState,
    iconSize: Dp,
    style: TextStyle,
    topPadding: Dp = 8.dp
) {
    Column(
         verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorIcon(iconSize)
        ErrorMessage(
            state = state, style =  style ,
            modifier = Modifier.padding(top = topPadding)
        )
    }
}

@Composable
private fun ErrorIcon(size: Dp) {
    Image(
        painter = painterResource(R.drawable.ic_alert),
        contentDescription = null,
        modifier = Modifier.size(size)
    )
}

@Composable
private fun ErrorMessage(
    state: ImageScanState,
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    // The explicit color and the 16.sp lineHeight take precedence over the matching fields in the
    // passed style.
    Text(
        text = stringResource(state.errorMessageId),
        modifier = modifier,
        color = AppTheme.getColor().onBackground,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
        style = style
    )
}

@Composable
private fun OverlayContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
            .background(AppTheme.getColor().value.alpha20),
        contentAlignment = Alignment.Center,
        content = content
    )
}


@Composable
fun StateOverlay(
    state: ImageScanState,
    completedIconSize:Dp,
    errorIconSize:Dp,
    errorTextStyle: TextStyle,
    modifier: Modifier = Modifier
) {


    // Returning early means no tint is drawn, so the content underneath stays untouched.
    if (!state.shouldShowOverlay()) return

    OverlayContainer(modifier = modifier) {
        // There is no else branch, so any type accepted by shouldShowOverlay but missing here
        // would draw only the empty tint.
        when {
            // Every InvalidState subtype goes to the error layout, not only the two with their own
            // message.
            state is ImageScanState.InvalidState ||
                    state is ImageScanState.ScanProgress.ScanFailed -> {
                ErrorContent(
                    state = state,
                    iconSize = errorIconSize,
                    style = errorTextStyle
                )
            }

            state is ImageScanState.ScanProgress.Scanning -> {
                CircularProgressIndicator(
                    color = AppTheme.getColor().primary
                )
            }

            state is ImageScanState.ScanProgress.ScanCompleted -> {
                CompletedIcon(
                    size=completedIconSize
                )
            }
        }
    }
}


/**
 * For example, SizeTooSmall maps to the non-compliant-size string. ScanFailed and every other
 * state, including any other InvalidState subtype, fall back to the interrupted string.
 */
private val ImageScanState.errorMessageId: Int
    get() = when (this) {
        is ImageScanState.InvalidState.SizeTooSmall,
        is ImageScanState.InvalidState.AspectRatioInvalid -> R.string.lab_ocr_error_non_compliant_size

        is ImageScanState.ScanProgress.ScanFailed ->
            R.string.lab_ocr_error_interrupted

        else -> R.string.lab_ocr_error_interrupted
    }

/**
 * This list must stay in step with the branches of the when in StateOverlay.
 */
private fun ImageScanState.shouldShowOverlay(): Boolean {
    return this is ImageScanState.InvalidState ||
            this is ImageScanState.ScanProgress.ScanFailed ||
            this is ImageScanState.ScanProgress.Scanning ||
            this is ImageScanState.ScanProgress.ScanCompleted
}
