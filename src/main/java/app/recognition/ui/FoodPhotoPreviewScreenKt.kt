/*
 * Shows a food photo full screen with a close button, an optional celebration toast and a bottom
 * action bar, and turns every user action into a FoodPhotoEvent passed to onEvent instead of
 * changing state here. FoodPhotoPreviewScreen reads FoodPhotoPreviewUiState, and the image loader
 * reports loading and error changes back through the same callback. The recognition button
 * measures its window bounds on each layout and stores them in a remembered Rect that anchors
 * RecognitionTooltip. The tooltip appears only after that button has been laid out at least once.
 */
package app.recognition.ui

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme as H2Theme
import baselib.ui.component.CelebrationToast
import baselib.ui.component.RecognitionTooltip
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.size.Size
import coil3.toBitmap
import com.h2.recognition.model.data.FoodPhotoPreviewUiState
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.evvezo.android.h2syncapp.R
import food.recognition.FoodPhotoEvent
import buttonstyle.ButtonTone
import drarevik.DrareVik
import sharing.AccessLevel
import ui.component.button.H2OutlinedButton
import ui.component.button.H2OutlinedButtonWithIcon
import ui.component.button.PrimaryButton
import ui.dialog.ProgressDialog

@Composable
fun FoodPhotoPreviewScreen(
    uiState: FoodPhotoPreviewUiState,
    onEvent: (FoodPhotoEvent) -> Unit = {},
) {
    // Stays null until RecognitionButton is laid out, so the tooltip check below cannot use a
    // stale or guessed anchor.
    val buttonBounds = remember { mutableStateOf<Rect?>(null) }

    // The dialog clears only when uiState.isLoadingPhoto turns false, which depends on how the
    // OnPhotoLoading events from FoodPhotoImage are handled.
    if (uiState.isLoadingPhoto) {
        ProgressDialog(stringResource(id = R.string.loading_photos))
    }

    // While the tooltip is visible, a tap anywhere on the Scaffold dismisses it; otherwise the
    // plain Modifier lets taps reach the image untouched.
    val backgroundModifier = if (uiState.showRecognitionTooltip) {
        Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = { onEvent(FoodPhotoEvent.OnTooltipDismiss) })
        }
    } else {
        Modifier
    }

    Scaffold(
        modifier = backgroundModifier,
        bottomBar = {
            PhotoPreviewBottomSection(
                uiState = uiState,
                modifier = Modifier.navigationBarsPadding(),
                onEvent = onEvent,
                onBoundsChanged = { bounds -> buttonBounds.updateBounds(bounds) },
            )
        },
        containerColor = H2Theme.color.background,
    ) { paddingValues ->
        val layoutDirection = LocalLayoutDirection.current
        // Top padding is left off on purpose so the photo extends under the top inset; the close
        // button and toast add that inset back themselves.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = paddingValues.calculateStartPadding(layoutDirection),
                    end = paddingValues.calculateEndPadding(layoutDirection),
                    bottom = paddingValues.calculateBottomPadding(),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            FoodPhotoImage(
                imageUrl = uiState.photoUrl,
                modifier = Modifier.fillMaxSize(),
                onLoadingChanged = { isLoading ->
                    onEvent(FoodPhotoEvent.OnPhotoLoading(isLoading))
                },
                onError = {
                    onEvent(FoodPhotoEvent.OnPhotoLoadError)
                },
            )

            // Its top offset is the Scaffold top inset plus edgePadding, so the icon stays below
            // the status bar even though the photo does not.
            CloseButton(
                onClick = { onEvent(FoodPhotoEvent.OnCloseClick) },
                modifier = Modifier
                    .padding(
                        start = H2Theme.spacing.edgePadding,
                        top = paddingValues.calculateTopPadding() + H2Theme.spacing.edgePadding,
                    )
                    .align(Alignment.TopStart),
            )

            // Stays composed while the flag is set; onFinished only sends the dismiss event, so
            // the toast disappears only when uiState turns the flag off.
            if (uiState.showPremiumTaskCompletedToast) {
                CelebrationToast(
                    messageRes = R.string.premium_food_ai_premium_toast,
                    modifier = Modifier
                        .padding(top = paddingValues.calculateTopPadding())
                        .align(Alignment.Center),
                    onFinished = { onEvent(FoodPhotoEvent.OnPremiumToastDismiss) },
                )
            }
        }
    }

    // Both conditions are needed: in ONLY_VIEW mode no recognition button exists, so bounds stay
    // null and no tooltip is shown even if the flag is set.
    if (uiState.showRecognitionTooltip && buttonBounds.value != null) {
        RecognitionTooltip(targetBounds = buttonBounds.value!!)
    }
}

