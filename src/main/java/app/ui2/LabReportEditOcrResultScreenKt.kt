/*
 * Renders the review step for OCR-scanned lab reports: a pager of scanned photos at the top, a
 * sheet listing the lab items read from the current photo, and a bottom bar with the total item
 * count and an add button. LabReportEditOcrResultScreen pushes the incoming results into
 * ScanResultsViewModel, collects its uiState, and turns each ScanResultAction raised by the
 * stateless composables below into a view-model dispatch, a fragment-based edit sheet, or a
 * discard dialog. Edits and removals go through scanViewModel.dispatch, and on submit the current
 * scan results go to LabReportEditViewModel.applyOcrResults. The screen leaves through onBack when
 * the scan list becomes empty, after submitting, or when the user confirms discarding.
 */
package app.ui2

import app.analytics2.logEventWithParams
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.AppTheme as H2Theme
import app.labtest.LabImageData
import app.labtest.LabItem
import app.labtest.OcrScanResult
import app.theme.color.withAlpha30
import app.theme.color.withAlpha60
import app.ui2.ScanResultAction.Back as BackAction
import app.ui2.ScanResultAction.Remove as RemoveAction
import app.ui2.ScanResultAction.ShowEditBottomSheet as ShowEditBottomSheetAction
import app.ui2.ScanResultAction.Submit as SubmitAction
import baselib.ui.component.AppAlertDialog
import com.h2.labdata.view.dialog.LabDataDialogs
import com.h2.models.diary.DiaryPhoto
import com.h2.models.unit.utils.HeightUtils
import com.evvezo.android.h2syncapp.R
import format.number.parseFloat
import drarevik.DrareVikFromPath
import drarevik.ResultSheet
import lab.test.LabTest
import labdata.viewmodel.LabEditAction.EditItem
import labdata.viewmodel.LabEditAction.RemoveItem
import labdata.viewmodel.LabEditAction.RemoveResult
import labdata.viewmodel.LabReportEditOcrViewModel
import labdata.viewmodel.LabReportEditViewModel
import labdata.viewmodel.LabReportOcrResultUiState
import labdata.viewmodel.ScanResultsViewModel
import ui.component.button.PrimaryButton
import ui.typography.toFixedFontSizeStyle

/**
 * Entry composable that owns the screen's side effects, while ScreenContent only reports user
 * intent as ScanResultAction events. The results parameter seeds the view model, and uiState
 * becomes the source for everything that is drawn. isUpdate is passed through unchanged to
 * applyOcrResults on submit.
 */
