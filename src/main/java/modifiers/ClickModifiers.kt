package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** A tappable list row: [onClick] runs on a tap, with the usual ripple. */
fun Modifier.itemClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** A tappable icon or card: [onClick] runs on a tap. */
fun Modifier.onTap(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** Runs [onClick] on a tap without drawing the ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/** Makes a whole area (a picker row, a chip) tappable: [onClick] runs on a tap. */
fun Modifier.clickableArea(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** [onClick] runs on a tap. */
fun Modifier.click(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** [onClick] runs on a tap. */
fun Modifier.onClick(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** A tappable action (a row, a close icon): [onClick] runs on a tap. */
fun Modifier.clickableAction(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
