/*
 * Holds shared composable lambdas for a toolbar: an empty row slot, two icons tinted from the app
 * theme, and a row of two icon buttons built from those icons.
 */
package baselib.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.common.AppTheme as H2Theme

/**
 * Passed where a row slot is required but nothing should be drawn.
 */
val emptyRowContent: @Composable RowScope.() -> Unit = {}
val menuIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Menu,
        contentDescription = "Localized description",
        tint = H2Theme.colors.iconTint
    )
}
val addCircleIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.AddCircle,
        contentDescription = "Localized description",
        tint = H2Theme.colors.iconTint
    )
}
/**
 * Each button prints its label to standard output when tapped and reuses an icon lambda above as
 * its content.
 */
val actionButtons: @Composable RowScope.() -> Unit = {
    IconButton(onClick = { print("Menu") }, content = menuIcon)
    IconButton(onClick = { print("AddCircle") }, content = addCircleIcon)
}
