/*
 * Draws a Material 3 top app bar with a one-line title that ends in an ellipsis, trailing actions
 * from the caller, and an optional navigation button. H2Toolbar builds the bar colours from the
 * given container colour and the theme's toolbar content colour. It passes navigation drawing to
 * BackIcon only when navIcon is not NoIcon. BackIcon wraps the chosen icon in an IconButton that
 * forwards clicks to onNavClick, and every icon it draws uses the theme's toolbar content tint.
 */
package baselib.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.common.AppTheme as H2Theme
import com.evvezo.android.h2syncapp.R

@Composable
private fun BackIcon(
    navIcon: NavIcon,
    onClick: () -> Unit
) {
    IconButton(
        onClick = { onClick() }
    ) {
        when (navIcon) {
            NavIcon.Back -> {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = stringResource(R.string.back),
                    tint = H2Theme.color.toolbarContent
                )
            }

            NavIcon.Cancel -> {
                Icon(
                    painter = painterResource(id = R.drawable.ic_cancel),
                    contentDescription = stringResource(R.string.cta_cancel),
                    tint = H2Theme.color.toolbarContent
                )
            }

            is NavIcon.Custom -> {
                // Back and Cancel use bundled drawables with localized descriptions, but Custom
                // takes both from the caller, so its description may be null.
                Icon(
                    painter = painterResource(id = navIcon.resId),
                    contentDescription = navIcon.contentDescription,
                    tint = H2Theme.color.toolbarContent
                )
            }

            // H2Toolbar filters out NoIcon before calling, so this branch is never reached from
            // it, but the when must still cover every subclass of the sealed class.
            NavIcon.NoIcon -> {
                /* no icon */
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun H2Toolbar(
    containerColor: Color = H2Theme.color.toolbarBackground,
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    navIcon: NavIcon = NavIcon.Back,
    onNavClick: () -> Unit = {},
) {
    // The title colour always comes from the theme, so a custom containerColor does not change the
    // text colour.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = containerColor,
        titleContentColor = H2Theme.color.toolbarContent,
    )
    TopAppBar(
        title = {
            Text(
                text = title,
                style = H2Theme.typography.toolbarTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        navigationIcon = {
            if (navIcon != NavIcon.NoIcon) {
                BackIcon(navIcon) { onNavClick() }
            }
        },
        actions = { actions() },
        colors = colors
    )
}
