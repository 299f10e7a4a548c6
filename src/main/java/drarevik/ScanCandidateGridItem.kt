/*
 * Renders one square grid tile for an OCR scan candidate: its photo cropped and rotated, a state
 * overlay, and a delete button. ScanCandidateGridItem puts the content in a clickable, rounded,
 * square container. It binds the candidate into both callbacks, so the inner composables take
 * plain lambdas. Inside the box, later children draw over earlier ones: image first, then the
 * overlay, then the button in the top-end corner.
 */
package drarevik

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import app.image.RemoteImage
import app.labtest.ImageScanState
import app.labtest.OcrScanCandidate
import app.theme.color.withAlpha60

/**
 * True only for Ready, ScanFailed and InvalidState; any other state keeps the remove button
 * hidden.
 */
private fun isTerminalState(state: ImageScanState): Boolean =
    state is ImageScanState.ScanProgress.Ready ||
            state is ImageScanState.ScanProgress.ScanFailed ||
            state is ImageScanState.InvalidState

@Composable
private fun CandidateImage(candidate: OcrScanCandidate) {
    // A candidate without a photo passes a null URL; Crop fills the whole square, and the image is
    // rotated by candidate.rotate degrees.
    RemoteImage(
        imageUrl = candidate.photo?.localUrl,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .rotate(candidate.rotate),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun RemoveButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 32.dp
) {
    // The clip comes before the background, so the translucent overlay colour is drawn as a circle
    // of the given size.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .clip(CircleShape)
            .size(size)
            .background(AppTheme.color.overlayBackground.withAlpha60())
    ) {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete"
        )
    }
}

@Composable
private fun ScanCandidateContainer(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // aspectRatio(1f) makes the tile as tall as its grid cell is wide; clipping before clickable
    // keeps the ripple inside the 8dp rounded corners.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Composable
private fun BoxScope.ScanCandidateContent(
    candidate: OcrScanCandidate,
    showRemoveButton: Boolean,
    onRemove: () -> Unit
) {
    CandidateImage(candidate)

    // Composed after the image, so it draws on top, using a 40dp completed icon and an 18dp error
    // icon.
    StateOverlay(
        candidate.state,
        completedIconSize = 40.dp,
        errorIconSize = 18.dp,
        errorTextStyle = AppTheme.typography.caption,
        modifier = Modifier.fillMaxSize()
    )

    // Both must hold: the caller's flag alone does not show the button while the candidate is in a
    // non-terminal state.
    if (isTerminalState(candidate.state) && showRemoveButton) {
        RemoveButton(
            onClick = onRemove,
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.TopEnd)
        )
    }
}

@Composable
fun ScanCandidateGridItem(
    candidate: OcrScanCandidate,
    showRemoveButton: Boolean,
    modifier: Modifier = Modifier,
    onClick: (OcrScanCandidate) -> Unit = {},
    onRemove: (OcrScanCandidate) -> Unit = {},
) {
    // Each lambda captures this candidate, so a tap or remove reports which tile fired.
    ScanCandidateContainer(
        modifier = modifier,
        onClick = { onClick(candidate) }
    ) {
        ScanCandidateContent(candidate, showRemoveButton) {
            onRemove(candidate)
        }
    }
}