@Composable
fun LabReportEditOcrResultScreen(
    scanViewModel: ScanResultsViewModel = viewModel(),
    ocrViewModel: LabReportEditOcrViewModel,
    editViewModel: LabReportEditViewModel,
    results: List<OcrScanResult>,
    isUpdate: Boolean,
    onBack: () -> Unit,
) {
    val uiState by scanViewModel.uiState.collectAsState()
    // Visibility of the discard confirmation dialog. It can be set by three routes: the top bar
    // back icon, the system back handler, and any emission from ocrViewModel.observeBackPressed.
    var showDialog by remember { mutableStateOf(false) }
    // The edit sheet is created with a FragmentManager, so this screen must be hosted in a
    // FragmentActivity; with any other host, or no activity, the cast throws.
    val fragmentManager = (LocalActivity.current as FragmentActivity).supportFragmentManager
    // Keyed on Unit, so the flow is collected once for as long as the screen stays in composition,
    // and every back-press event it emits opens the discard dialog.
    LaunchedEffect(Unit) {
        ocrViewModel.observeBackPressed().collect {
            showDialog = true
        }
    }
    // scanResults is null until the view model has results, and it is an empty list once every
    // scan has been removed; the code below treats these two cases differently.
    val ocrResults = uiState.scanResults
    val diagnosedDate = uiState.diagnosedDate
    // Runs again on every uiState change, but it only exits when the list is non-null and empty,
    // for example after the last photo is removed. A null list means nothing has been loaded yet,
    // so the screen stays open.
    LaunchedEffect(uiState) {
        ocrResults?.let {
            if (it.isEmpty()) onBack()
        }
    }
    // Hands the caller's list to the view model on first composition and again whenever a
    // different list is passed in. Any edits already held by the view model are then subject to
    // whatever updateResults does.
    LaunchedEffect(results) {
        scanViewModel.updateResults(results)
    }
    // Always enabled, so the system back gesture never pops the screen directly; it only opens the
    // discard dialog, and leaving takes a confirm there.
    BackHandler(true) {
        showDialog = true
    }
    ScreenContent(uiState) { event ->
        when (event) {
            BackAction -> {
                showDialog = true
            }
            // Results are applied only when the view model holds a list, but onBack is called
            // either way, so submitting always closes the screen.
            SubmitAction -> {
                ocrResults?.let {
                    editViewModel.applyOcrResults(isUpdate, diagnosedDate, ocrResults)
                }
                onBack()
            }
            is ShowEditBottomSheetAction -> {
                // getOrNull guards against a page index that no longer exists, for example after a
                // photo was removed while its sheet entry was still on screen.
                val result = ocrResults?.getOrNull(event.page)
                val labItems = result?.labImageData?.labItems
                // True when the page has zero or one lab items, or when the result could not be
                // found. For example, a page holding only an item such as "HbA1c" gives size 1, so
                // 1 <= 1 is true.
                val isLastRecord = (labItems?.size ?: 0) <= 1
                // The flag is handed to the sheet, and it also decides below whether a removal
                // drops a single item or the whole scan result.
                showResultEditSheet(
                    result = event.labItem,
                    lastOcrRecord = isLastRecord,
                    fragmentManager = fragmentManager,
                    onSave = { value, preferUnit ->
                        scanViewModel.dispatch(EditItem(event.page, event.labItem, value, preferUnit))
                    },
                    onRemove = { _ ->
                        scanViewModel.dispatch(
                            if (isLastRecord && result != null) {
                                // Removing the only item left on a page discards the whole scan
                                // result, photo included, rather than leaving an empty page. The
                                // result != null check falls back to item removal when the page
                                // lookup failed.
                                RemoveResult(result)
                            } else {
                                RemoveItem(page = event.page, labItem = event.labItem)
                            },
                        )
                    },
                )
            }
            is RemoveAction -> {
                // Reached only after the user confirmed the delete-photo dialog in PhotoPager, so
                // no further confirmation is asked here.
                scanViewModel.dispatch(RemoveResult(event.result))
            }
        }
    }
    // Confirming discards all pending OCR edits by leaving through onBack; both dismiss paths only
    // hide the dialog and keep the current state.
    if (showDialog) {
        AppAlertDialog(
            onDismissRequest = {
                showDialog = false
            },
            confirm = stringResource(R.string.cta_discard),
            onConfirm = {
                showDialog = false
                onBack()
            },
            dismiss = stringResource(R.string.cta_keep_editing),
            onDismiss = {
                showDialog = false
            },
            title = stringResource(R.string.lab_ocr_abort_title),
            text = stringResource(R.string.lab_ocr_abort_text),
        )
    }
}

/**
 * Stateless layout for the screen: the top bar and photo pager stacked in a column, the result
 * sheet layered over them, and the bottom bar pinned to the bottom of the Box. Measured pixel
 * sizes of these parts are kept in local state and fed to ResultSheet.
 */
@Composable
private fun ScreenContent(uiState: LabReportOcrResultUiState, sendAction: (ScanResultAction) -> Unit) {
    // Nothing is drawn until the view model has a list; an empty list still renders, with a pager
    // of zero pages.
    val scanResults = uiState.scanResults ?: return
    // The page count is given as a lambda, so the pager follows the list size after results are
    // removed without a new PagerState.
    val pagerState = rememberPagerState { scanResults.size }
    // The three sizes start at 0 and are filled in by onSizeChanged after the first layout pass,
    // which triggers a recomposition with the measured pixel values.
    var pagerItemWidth by remember { mutableStateOf(0) }
    var bottomBarHeight by remember { mutableStateOf(0) }
    var bottomSheetHeightRatio by remember { mutableStateOf(0) }

    Box(
        modifier = Modifier.background(H2Theme.getColor().background),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopBar(
                modifier = Modifier
                    .statusBarsPadding()
                    .onSizeChanged {
                        // The measured top bar height in pixels is what ResultSheet receives as
                        // headerHeight.
                        bottomBarHeight = it.height
                    },
                onBack = {
                    sendAction(BackAction)
                },
            )
            PhotoPager(
                pagerState = pagerState,
                results = scanResults,
                modifier = Modifier.onSizeChanged {
                    // Holds the pager column's measured height in pixels, which ResultSheet
                    // receives as collapsedHeight.
                    pagerItemWidth = it.height
                },
            ) {
                sendAction(RemoveAction(it))
            }
        }
        // The sheet's three size inputs come from the top bar, pager and bottom bar measurements
        // above, so it gets its final values only after those children have been laid out once.
        ResultSheet(
            headerHeight = bottomBarHeight,
            collapsedHeight = pagerItemWidth,
            initialHeight = bottomSheetHeightRatio,
        ) {
            // The sheet always shows the item list for the pager's current page; getOrNull yields
            // null while currentPage is past the end of a shrinking list, and null is shown as the
            // empty content.
            ResultSheetContent(
                pagerState = pagerState,
                labImageData = scanResults.getOrNull(pagerState.currentPage)?.labImageData,
                modifier = Modifier.fillMaxSize(),
            ) { page, labItem ->
                sendAction(
                    ShowEditBottomSheetAction(page, labItem),
                )
            }
        }

        // The count covers every scan, not only the current page; for example, pages with 3 and 2
        // items show a total of 5.
        BottomBar(
            onSave = {
                sendAction(SubmitAction)
            },
            totalCount = scanResults.sumOf { it.labImageData.labItems.size },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onSizeChanged { bottomSheetHeightRatio = it.height },
        )
    }
}

