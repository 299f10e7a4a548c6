/*
 * Shows a scanned photo full screen and zoomable, with close and rotate buttons in a top bar and a
 * delete button at the bottom. PhotoReviewScreen holds the delete-confirmation flag and passes
 * callbacks to PhotoReviewContent. The content keeps its own rotation angle, seeded from the
 * candidate, and reports each new angle upward through onRotate. onConfirmDelete is called only
 * from the dialog's confirm action, and both the system back press and the close button call
 * onBack.
 */
package app.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.RotateLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme
import drarevik.DrareVikFromPath
import app.labtest.OcrScanCandidate
import app.theme.color.withAlpha20
import baselib.ui.component.AppAlertDialog
import com.evvezo.android.h2syncapp.R

@Composable
fun PhotoReviewScreen(
    candidate: OcrScanCandidate,
    onConfirmDelete: (OcrScanCandidate) -> Unit = {},
    onRotate: (Float) -> Unit = {},
    onBack: () -> Unit = {},
) {
    // While this screen is composed, system back presses go to onBack, the same callback the close
    // button uses.
    BackHandler { onBack() }

    // remember keeps this flag across recompositions but not across configuration changes, because
    // it is not rememberSaveable.
    var showDeleteDialog by remember { mutableStateOf(false) }

    PhotoReviewContent(
        candidate = candidate,
        onDeleteClick = { showDeleteDialog = true },
        onRotate = onRotate,
        onBack = onBack,
    )

    // Confirm and dismiss both clear the flag to close the dialog; confirm first passes the same
    // candidate to onConfirmDelete.
    if (showDeleteDialog) {
        AppAlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirm = stringResource(R.string.delete),
            onConfirm = {
                onConfirmDelete(candidate)
                showDeleteDialog = false
            },
            dismiss = stringResource(R.string.cta_cancel),
            onDismiss = { showDeleteDialog = false },
            text = stringResource(R.string.lab_ocr_delete_photo_text),
        )
    }
}

@Composable
private fun PhotoReviewContent(
    candidate: OcrScanCandidate,
    onDeleteClick: () -> Unit,
    onRotate: (Float) -> Unit = {},
    onBack: () -> Unit,
) {
    // With no key on remember, candidate.rotate is read only on first composition. After that,
    // each rotate tap subtracts 90 and sends the new value to onRotate. Starting from 0, taps give
    // -90, -180, -270, then -360. The angle is never wrapped into a range, so it keeps decreasing.
    var rotation by remember { mutableStateOf(candidate.rotate) }

    Box(modifier = Modifier.background(H2Theme.color.background)) {
        // If photo or its localUrl is null, the image composable is still shown, with the elvis
        // fallback as its path.
        DrareVikFromPath(
            path = candidate.photo?.localUrl ?: "",
            contentDescription = "image",
            modifier = Modifier.fillMaxSize(),
            rotation = rotation,
            zoomable = true,
        )

        // Top bar: back button on the left, rotate button on the right
        PreviewTopAppBar(
            onClose = onBack,
            onRotate = {
                rotation -= 90f
                onRotate(rotation)
            },
            modifier = Modifier.align(Alignment.TopStart),
        )

        // Tapping only raises the dialog flag through onDeleteClick. The 28dp padding and the
        // navigation-bar inset add together, which keeps the button above the system bar.
        RemoveButton(
            onDelete = onDeleteClick,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 28.dp)
                .navigationBarsPadding()
        )
    }
}

/**
 * Material3's TopAppBar needs this opt-in. The title is empty, so only the two icon buttons
 * appear, on a theme-colored container.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PreviewTopAppBar(
    onClose: () -> Unit,
    onRotate: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // In both buttons, clip comes before background so the translucent fill is painted as a
    // circle.
    TopAppBar(
        modifier = modifier,
        title = { },
        navigationIcon = {
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .clip(CircleShape)
                    .size(36.dp)
                    .background(H2Theme.color.background.withAlpha20()),
            ) {
                Icon(
                    Icons.Outlined.Close,
                    contentDescription = "Close",
                )
            }
        },
        actions = {
            IconButton(
                onClick = onRotate,
                modifier = Modifier
                    .padding(end = 6.dp)
                    .clip(CircleShape)
                    .size(36.dp)
                    .background(H2Theme.color.background.withAlpha20()),
            ) {
                Icon(
                    Icons.Outlined.RotateLeft,
                    contentDescription = "Rotate",
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = H2Theme.color.topAppBarContainer,
        ),
    )
}

@Composable
private fun RemoveButton(
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Unlike the top-bar buttons, this button sets no size, so it keeps IconButton's default size;
    // clip again comes before background.
    IconButton(
        onClick = onDelete,
        modifier = modifier
            .clip(CircleShape)
            .background(H2Theme.color.background.withAlpha20()),
    ) {
        Icon(
            Icons.Outlined.Delete,
            contentDescription = "Delete",
        )
    }
}
