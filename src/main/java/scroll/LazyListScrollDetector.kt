package scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter

@Composable
fun LazyListScrollDetector(
    listState: LazyListState,
    onScrollStart: () -> Unit = {},
    onScrollEnd: () -> Unit = {},
) {
    // Fires when the list has items and can no longer scroll forward.
    LaunchedEffect(
        key1 = listState,
    ) {
        // snapshotFlow skips equal consecutive values, so this fires once per reach of the end,
        // not on every frame.
        snapshotFlow {
            listState.canScrollForward
        }
            .filter { listState.layoutInfo.totalItemsCount > 0 && !it }
            .collect {
                onScrollStart()
            }
    }
    // Fires each time a scroll gets in progress.
    LaunchedEffect(
        key1 = listState,
    ) {
        // Only false-to-true changes pass, so one call per scroll.
        snapshotFlow { listState.isScrollInProgress }
            .filter { it }
            .collect {
                onScrollEnd()
            }
    }
}
