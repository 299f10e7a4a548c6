package modifiers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Makes a list or menu item react to taps.
 */
fun Modifier.clickableItem(onClick: () -> Unit): Modifier = this.clickable(onClick = onClick)