/**
 * Material 3 TopAppBar with no title and a back icon; the container color is copied from the
 * default colors and replaced with the theme background so the bar matches the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBar(modifier: Modifier = Modifier, onBack: () -> Unit) {
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_back_24),
                    contentDescription = "back",
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = H2Theme.getColor().background),
    )
}

/**
 * Swipeable page of scanned photos with a page indicator below it. Tapping a photo's remove button
 * only marks that result in selectedResult; the removal callback runs only after the delete dialog
 * is confirmed.
 */
@Composable
private fun PhotoPager(
    pagerState: PagerState,
    results: List<OcrScanResult>,
    modifier: Modifier = Modifier,
    removal: (OcrScanResult) -> Unit,
) {
    // Non-null while the delete confirmation is open; it holds the result the dialog is about to
    // remove.
    var selectedResult by remember { mutableStateOf<OcrScanResult?>(null) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The horizontal content padding lets the edges of neighbouring pages show, and the 8dp
        // spacing keeps them apart.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 24.dp),
            pageSpacing = 8.dp,
        ) { page ->
            val item = results[page]
            PhotoPagerItem(item.photo, item.rotate) { selectedResult = item }
        }
        PhotoPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .padding(vertical = 8.dp)
                .align(Alignment.CenterHorizontally),
        )
    }
    // Copied into a local val so the smart cast to non-null holds inside the dialog callbacks.
    val result = selectedResult
    if (result != null) {
        // Confirming calls removal first and then clears the selection; every dismiss route only
        // clears it.
        AppAlertDialog(
            onDismissRequest = {
                selectedResult = null
            },
            confirm = stringResource(R.string.delete),
            onConfirm = {
                removal(result)
                selectedResult = null
            },
            dismiss = stringResource(R.string.cta_cancel),
            onDismiss = {
                selectedResult = null
            },
            title = stringResource(R.string.lab_ocr_delete_photo_title),
            text = stringResource(R.string.lab_ocr_delete_scanned_photo_text),
        )
    }
}

/**
 * Draws one 24x4dp bar for each pager page, with the bar at currentPage in selectedColor and all
 * others in unselectedColor. For example, with three pages on index 1, the middle bar is
 * highlighted.
 */
@Composable
private fun PhotoPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    selectedColor: Color = H2Theme.getColor().primary,
    unselectedColor: Color = H2Theme.getColor().divider,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Reads pageCount and currentPage from the pager state, so the row redraws as pages are
        // swiped or removed.
        repeat(pagerState.pageCount) { page ->
            val isSelected = pagerState.currentPage == page
            Box(
                modifier = Modifier
                    .size(width = 24.dp, height = 4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(color = if (isSelected) selectedColor else unselectedColor),
            )
        }
    }
}

/**
 * Square tile for a single scanned photo, with a rounded border and a translucent backdrop that
 * shows while the image loads or where it does not cover the tile.
 */
