/*
 * Supplies a composable that draws the cancel drawable as an icon, tinted with the theme's icon
 * colour and with no content description.
 */
package app.dialog8

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

internal object CancelIconContent {
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_cancel),
            contentDescription = null,
            tint = AppTheme.color.iconTint
        )
    }
}
