/*
 * Draws the cancel icon with the localized close label as its accessibility description, tinted
 * with the theme's icon colour from AppTheme, imported here as H2Theme.
 */
package app.bolus.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.common.AppTheme as H2Theme
import com.evvezo.android.h2syncapp.R

internal object CloseIconLambda {
    @Composable
    fun Content() {
        Icon(
            painter = painterResource(id = R.drawable.ic_cancel),
            contentDescription = stringResource(id = R.string.cta_close),
            tint = H2Theme.getColor().icon,
        )
    }
}
