package widget.unit

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A widget text size in sp.
 */
fun textSizeOf(size: Int): TextUnit = size.sp