@Composable
private fun PhotoPagerItem(photo: DiaryPhoto, rotation: Float, onRemove: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .border(
                width = 1.dp,
                color = H2Theme.getColor().border,
                shape = RoundedCornerShape(8.dp),
            )
            .background(H2Theme.getColor().textSecondary.withAlpha30()),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is clipped to the same 8dp corners as the tile border, and the result's rotate
        // value is applied through the rotation parameter.
        DrareVikFromPath(
            path = photo.localUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp)),
            rotation = rotation,
        )
        // Aligned to bottom center inside the tile, and raised 24dp by its bottom padding.
        RemoveButton(onRemove, modifier = Modifier.padding(bottom = 24.dp).align(Alignment.BottomCenter))
    }
}

/**
 * Circular 34dp icon button on a 60 percent alpha background. clip comes before background so the
 * backdrop is drawn as a circle.
 */
@Composable
private fun RemoveButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .clip(CircleShape)
            .background(H2Theme.getColor().background.withAlpha60())
            .size(34.dp),
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_delete_24),
            contentDescription = "remove",
        )
    }
}

/**
 * Fixed bar showing the total number of lab items and the add button. Callers place it at the
 * bottom, and navigationBarsPadding keeps it clear of the system navigation bar.
 */
@Composable
private fun BottomBar(
    onSave: () -> Unit,
    totalCount: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .shadow(8.dp)
            .fillMaxWidth()
            .background(H2Theme.getColor().surface)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.lab_ocr_total_results, totalCount),
            modifier = Modifier.weight(1f),
            color = H2Theme.getColor().textPrimary,
            style = H2Theme.getTypography().body.toFixedFontSizeStyle(),
        )
        // onSave runs before the analytics event is logged, so the event is recorded after the
        // submit action has been sent.
        PrimaryButton(
            text = stringResource(R.string.cta_add),
            onClick = {
                onSave()
                logEventWithParams("tap_save_lab_report_ocr_results")
            },
        )
    }
}

/**
 * Lists the lab items of one scan page under a header. Each value is normalised by
 * formatNumberIfDecimal and then passed through formatHeightValue before display. Tapping an item
 * reports the page index that was current when the list was composed, together with the item.
 */
@Composable
private fun ResultSheetContent(
    pagerState: PagerState,
    labImageData: LabImageData? = null,
    modifier: Modifier = Modifier,
    onSelect: (page: Int, labItem: LabItem) -> Unit = { _, _ -> },
) {
    val currentPage = pagerState.currentPage
    val pageCount = pagerState.pageCount
    val labItems = labImageData?.labItems
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ResultSheetHeader(currentPage, pageCount, labItems?.size ?: 0, modifier = Modifier.wrapContentHeight())
        // Both a missing LabImageData and an empty item list fall back to the empty-results view,
        // which takes the space left under the header.
        if (labItems.isNullOrEmpty()) {
            ResultEmptyContent(modifier = Modifier.weight(1f))
        } else {
            LazyColumn(modifier = modifier) {
                // Rows are keyed by the item's name, and LazyColumn needs each key to be unique,
                // so a page may not list the same item name twice.
                items(
                    items = labItems,
                    key = { item -> item.item },
                ) { item ->
                    val value = formatNumberIfDecimal(item.value)
                    val unit = item.unit.orEmpty()
                    ResultSheetItem(
                        label = item.item.orEmpty(),
                        value = formatHeightValue(item.toLabTest(), value, unit),
                        unit = unit,
                        containDuplicate = item.duplicated,
                    ) {
                        onSelect(currentPage, item)
                    }
                }
            }
        }
    }
}

/**
 * Header of the result sheet: a small 48x4dp rounded bar, a title, and a divider under it.
 */
@Composable
private fun ResultSheetHeader(
    currentPage: Int,
    pageCount: Int,
    totalResults: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface(
            modifier = Modifier.padding(top = 4.dp),
            shape = RoundedCornerShape(8.dp),
            color = Color(0xFFD9D9D9),
        ) {
            Box(modifier = Modifier.height(4.dp).width(48.dp))
        }
        // The per-page suffix is added only when there is more than one scan. It receives a
        // 1-based page number and the item count of that page; for example, index 0 with 4 items
        // passes 1 and 4.
        val title = buildString {
            append(stringResource(R.string.lab_ocr_results))
            if (pageCount > 1) {
                append(stringResource(R.string.lab_ocr_page_results, currentPage + 1, totalResults))
            }
        }
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = H2Theme.getColor().textPrimary,
            textAlign = TextAlign.Start,
            style = H2Theme.getTypography().title,
        )
        HorizontalDivider(
            thickness = 0.5.dp,
            color = H2Theme.getColor().divider,
        )
    }
}

