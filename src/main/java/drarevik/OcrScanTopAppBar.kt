/*
 * Builds the OCR scan screen's top app bar: a close button that calls onBack, plus action icons
 * driven by OcrScanTopBarState and by the image source. The rotate action appears only when the
 * state asks for it. The add-photo action appears only for camera or gallery sources, and its icon
 * depends on which one. Each action takes both its enabled flag and its icon tint from the same
 * state field, so a disabled button also looks greyed out.
 */
package drarevik

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.common.AppTheme
import com.h2.labdata.model.data.LabEditOCRInput
import com.evvezo.android.h2syncapp.R
import labdata.viewmodel.OcrScanTopBarState

@Composable
private fun OcrScanTopAppBarActions(
    state: OcrScanTopBarState,
    from: LabEditOCRInput.From?,
    onRotateClick: () -> Unit,
    onAddPhotoClick: () -> Unit
) {
    // When shouldShowRotateButton is false the button is not shown at all; when it is shown but
    // disabled, it stays visible with the disabled tint.
    if (state.shouldShowRotateButton) {
        IconButton(
            onClick = onRotateClick,
            enabled = state.isRotateButtonEnabled,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_rotate),
                contentDescription = "close",
                tint = if (state.isRotateButtonEnabled) AppTheme.color.iconEnabled else AppTheme.color.iconDisabled,
            )
        }
    }

    // A null source hides the add-photo action, so a screen without a known source gets only the
    // close button and possibly rotate.
    if (from == LabEditOCRInput.From.Camera || from == LabEditOCRInput.From.Gallery) {
        IconButton(
            onClick = onAddPhotoClick,
            enabled = state.isAddPhotoButtonEnabled,
        ) {
            val icon = when (from) {
                LabEditOCRInput.From.Camera -> R.drawable.ic_camera_add
                LabEditOCRInput.From.Gallery -> R.drawable.ic_image_add
                // This branch cannot be reached because the check above already excludes null; it
                // exists only so the when expression is exhaustive.
                null -> throw NoWhenBranchMatchedException()
            }
            Icon(
                painter = painterResource(icon),
                contentDescription = "close",
                tint = if (state.isAddPhotoButtonEnabled) AppTheme.color.iconEnabled else AppTheme.color.iconDisabled,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OcrScanTopAppBar(
    from: LabEditOCRInput.From?,
    state: OcrScanTopBarState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onRotate: () -> Unit,
    onAddPhoto: () -> Unit
) {
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBack
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "close"
                )
            }
        },
        actions = {
            OcrScanTopAppBarActions(
                state = state,
                from = from,
                onRotateClick = onRotate,
                onAddPhotoClick = onAddPhoto,
            )
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = AppTheme.color.background),
    )
}
