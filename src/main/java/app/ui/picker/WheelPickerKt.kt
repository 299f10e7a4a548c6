/*
 * Draws a vertically scrolling wheel picker that snaps to rows and shows visibleCount rows, with
 * two divider lines framing the center row. BaseWheelPicker holds one LazyListState that starts at
 * selectedIndex. One effect watches the layout and reports the row nearest the viewport center. A
 * second effect animates to selectedIndex when the caller changes it. TextWheelPicker fills each
 * row with text and dims every row except the selected one.
 */
package app.ui.picker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import app.common.AppTheme
import app.theme.color.alpha40
import kotlin.math.abs
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * @param count total number of wheel items
 * @param selectedIndex currently selected value
 * @param onSelectionChanged callback for wheel position changes
 */
@Composable
fun BaseWheelPicker(
    count: Int,
    selectedIndex: Int,
    onSelectionChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
    visibleCount: Int = 3,
    itemHeight: Dp = PickerSizes.rowHeight,
    color: Color = AppTheme.colors.divider,
    itemContent: @Composable (Int) -> Unit,
) {
    // Top content padding puts the first visible item in the center slot, so starting here opens
    // the wheel on the selected row.
    val state = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = state)
    // The long-running collector below always calls the latest callback without being restarted.
    val currentOnSelectionChanged by rememberUpdatedState(onSelectionChanged)

    // Report the index of the item closest to the viewport center
    LaunchedEffect(state, count) {
        // Re-emits on every layout change, including each scroll frame. Keying on count restarts
        // collection, so the range check always sees the current count.
        snapshotFlow { state.layoutInfo }
            .map { layout ->
                val center =
                    layout.viewportStartOffset + (layout.viewportEndOffset - layout.viewportStartOffset) / 2
                // Picks the item whose midpoint is nearest the viewport midpoint. For example,
                // with a center of 150 and items centered at 50, 150 and 250, it picks the middle
                // one. The result is null when nothing is visible, such as when count is 0.
                // distinctUntilChanged then fires the callback only when this index changes.
                layout.visibleItemsInfo.minByOrNull { item ->
                    abs(center - (item.offset + item.size / 2))
                }?.index
            }
            .distinctUntilChanged()
            .collect { index ->
                if (index != null && index in 0..<count) currentOnSelectionChanged(index)
            }
    }

    LaunchedEffect(selectedIndex) {
        // Skipped during a drag or fling so an incoming index cannot fight the gesture.
        // Out-of-range values are ignored.
        if (!state.isScrollInProgress && selectedIndex in 0..<count) {
            state.animateScrollToItem(selectedIndex)
        }
    }


    // The window is exactly visibleCount rows tall; for example, 3 × itemHeight.
    Box(
        modifier = modifier.height(visibleCount * itemHeight),
        contentAlignment = Alignment.Center,
    ) {
        // Drawn before the list, so it sits underneath it. The Box centers it, and the itemHeight
        // gap between its two lines frames the center row.
        SelectionDividerOverlay(
            itemHeight = itemHeight,
            width = PickerSizes.cellWidth,
            color = color,
            thickness = PickerSizes.spacerWidth
        )

        // Padding uses integer division. With visibleCount 5 it adds two rows of padding on each
        // side, so the first and last items can still scroll to the center.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = state,
            contentPadding = PaddingValues(vertical = itemHeight * ((visibleCount - 1) / 2)),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior
        ) {
            items(count = count) { index ->
                Box(
                    Modifier
                        .height(itemHeight)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Each row is forced to exactly itemHeight, so snapping and the center math
                    // line up with the overlay spacing.
                    itemContent(index)
                }
            }
        }
    }
}

@Composable
private fun SelectionDividerOverlay(
    itemHeight: Dp,
    width: Dp,
    color: Color = AppTheme.colors.divider,
    thickness: Dp
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalDivider(
            modifier = Modifier.width(width),
            thickness = thickness,
            color = color
        )
        Spacer(modifier = Modifier.height(itemHeight))
        HorizontalDivider(
            modifier = Modifier.width(width),
            thickness = thickness,
            color = color
        )
    }
}


@Composable
fun TextWheelPicker(
    items: List<String>,
    selectedIndex: Int,
    onSelectionChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
    visibleCount: Int = 3,
    itemHeight: Dp = PickerSizes.rowHeight,
    style: TextStyle = AppTheme.typography.body
) {
    // Passes the items' size as count, so every index given to the item content is valid for the
    // list.
    BaseWheelPicker(
        modifier = modifier,
        count = items.size,
        selectedIndex = selectedIndex,
        onSelectionChanged = onSelectionChanged,
        visibleCount = visibleCount,
        itemHeight = itemHeight,
        itemContent = { index ->
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = items[index],
                color = if (index == selectedIndex) {
                    // Compares against the selectedIndex passed in, not the live center, so the
                    // highlight moves only after the caller passes back a new selectedIndex.
                    AppTheme.colors.text
                } else {
                    AppTheme.colors.text.alpha40
                },
                textAlign = TextAlign.Center,
                style = style,
            )
        }
    )
}