/**
 * One row showing a lab item's name and its value with the unit. Rows marked duplicated show a
 * warning instead of the value and cannot be tapped, so they cannot be opened for editing from
 * this list.
 */
@Composable
private fun ResultSheetItem(
    label: String,
    value: String,
    unit: String,
    modifier: Modifier = Modifier,
    containDuplicate: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Kept in remember so the same interaction source, and with it the ripple state, survives
    // recomposition of the row.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    enabled = !containDuplicate,
                ) { onClick() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                color = H2Theme.getColor().textPrimary,
                style = H2Theme.getTypography().body,
            )
            // A duplicated item hides its value and unit entirely and shows only the warning chip.
            when {
                containDuplicate -> {
                    DuplicateWarning()
                }
                else -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End,
                    ) {
                        Text(
                            text = value,
                            color = H2Theme.getColor().primary,
                            style = H2Theme.getTypography().valueText,
                        )
                        Text(
                            text = unit,
                            color = H2Theme.getColor().textSecondary,
                            style = H2Theme.getTypography().unitText,
                        )
                    }
                }
            }
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = H2Theme.getColor().divider,
        )
    }
}

/**
 * Rounded chip with an alert icon and text. The colors and text are parameters with defaults, so
 * callers can override them.
 */
@Composable
private fun DuplicateWarning(
    modifier: Modifier = Modifier,
    background: Color = Color(0xFFFFF3E3),
    border: Color = Color(0xFFEAA958),
    text: String = stringResource(R.string.lab_ocr_duplicated_result),
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .border(width = 1.dp, color = border, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(R.drawable.ic_alert), contentDescription = "alert")
        Text(
            text = text,
            color = H2Theme.getColor().textPrimary,
            style = H2Theme.getTypography().caption,
        )
    }
}

/**
 * Placeholder image and message, centred within whatever space the caller's modifier gives it.
 */
@Composable
private fun ResultEmptyContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.img_general_empty_status_no_results),
                contentDescription = "empty content",
            )
            Text(
                text = stringResource(R.string.lab_ocr_no_results),
                color = H2Theme.getColor().textPrimary,
                style = H2Theme.getTypography().caption,
            )
        }
    }
}

// Shows the value as feet and inches when the lab test uses that unit.
private fun formatHeightValue(labTest: LabTest?, value: String, unit: String): String {
    // The conversion runs only when a LabTest was found for the item and it reports the unit as a
    // metric height unit; in every other case the formatted value is returned unchanged.
    if (labTest != null && labTest.isMetricHeightUnit(unit)) {
        val height = value.parseFloat()
        return HeightUtils.toFeetAndInchString(height, false)
    }
    return value
}

/**
 * Builds the lab test edit dialog through LabDataDialogs for a single OCR item, with the value
 * normalised the same way the list shows it. Saving reports the new value and the preferred unit;
 * removing reports the item. Both callbacks dismiss the sheet themselves after calling back.
 */
private fun showResultEditSheet(
    result: LabItem,
    lastOcrRecord: Boolean,
    fragmentManager: FragmentManager,
    onSave: (String, String) -> Unit,
    onRemove: (LabItem) -> Unit,
) {
    val labTest = result.toLabTest()
    val value = formatNumberIfDecimal(result.value)
    LabDataDialogs.createLabTestDialog(
        value,
        result.unit,
        labTest,
        { _, newValue, preferUnit, bottomSheet ->
            onSave(newValue, preferUnit)
            // Dismissed only after onSave has dispatched the edit.
            bottomSheet.dismiss()
        },
        { _, bottomSheet ->
            onRemove(result)
            bottomSheet.dismiss()
        },
        fragmentManager,
        true,
        lastOcrRecord,
    )
}

/**
 * Drops a trailing ".0" from whole numbers and keeps every other string as it is. Null gives "",
 * "12.0" gives "12", "12.5" stays "12.5", and "abc" fails to parse and comes back unchanged.
 */
private fun formatNumberIfDecimal(input: String?): String {
    if (input == null) return ""
    return try {
        val number = input.toDouble()
        // Values too large for a Long saturate in toLong, so the comparison fails and Double's own
        // form is used; for example, "1e20" comes back as "1.0E20".
        if (number == number.toLong().toDouble()) {
            number.toLong().toString()
        } else {
            number.toString()
        }
    } catch (e: NumberFormatException) {
        input
    }
}
