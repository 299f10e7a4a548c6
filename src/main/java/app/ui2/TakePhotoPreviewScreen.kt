/*
 * Shows a captured photo candidate full-screen so the user can rotate it, go back, or accept it
 * for scanning. The public screen reads the candidate from the view model's top-bar state and
 * turns the content's ExitEvent callbacks into view-model intents or navigation; the private
 * layers only lay out the bars and draw the image.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.common.AppTheme as H2Theme

import app.labtest.ImageScanState
import app.labtest.OcrScanCandidate

import com.evvezo.android.h2syncapp.R

import drarevik.DrareVikFromPath
import drarevik.OcrScanBottomBar
import drarevik.OcrScanTopAppBar
import labdata.viewmodel.OcrScanTopBarState

import labdata.viewmodel.LabReportEditOcrScanViewModel
import labdata.viewmodel.LabReportOcrTakePhotoUiState
import labdata.viewmodel.OcrAction

@Composable
fun TakePhotoPreviewScreen(
    ocrViewModel: LabReportEditOcrScanViewModel,
    onBack: () -> Unit,
    onNavigateToScan: () -> Unit,
) {
    // Collecting the flow as Compose state recomposes the screen whenever the view model publishes
    // a new top-bar state, such as after a rotation.
    val uiState by ocrViewModel.getTopBarState().collectAsState()

    // With no pending photo candidate the composable returns early and draws nothing.
    val candidate = uiState.takePhotoCandidate ?: return

    return TakePhotoPreviewContent(
        candidate = candidate,
        onEvent = {
            when (it) {
                is ExitEvent.OnBack -> {
                    onBack()
                }

                is ExitEvent.OnUse -> {
                    // The add intent is sent before navigating, so it is requested before the scan
                    // screen opens.
                    ocrViewModel.handleIntent(OcrAction.PhotoAction.AddCandidate(candidate))
                    onNavigateToScan()
                }

                is ExitEvent.OnRotate -> {
                    // Rotation keeps the user on this screen; the image turns only when the
                    // collected state supplies a candidate with a new rotate value.
                    ocrViewModel.handleIntent(OcrAction.CaptureAction.RotatePhoto(candidate))
                }
            }
        },
    )
}

@Composable
private fun TakePhotoPreviewContent(
    candidate: OcrScanCandidate,
    onEvent: (exitEvent: ExitEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        containerColor = H2Theme.instance.color.background,
        modifier = modifier,
        topBar = {
            OcrScanTopAppBar(
                null,
                state = OcrScanTopBarState(
                    shouldShowRotateButton = true,
                    isRotateButtonEnabled = true,
                    isAddPhotoButtonEnabled = false,
                ),
                onBack = {
                    onEvent(ExitEvent.OnBack)
                },
                onRotate = {
                    onEvent(ExitEvent.OnRotate)
                },
                onAddPhoto = {},
            )
        },
        bottomBar = {
            OcrScanBottomBar(
                text = stringResource(R.string.cta_choose_photo),
                enabled = true,
                onClick = {
                    onEvent(ExitEvent.OnUse)
                },
            )
        },
    ) {
        // The Scaffold's inner padding keeps the image clear of the top and bottom bars.
        PreviewContent(
            modifier = Modifier.padding(it),
            candidate = candidate,
        )
    }
}

@Composable
private fun PreviewContent(
    candidate: OcrScanCandidate,
    modifier: Modifier = Modifier,
) {
    DrareVikFromPath(
        modifier = modifier.fillMaxSize(),
        path = candidate.photo?.localUrl ?: "",
        contentDescription = "image",
        rotation = candidate.rotate,
        zoomable = candidate.state !is ImageScanState.InvalidState,
    )
}