/**
 * Loads the photo at full resolution and reports loading, success and error states to its
 * callbacks.
 */
@Composable
private fun FoodPhotoImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    onLoadingChanged: (Boolean) -> Unit = {},
    onLoaded: (Bitmap) -> Unit = {},
    onError: () -> Unit = {},
) {
    // With an empty URL nothing is drawn and no callbacks fire, so the caller's loading state is
    // never updated from here.
    if (imageUrl.isEmpty()) return

    // Size.ORIGINAL skips downscaling to the view size, and allowHardware(false) asks Coil for a
    // software bitmap so the Success result can be turned into a readable Bitmap.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .size(Size.ORIGINAL)
            .allowHardware(false)
            .build(),
        onState = remember(onLoadingChanged, onLoaded, onError) {
            { state: AsyncImagePainter.State ->
                onLoadingChanged(state !is AsyncImagePainter.State.Success)
                // Every state except Success reports loading as true, so the caller sees loading
                // end only after a successful decode.
                when (state) {
                    is AsyncImagePainter.State.Success -> {
                        // Relies on allowHardware(false) above; hardware bitmaps do not allow
                        // reading their pixels.
                        val bitmap = state.result.image.toBitmap()
                        onLoaded(bitmap)
                    }

                    is AsyncImagePainter.State.Error -> {
                        // Only raises the error event; any retry or message is left to whoever
                        // handles OnPhotoLoadError.
                        onError()
                    }

                    else -> Unit
                }
            }
        },
    )

    // zoomable is true, so the photo can be zoomed instead of staying fixed at fillMaxSize.
    DrareVik(
        painter = painter,
        contentDescription = "food photo",
        modifier = modifier,
        zoomable = true,
    )
}

@Composable
private fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The icon has a null contentDescription, so the button has no spoken label.
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // The white tint is drawn directly over the photo with no background behind it.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            modifier = Modifier.size(24.dp),
            contentDescription = null,
            tint = Color.White,
        )
    }
}

@Composable
private fun PhotoPreviewBottomSection(
    uiState: FoodPhotoPreviewUiState,
    modifier: Modifier = Modifier,
    onEvent: (FoodPhotoEvent) -> Unit = {},
    onBoundsChanged: (Rect) -> Unit = {},
) {
    // Wrapping the bar in a Column lets the navigationBarsPadding from the Scaffold apply below
    // the bar.
    Column(modifier = modifier) {
        // Bottom bar
        PhotoPreviewBottomBar(
            photo = uiState.intent,
            isRecognitionLocked = uiState.isRecognitionLocked,
            onEvent = onEvent,
            onBarBounds = onBoundsChanged,
        )
    }
}

