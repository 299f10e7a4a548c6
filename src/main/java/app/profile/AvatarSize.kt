/*
 * Enum pairing each avatar variant with a fixed Dp size.
 */
package app.profile

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class AvatarSize(val sizeDp: Dp) {
    PROFILE(80.dp),
    MORE(64.dp)
}
