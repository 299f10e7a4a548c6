package app.common

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Content type of a reorderable block of a lazy list: it tags each row with its index inside the
 * block, so a drag can tell the block's rows from the rows around it.
 */
class DraggableItemFactory(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = if (index in items.indices) DraggableItem(index) else null
}

data class DraggableItem(val index: Int)

/**
 * Long-press drag state of a reorderable block: the dragged row's index in the block and how far
 * it has moved. Passing a neighbour's middle moves the row there through onMove.
 */
class DragDropState(
    private val lazyListState: LazyListState,
    private val onMove: (Int, Int) -> Unit,
    private val itemCount: Int,
) {
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set
    var dragOffset by mutableFloatStateOf(0f)
        private set

    private fun itemInfo(index: Int): LazyListItemInfo? =
        lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { (it.contentType as? DraggableItem)?.index == index }

    fun onDragStart(offset: Offset) {
        val info = lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { offset.y.toInt() in it.offset..(it.offset + it.size) }
        draggingItemIndex = (info?.contentType as? DraggableItem)?.index
        dragOffset = 0f
    }

    fun onDrag(delta: Float) {
        val current = draggingItemIndex ?: return
        dragOffset += delta
        val info = itemInfo(current) ?: return
        val target = if (dragOffset > 0) current + 1 else current - 1
        if (target !in 0 until itemCount) return
        val targetInfo = itemInfo(target) ?: return
        val middle = info.offset + dragOffset + info.size / 2f
        if (middle >= targetInfo.offset && middle <= targetInfo.offset + targetInfo.size) {
            onMove(current, target)
            // The row now sits at the target's place; the offset keeps it under the finger.
            dragOffset += info.offset - targetInfo.offset
            draggingItemIndex = target
        }
    }

    fun onDragEnd() {
        draggingItemIndex = null
        dragOffset = 0f
    }
}

@Composable
fun rememberDragDropState(
    lazyListState: LazyListState,
    onMove: (Int, Int) -> Unit,
    itemCount: Int,
): DragDropState {
    val currentOnMove by rememberUpdatedState(onMove)
    return remember(lazyListState, itemCount) {
        DragDropState(lazyListState, { from, to -> currentOnMove(from, to) }, itemCount)
    }
}

fun Modifier.dragDropModifier(state: DragDropState): Modifier = pointerInput(state) {
    detectDragGesturesAfterLongPress(
        onDragStart = { state.onDragStart(it) },
        onDrag = { change, amount ->
            change.consume()
            state.onDrag(amount.y)
        },
        onDragEnd = { state.onDragEnd() },
        onDragCancel = { state.onDragEnd() },
    )
}