@Composable
private fun PhotoPreviewBottomBar(
    photo: FoodRecognitionIntent.PreviewPhoto,
    isRecognitionLocked: Boolean,
    onEvent: (FoodPhotoEvent) -> Unit = {},
    onBarBounds: (Rect) -> Unit = {},
) {
    // In ONLY_VIEW mode the whole bar, including recognition, is left out, so the Scaffold bottom
    // padding falls to the navigation inset alone.
    if (photo.mode == AccessLevel.ONLY_VIEW) return
    // Only Upload or Delete, plus Recognition.
    Row(
        modifier = Modifier
            .shadow(elevation = H2Theme.spacing.elevation)
            .background(Color.White)
            .padding(
                horizontal = H2Theme.spacing.horizontalPadding,
                vertical = H2Theme.spacing.itemSpacing,
            )
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(H2Theme.spacing.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // UPLOAD and DELETE each add one button beside recognition; any other mode leaves
        // recognition alone, and with weight 1f it fills the row.
        when (photo.mode) {
            // Every button here dismisses the tooltip before sending its own event, so the tooltip
            // never stays open over the next action.
            AccessLevel.UPLOAD -> UploadButton(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                onClick = {
                    onEvent(FoodPhotoEvent.OnTooltipDismiss)
                    onEvent(FoodPhotoEvent.OnUploadClick)
                },
            )

            AccessLevel.DELETE -> DeleteButton(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                onClick = {
                    onEvent(FoodPhotoEvent.OnTooltipDismiss)
                    onEvent(FoodPhotoEvent.OnDeleteClick(photo.foodPhoto))
                },
            )

            else -> Unit
        }
        // IntrinsicSize.Min on the row together with fillMaxHeight makes this button and its
        // neighbour share the height of the taller one.
        RecognitionButton(
            isRecognitionLocked = isRecognitionLocked,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            onRecognize = {
                onEvent(FoodPhotoEvent.OnTooltipDismiss)
                onEvent(
                    FoodPhotoEvent.OnRecognitionClick(
                        isFromTakePhotoFlow = photo.isFromTakePhotoFlow,
                        foodPhoto = photo.foodPhoto,
                    ),
                )
            },
            onLockedClick = {
                onEvent(FoodPhotoEvent.OnTooltipDismiss)
                onEvent(FoodPhotoEvent.OnLockedRecognitionClick)
            },
            onBoundsChanged = onBarBounds,
        )
    }
}

/**
 * The test tag is attached after the caller's modifier, so UI tests can find this button whatever
 * weight or size it gets.
 */
@Composable
private fun UploadButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    H2OutlinedButton(
        text = stringResource(R.string.food_photo_upload_btn),
        onClick = onClick,
        modifier = modifier.testTag("upload_button"),
    )
}

/**
 * Orange tone marks delete as a destructive action, unlike the neutral upload button.
 */
@Composable
private fun DeleteButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    H2OutlinedButton(
        text = stringResource(id = R.string.food_diary_preview_delete_photo),
        onClick = onClick,
        modifier = modifier,
        tone = ButtonTone.Orange,
    )
}

@Composable
private fun RecognitionButton(
    isRecognitionLocked: Boolean,
    modifier: Modifier = Modifier,
    onRecognize: () -> Unit = {},
    onLockedClick: () -> Unit = {},
    onBoundsChanged: (Rect) -> Unit = {},
) {
    // Reports the button's bounds in window coordinates, used to anchor the tooltip.
    val positionedModifier = modifier.onGloballyPositioned { coordinates ->
        val position = coordinates.positionInWindow()
        // Size is in pixels, like positionInWindow, so both can be added: position (24, 1800) with
        // size 500×120 gives Rect(24, 1800, 524, 1920).
        val size = coordinates.size
        // Runs again after every layout or move, so the stored anchor follows the button when the
        // bar shifts.
        onBoundsChanged(
            Rect(
                left = position.x,
                top = position.y,
                right = position.x + size.width,
                bottom = position.y + size.height,
            ),
        )
    }

    // Both branches use positionedModifier, so the tooltip is anchored the same way whether
    // recognition is locked or not.
    if (isRecognitionLocked) {
        H2OutlinedButtonWithIcon(
            text = stringResource(R.string.food_ai_recognition_btn),
            icon = R.drawable.ic_lock,
            modifier = positionedModifier,
            onClick = onLockedClick,
        )
    } else {
        // Unlocked recognition sends OnRecognitionClick with the photo and flow flag; the locked
        // branch sends only OnLockedRecognitionClick.
        PrimaryButton(
            text = stringResource(R.string.food_ai_recognition_btn),
            onClick = onRecognize,
            modifier = positionedModifier,
        )
    }
}

/**
 * mutableStateOf uses structural equality by default, so writing an equal Rect on each layout pass
 * does not trigger a recomposition.
 */
private fun MutableState<Rect?>.updateBounds(rect: Rect) {
    value = rect
}
