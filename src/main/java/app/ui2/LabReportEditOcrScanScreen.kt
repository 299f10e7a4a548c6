/*
 * Drives the screen where a user scans lab report photos with OCR and then opens the results.
 * LabReportEditOcrScanScreen collects the UI state and the results flow from the view model. It
 * turns a finished, non-null result into navigation or an empty-result dialog, and it maps each
 * PreviewEvent raised lower down to a navigation callback or a view-model intent.
 * LabReportEditOcrContent lays out the top bar, a tips button, a bottom action bar and the body.
 * OcrContent shows one full-screen photo when there is a single candidate and a two-column grid
 * otherwise. The dialog flags live in this file's composables, while candidate data and scan
 * progress come only from LabReportOcrUiState.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.analytics2.logEvent
import app.common.AppTheme as H2Theme
import app.files3.NetworkMonitor
import app.labtest.ImageScanState
import app.labtest.OcrScanCandidate
import app.labtest.OcrScanResult
import baselib.ui.component.AppAlertDialog
import com.h2.labdata.model.data.LabEditOCRInput.From
import com.evvezo.android.h2syncapp.R
import drarevik.DrareVikFromPath
import drarevik.OcrScanBottomBar
import drarevik.OcrScanTopAppBar
import drarevik.ScanCandidateGridItem
import drarevik.StateOverlay
import labdata.viewmodel.LabReportEditOcrScanViewModel
import labdata.viewmodel.LabReportOcrUiState
import labdata.viewmodel.OcrAction
import lab.ocr.LabFileProvider
import modifiers.enabled
import ui.component.button.H2OutlinedButton
import ui.component.button.PrimaryButton

@Composable
fun LabReportEditOcrScanScreen(
    from: From,
    ocrViewModel: LabReportEditOcrScanViewModel,
    onBack: () -> Unit,
    onExit: () -> Unit,
    onNavigateToReview: (candidate: OcrScanCandidate) -> Unit,
    onNavigateToResult: (candidates: List<OcrScanResult>) -> Unit,
    onNavigateToTips: () -> Unit,
    onTakePhoto: () -> Unit,
    onSelectPhoto: () -> Unit,
) {
    // The UI state is the only input for rendering; results is read separately and is nullable, so
    // while it is null neither the effect below nor ChoosePhotoClick does anything.
    val uiState by ocrViewModel.getUiState().collectAsState()

    val results by ocrViewModel.getResults().collectAsState()
    val context = LocalContext.current
    // These flags are held with remember, so they reset to false if the composition is recreated,
    // for example on a configuration change.
    var showNeedInternetDialog by remember { mutableStateOf(false) }
    var showEmptyResult by remember { mutableStateOf(false) }

    // Open the results when anything was recognized, otherwise show the empty-result dialog
    LaunchedEffect(results) {
        results?.let {
            // An empty list or results with no lab items open the empty dialog: two results with 0
            // and 3 items sum to 3 and navigate, while two results with 0 items each sum to 0 and
            // show the dialog. The effect is keyed on results, so it runs again only when a new
            // value arrives.
            if (it.isNotEmpty() && it.sumOf { it.labImageData.labItems.size } > 0) {
                onNavigateToResult(it)
            } else {
                showEmptyResult = true
            }
        }
    }

    if (showNeedInternetDialog) {
        AppAlertDialog(
            onDismissRequest = { showNeedInternetDialog = false },
            title = stringResource(R.string.general_need_internet_dialog_title),
            text = stringResource(R.string.general_need_internet_dialog),
            confirm = stringResource(R.string.cta_got_it),
            onConfirm = { showNeedInternetDialog = false },
        )
    }
    // Each choice clears the flag after invoking its callback, so the dialog closes whichever
    // button is used.
    if (showEmptyResult) {
        EmptyResultDialog(
            onDismiss = {
                showEmptyResult = false
            }, onRechoosePhoto = {
                onBack()
                showEmptyResult = false
            }, onExit = {
                onExit()
                showEmptyResult = false
            })
    }

    // Every user action in the content arrives here as one PreviewEvent, so this when is the
    // single place that decides what each tap does. CancelClick opens the camera, ConfirmClick
    // opens photo selection and DismissClick opens the tips.
    LabReportEditOcrContent(
        uiState = uiState,
        from = from,
    ) { event ->
        when (event) {
            is PreviewEvent.BackClick -> onBack()
            is PreviewEvent.CancelClick -> onTakePhoto()
            is PreviewEvent.ConfirmClick -> onSelectPhoto()
            is PreviewEvent.CandidateClick -> onNavigateToReview(event.candidate)
            is PreviewEvent.RemoveCandidate -> ocrViewModel.handleIntent(OcrAction.PhotoAction.RemoveCandidate(event.candidate))

            is PreviewEvent.Rotate -> ocrViewModel.handleIntent(OcrAction.PhotoAction.RotateCandidate(event.candidate))

            is PreviewEvent.DismissClick -> onNavigateToTips()
            is PreviewEvent.RetakeClick -> {
                // Connectivity is checked at tap time. When offline, no scan intent is sent and
                // only the need-internet dialog appears.
                if (NetworkMonitor.instance.isConnected) {
                    // A new LabFileProvider is built from the current context on every scan
                    // request.
                    ocrViewModel.handleIntent(OcrAction.PhotoAction.ScanImage(LabFileProvider(context)))
                } else {
                    showNeedInternetDialog = true
                }
            }

            is PreviewEvent.ChoosePhotoClick -> {
                // This path passes the current results on as they are, without the lab-item count
                // check used by the effect above.
                results?.let {
                    onNavigateToResult(it)
                }
            }
        }
    }
}

@Composable
private fun LabReportEditOcrContent(
    uiState: LabReportOcrUiState,
    modifier: Modifier = Modifier,
    from: From,
    onEvent: (PreviewEvent) -> Unit
) {
    val colors = H2Theme.color
    val scanCandidates = uiState.scanCandidates
    val topBarState = uiState.topBarState

    // The rotate action always targets the first candidate in the list.
    Scaffold(modifier = modifier,
        topBar = {
            OcrScanTopAppBar(from, topBarState, onBack = {
                onEvent(PreviewEvent.BackClick)
            }, onRotate = { onEvent(PreviewEvent.Rotate(scanCandidates.first())) }, onAddPhoto = {
                when (from) {
                    From.Camera -> onEvent(PreviewEvent.CancelClick)
                    From.Gallery -> onEvent(PreviewEvent.ConfirmClick)
                }
            })
        },
        bottomBar = {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The tips button is given an enabled value of false while a scan is running.
                TipsButton(
                    onClick = {
                        onEvent(PreviewEvent.DismissClick)
                    },
                    modifier = Modifier
                        .padding(bottom = H2Theme.spacing.large)
                        .align(Alignment.CenterHorizontally)
                        .enabled(!uiState.scanning)
                )

                // all() is true for an empty list, so with no candidates the bar shows "view
                // results" instead of the scan button.
                val allScanCompleted =
                    scanCandidates.all { it.state is ImageScanState.ScanProgress.ScanCompleted }
                if (allScanCompleted) {
                    OcrScanBottomBar(text = stringResource(id = R.string.lab_ocr_view_results),
                        enabled = !uiState.hasProcessingCandidate(),
                        onClick = {
                            onEvent(PreviewEvent.ChoosePhotoClick)
                        })
                } else {
                    // Until every candidate has completed, the bar starts the scan. Both bars are
                    // disabled while any candidate is still processing.
                    OcrScanBottomBar(text = stringResource(id = R.string.lab_ocr_keep_photo),
                        enabled = !uiState.hasProcessingCandidate(),
                        onClick = {
                            val containsFailed =
                                scanCandidates.any { it.state is ImageScanState.ScanProgress.ScanFailed }

                            if (containsFailed) {
                                // The event name depends on whether any candidate failed earlier;
                                // for example, [Completed, Failed] logs the resume event. Either
                                // way the same RetakeClick follows, which scans only when a
                                // connection is available.
                                logEvent("tap_resume_scan_lab_report")
                            } else {
                                logEvent("tap_start_scan_lab_report")
                            }
                            onEvent(PreviewEvent.RetakeClick)
                        })
                }
            }
        }, containerColor = colors.background
    ) { paddings ->

        OcrContent(
            uiState = uiState,
            onCandidateClick = { onEvent(PreviewEvent.CandidateClick(it)) },
            onCandidateRemove = { onEvent(PreviewEvent.RemoveCandidate(it)) },
            modifier = Modifier.padding(paddings)
        )
    }
}

@Composable
private fun OcrContent(
    uiState: LabReportOcrUiState,
    modifier: Modifier = Modifier,
    onCandidateClick: (OcrScanCandidate) -> Unit,
    onCandidateRemove: (OcrScanCandidate) -> Unit
) {
    val isScanning = uiState.scanning
    val scanCandidates = uiState.scanCandidates
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Exactly one candidate gets the zoomable full-screen view, while zero or two or more
        // candidates use the grid, so an empty list still renders the grid with its hint row.
        if (scanCandidates.size == 1) {
            SingleScanCandidateContent(candidate = scanCandidates.first())
        } else {
            MultipleScanCandidatesContent(
                candidates = scanCandidates,
                scanning = isScanning,
                onCandidateClick = onCandidateClick,
                onCandidateRemove = onCandidateRemove
            )
        }
    }
}

@Composable
private fun MultipleScanCandidatesContent(
    candidates: List<OcrScanCandidate>,
    scanning: Boolean,
    onCandidateClick: (OcrScanCandidate) -> Unit,
    onCandidateRemove: (OcrScanCandidate) -> Unit
) {
    // Holds the candidate waiting for delete confirmation. A grid remove tap only sets this value,
    // and the actual removal happens in the dialog's confirm handler.
    var deletedPhotoCandidate by remember {
        mutableStateOf<OcrScanCandidate?>(null)
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The hint row spans both columns, so it sits above the photos as a full-width header.
        item(span = { GridItemSpan(maxLineSpan) }) {
            // Candidates in InvalidState are ignored, and at least one valid candidate is needed:
            // [Completed, Invalid] gives true, while [Invalid] alone or an empty list gives false.
            val allCompleted =
                candidates.filter { it.state !is ImageScanState.InvalidState }.isNotEmpty() && candidates.filter { it.state !is ImageScanState.InvalidState }
                    .all { it.state is ImageScanState.ScanProgress.ScanCompleted }
            // The limit counts every candidate, invalid ones included, so four photos of any state
            // show the max-reached hint.
            val maxLimitReached = candidates.size >= 4

            ScanHintView(
                allCompleted, maxLimitReached, scanning
            )
        }

        // Items are keyed by photo filename, so a removed photo keeps its identity for the
        // animateItem placement animation instead of being matched by position.
        items(
            count = candidates.size,
            key = { index -> candidates[index].photo?.filename ?: "" },
            contentType = { _ -> null },
        ) { index ->
            val candidate = candidates[index]
            // Grid items receive an enabled value of false while scanning, and their remove action
            // only opens the confirmation dialog.
            ScanCandidateGridItem(
                candidate,
                !scanning,
                Modifier.animateItem(),
                onClick = onCandidateClick,
                onRemove = {
                    deletedPhotoCandidate = candidate
                },
            )
        }
    }

    // Copying the delegated state into a local val allows the null check to smart-cast it, and the
    // confirm lambda captures this fixed, non-null candidate.
    val candidateToDelete = deletedPhotoCandidate
    if (candidateToDelete != null) {
        AppAlertDialog(
            onDismissRequest = { deletedPhotoCandidate = null },
            text = stringResource(id = R.string.lab_ocr_delete_photo_text),
            confirm = stringResource(id = R.string.lab_ocr_delete_photo_title),
            dismiss = stringResource(id = R.string.cta_cancel),
            onDismiss = {
                deletedPhotoCandidate = null
            },
            onConfirm = {
                onCandidateRemove(candidateToDelete)
                deletedPhotoCandidate = null
            }
        )
    }
}

@Composable
private fun SingleScanCandidateContent(candidate: OcrScanCandidate) {
    // Stays at IntSize.Zero until the image reports its size, and until then the overlay simply
    // fills the whole box.
    var imageSize by remember { mutableStateOf(IntSize.Zero) }
    DrareVikFromPath(
        path = candidate.photo?.localUrl ?: "",
        contentDescription = "image",
        modifier = Modifier.fillMaxSize(),
        zoomable = candidate.state !is ImageScanState.ScanProgress.Ready,
        rotation = candidate.rotate,
        onSizeChanged = { imageSize = it }
    )

    // The overlay is drawn after the image in the same parent, so it sits on top, and
    // sizedModifier gives it the image's aspect ratio once the size is known.
    StateOverlay(
        candidate.state, 40.dp, 36.dp, H2Theme.typography.caption, Modifier.sizedModifier(imageSize)
    )
}

@Composable
private fun TipsButton(
    onClick: () -> Unit, modifier: Modifier = Modifier
) {
    TextButton(
        onClick = onClick, modifier = modifier
    ) {
        Text(
            text = stringResource(id = R.string.lab_ocr_view_tips),
            color = H2Theme.color.primary,
            style = H2Theme.typography.button
        )
    }
}

@Composable
private fun ScanHintView(
    allCompleted: Boolean, maxLimitReached: Boolean, scanning: Boolean
) {
    // The checks run in order, so completion wins over scanning, and scanning wins over the limit.
    // For example, with all candidates completed and four photos present, the hint reads "done".
    // When none of the checks applies, the text is empty and the row stays blank.
    val hintText = when {
        allCompleted -> stringResource(id = R.string.lab_ocr_status_done)
        scanning -> stringResource(id = R.string.lab_ocr_status_scanning_all)
        maxLimitReached -> stringResource(id = R.string.lab_ocr_status_max_reached)
        else -> ""
    }
    Text(
        text = hintText,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = H2Theme.typography.body
    )

}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EmptyResultDialog(
    onDismiss: () -> Unit, onRechoosePhoto: () -> Unit, onExit: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onDismiss, which only hides the dialog.
    // The two buttons instead go back to choose another photo or leave the flow.
    BasicAlertDialog(onDismissRequest = onDismiss) {
        Surface(
            shape = MaterialTheme.shapes.small, color = H2Theme.color.surface
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        start = H2Theme.spacing.medium,
                        end = H2Theme.spacing.medium,
                        top = 52.dp,
                        bottom = H2Theme.spacing.small
                    ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.img_general_empty_status_no_results),
                    contentDescription = "image",
                )
                Text(
                    text = stringResource(id = R.string.lab_ocr_no_results),
                    textAlign = TextAlign.Center,
                    style = H2Theme.typography.body
                )
                PrimaryButton(
                    text = stringResource(id = R.string.lab_ocr_no_results_rechoose_photo),
                    onClick = onRechoosePhoto, modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = H2Theme.spacing.medium)
                )
                H2OutlinedButton(
                    text = stringResource(id = R.string.lab_ocr_no_results_exit),
                    onClick = onExit, modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = H2Theme.spacing.xlarge)
                )
            }

        }
    }
}

// Keeps the image's aspect ratio once its size is known
private fun Modifier.sizedModifier(size: IntSize): Modifier {
    // The ratio is computed only when a non-zero size has been reported. For a 1200x1600 image it
    // is 1200/1600 = 0.75, so the overlay is fitted to the same width-to-height shape as the
    // photo. When the size is still zero, the receiver is not used and a plain fillMaxSize
    // modifier is returned.
    val base = Modifier.fillMaxSize()
    return if (size == IntSize.Zero) {
        base
    } else {
        this.then(
            base.aspectRatio(
                ratio = size.width.toFloat() / size.height.toFloat()
            )
        )
    }
}
