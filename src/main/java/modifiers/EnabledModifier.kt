package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

/**
 * While [enabled] is false, touches on this element and its children are consumed before they
 * reach any click handler.
 */
fun Modifier.enabled(enabled: Boolean): Modifier =
    if (enabled) this else pointerInput(Unit) {
        awaitPointerEventScope {
            while (true) {
                awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
            }
        }
    }
