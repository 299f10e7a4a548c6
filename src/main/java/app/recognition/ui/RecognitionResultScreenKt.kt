/*
 * Renders the food-recognition screen from a RecognitionState. While recognizing, it shows the
 * photo under a looping scan animation and an animated progress bar. Once completed, it slides up
 * a bottom sheet with the result list and shows a basket summary bar. RecognitionResultScreen
 * holds the sheet state and a shared topInset: RecognizingContent writes the photo's window
 * y-position into it, and RecognitionCompletedContent later reads it as its slide-up offset. User
 * actions and photo load outcomes leave only through onEvent.
 */
package app.recognition.ui

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import app.theme.color.withAlpha0
import app.theme.color.withAlpha30
import baselib.ui.component.ActionCard
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evvezo.android.h2syncapp.R
import food.recognition.item.FoodItem
import food.recognition.item.RecognitionSummary
import food.recognition.ProgressState
import food.recognition.RecognitionState
import food.recognition.RecognitionUiEvent
import format.number.formatFloat
import kotlinx.coroutines.launch
import transition.animatedFadeIn
import transition.animatedSlideUp

/**
 * Shows either the current stage message or a check-mark "done" row, above a bar whose fill
 * animates toward the reported progress.
 */
@Composable
private fun RecognitionProgressIndicator(
    progress: Int,
    stage: ProgressState,
    showDone: Boolean,
    modifier: Modifier = Modifier
) {
    // Treats progress as a percentage, so 40 becomes a target of 0.4.
    val progressF = progress / 100f
    // Each new target restarts the tween from the current fill. Steps below 100 take 1000 ms, and
    // the final move to 100 takes 500 ms.
    val progressAnimation by animateFloatAsState(
        label = "progress_animation",
        targetValue = progressF,
        animationSpec = tween(if (progress < 100) 1000 else 500)
    )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = 0.dp,
                horizontal = AppTheme.spacing.pageHorizontal
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showDone) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    space = AppTheme.spacing.small
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_check_with_green_circle),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.spacing.iconSize),
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = stringResource(R.string.food_ai_advanced_progress_done),
                    color = AppTheme.color.onSurface,
                    style = AppTheme.typography.body
                )
            }
        } else {
            Text(
                text = stringResource(stage.messageResId),
                color = AppTheme.color.onSurface,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
        // The visible track is the 30%-alpha pill drawn by background(), because trackColor is
        // fully transparent.
        LinearProgressIndicator(
            progress = { progressAnimation },
            modifier = Modifier
                .width(AppTheme.spacing.progressBar.width)
                .height(AppTheme.spacing.verticalGap)
                .background(color = AppTheme.color.onSurface.withAlpha30, shape = CircleShape),
            color = AppTheme.color.onSurface,
            trackColor = AppTheme.color.onSurface.withAlpha0,
            drawStopIndicator = {
                // Remove the default stop indicator (dot) at the end of the progress bar
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecognitionResultScreen(
    uiState: RecognitionState,
    onEvent: (RecognitionUiEvent) -> Unit = {},
) {
    val sheetState = rememberBottomSheetScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // The sheet can rise to the screen height minus the photo frame. For example, an 800 dp screen
    // with a 240 dp frame gives 560 dp.
    val sheetMaxHeight = LocalConfiguration.current.screenHeightDp.dp - AppTheme.spacing.photoFrameSize
    // The peek height stays 0 until isFinished, then grows to sheetMaxHeight over 500 ms, which
    // slides the sheet in from the bottom.
    val slideSheetUpOffset by animateDpAsState(
        label = "sheet_slide_up_animation",
        targetValue = if (uiState.isFinished) sheetMaxHeight else 0.dp,
        animationSpec = tween(500)
    )
    // Gating on isFinished keeps the back handler and the status-bar fraction inactive before
    // completion, even if the sheet state reads Expanded.
    val isSheetExpanded = uiState.isFinished &&
            sheetState.bottomSheetState.currentValue == SheetValue.Expanded
    // Eases between 0 and 1 as the sheet expands or collapses; FoodRecognitionResultList receives
    // it as statusBarFraction.
    val expandProgress by animateFloatAsState(
        label = "sheet_expand_progress",
        targetValue = if (isSheetExpanded) 1f else 0f
    )
    // Holds the recognizing photo's window y-position in dp, which the completed photo uses as its
    // slide-up offset. It stays 0 if Completed arrives without a Recognizing phase first having
    // laid out the photo.
    val topInset = remember { mutableStateOf(0.dp) }

    // Expand the sheet when more items arrive after an earlier non-empty result
    if (uiState is RecognitionState.Completed) {
        // Saveable, so the last seen count survives configuration changes and a rotation does not
        // count as new items.
        val lastFoodItemsSize = rememberSaveable { mutableStateOf(0) }
        LaunchedEffect(uiState.resultItems.size) {
            val newItemsSize = uiState.resultItems.size
            // The range 1..<new requires a previous count of at least 1 that is below the new
            // count. So 0→3 does not expand, 3→5 expands, and 5→5 or 5→2 do not.
            if (lastFoodItemsSize.value in 1..<newItemsSize) {
                sheetState.bottomSheetState.expand()
            }
            // Recorded after every size change, so the next comparison is against this count.
            lastFoodItemsSize.value = newItemsSize
        }
    }

    // While the sheet is expanded, back collapses it to its peek height instead of leaving the
    // screen. When it is not expanded, back falls through to other handlers.
    BackHandler(enabled = isSheetExpanded) {
        // partialExpand suspends, so it runs in the composition-scoped coroutine scope rather than
        // inside the handler.
        coroutineScope.launch { sheetState.bottomSheetState.partialExpand() }
    }

    Scaffold(
        containerColor = AppTheme.color.background,
        bottomBar = {
            if (uiState is RecognitionState.Completed) {
                // The basket bar exists only in the Completed state, so nothing reserves bottom
                // space while recognizing.
                FoodBottomBasket(
                    uiState.recognitionSummary,
                    onClick = { onEvent(RecognitionUiEvent.OnDoneActionClick) }
                )
            }
        }
    ) { paddingValues ->
        BottomSheetScaffold(
            sheetContent = {
                if (uiState is RecognitionState.Completed) {
                    FoodRecognitionResultList(
                        uiState = uiState,
                        statusBarFraction = expandProgress,
                        onEvent = onEvent
                    )
                }
            },
            scaffoldState = sheetState,
            sheetPeekHeight = slideSheetUpOffset,
            sheetContainerColor = AppTheme.color.onSurface,
            sheetDragHandle = { BottomSheetDragHandle() },
            containerColor = AppTheme.color.background,
        ) {
            // Top padding is dropped so the photo can sit under the status bar; the back button
            // applies the status-bar inset itself.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = paddingValues.calculateLeftPadding(LocalLayoutDirection.current),
                        top = 0.dp,
                        end = paddingValues.calculateRightPadding(LocalLayoutDirection.current),
                        bottom = paddingValues.calculateBottomPadding()
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Idle draws nothing, leaving only the back button.
                when (uiState) {
                    is RecognitionState.Idle -> Unit
                    is RecognitionState.Recognizing -> RecognizingContent(
                        state = uiState,
                        onSizeChanged = { size -> topInset.value = size },
                        onBitmapLoaded = { onEvent(RecognitionUiEvent.OnPhotoLoadSuccess(it)) },
                        onDone = { onEvent(RecognitionUiEvent.OnPhotoLoadError) }
                    )

                    is RecognitionState.Completed -> RecognitionCompletedContent(
                        photoPath = uiState.photoPath,
                        items = uiState.resultItems,
                        offset = topInset.value
                    )
                }
                // Placed after the state content in the Box, so it draws on top of the photo.
                BackButton(
                    onClick = { onEvent(RecognitionUiEvent.OnBackClick) },
                    modifier = Modifier
                        .windowInsetsPadding(WindowInsets.statusBars)
                        .align(Alignment.TopStart)
                )
            }
        }
    }
}

/**
 * Centers the photo frame, with the scan animation overlaid, above the progress indicator. It
 * reports the frame's vertical window position upward on each layout pass.
 */
@Composable
private fun RecognizingContent(
    state: RecognitionState.Recognizing,
    onSizeChanged: (Dp) -> Unit,
    onBitmapLoaded: (Bitmap) -> Unit = {},
    onDone: () -> Unit = {}
) = Column(
    modifier = Modifier.Companion.fillMaxSize(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Companion.CenterHorizontally
) {
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .size(AppTheme.spacing.photoFrameSize)
            // Reports the photo's vertical position in the window
            .onGloballyPositioned {
                // Converts the pixel y to dp with the current density. For example, 300 px at
                // density 2.0 gives 150 dp.
                with(density) {
                    val offset = it.positionInWindow()
                    onSizeChanged(offset.y.toDp())
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // Load success and failure are reported through the callbacks, which the screen turns into
        // OnPhotoLoadSuccess or OnPhotoLoadError events.
        FoodRecognitionPhoto(
            modifier = Modifier.Companion.fillMaxSize(),
            photoPath = state.photoPath,
            onLoaded = onBitmapLoaded,
            onError = onDone
        )
        // Drawn after the photo in the same Box, so the scan overlay sits on top of it.
        FoodScanningAnimation(modifier = Modifier.Companion.fillMaxSize())
    }
    Spacer(modifier = Modifier.Companion.height(AppTheme.spacing.iconSize))
    RecognitionProgressIndicator(
        progress = state.currentProgress,
        stage = state.currentStage,
        showDone = state.showDoneMessage,
    )
}

/**
 * Padding is applied before size, so the iconInset square is laid out inside the inset padding.
 */
@Composable
private fun BackButton(onClick: () -> Unit, modifier: Modifier = Modifier) = IconButton(
    modifier = modifier
        .padding(
            horizontal = AppTheme.spacing.iconInset,
            vertical = AppTheme.spacing.iconVerticalInset
        )
        .size(AppTheme.spacing.iconInset),
    onClick = onClick
) {
    Icon(
        painter = painterResource(R.drawable.icon_play_vector),
        contentDescription = "Back",
        tint = AppTheme.color.onSurface
    )
}

/**
 * A rounded bar of dragHandleWidth by dragHandleHeight, pushed down from the sheet's top edge by
 * verticalGap.
 */
@Composable
private fun BottomSheetDragHandle(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.padding(top = AppTheme.spacing.verticalGap),
        color = AppTheme.color.surface,
        shape = RoundedCornerShape(AppTheme.spacing.handleRadius)
    ) {
        Box(
            Modifier.size(
                width = AppTheme.spacing.dragHandleWidth,
                height = AppTheme.spacing.dragHandleHeight
            )
        )
    }
}

@Composable
private fun FoodBottomBasket(
    summary: RecognitionSummary,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // selectedCount is passed both as the plural quantity and as the format argument, so it picks
    // the singular or plural wording and also fills the number.
    val title = pluralStringResource(R.plurals.food_ai_msg_basket, summary.selectedCount, summary.selectedCount)
    // Calories are formatted with 0 passed to formatFloat and carbs with 1.
    val description = stringResource(
        R.string.food_msg_basket_summary,
        summary.totalCalories.formatFloat(0),
        summary.totalCarbs.formatFloat(1)
    )
    ActionCard(
        modifier = modifier.animatedFadeIn(duration = 500),
        onClick = onClick,
        title = title,
        description = description
    )
}

/**
 * Plays the scan animation from the food_image_scan.json asset on an endless loop. It is composed
 * only while RecognizingContent is shown, so it stops when the state changes.
 */
@Composable
private fun FoodScanningAnimation(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("food_image_scan.json")
    )
    LottieAnimation(
        modifier = modifier,
        composition = composition,
        iterations = LottieConstants.IterateForever
    )
}

/**
 * Shows the photo with the recognized items passed in, sliding it up from the offset captured
 * during recognition.
 */
@Composable
private fun RecognitionCompletedContent(
    photoPath: String,
    items: List<FoodItem>,
    offset: Dp,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // offset is the recognizing photo's former window y, passed to animatedSlideUp as its
        // starting shift.
        FoodRecognitionPhoto(
            modifier = Modifier
                .align(Alignment.TopStart)
                .animatedSlideUp(offset),
            photoPath = photoPath,
            foodItems = items
        )
    }
}
