/*
 * Draws the Compose body of the tip snackbar: an optional leading icon, a message that fills the
 * remaining width, and a trailing cancel icon whose tap calls the supplied callback. The public
 * function only forwards its arguments to the private renderer. Colours, spacing, corner radius
 * and text style all come from the app theme.
 */
package app.diary.ui3

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.common.AppTheme as H2Theme
import modifiers.onTap
import com.evvezo.android.h2syncapp.R

@Composable
fun displayTipSnackBar(
    message: String,
    @DrawableRes iconResId: Int = 0,
    onIconClick: () -> Unit = {}
) = renderTipSnackBar(message, iconResId, onIconClick)

@Composable
private fun renderTipSnackBar(
    message: String,
    @DrawableRes iconResId: Int = 0,
    onIconClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                H2Theme.getColor().tipBackground,
                RoundedCornerShape(H2Theme.getSpacing().cornerRadius)
            )
            .padding(H2Theme.getSpacing().contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 0 means no icon: neither the image nor its spacer is drawn, so the text starts at the
        // padding edge.
        if (iconResId != 0) {
            Image(
                painter = painterResource(iconResId),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(H2Theme.getSpacing().contentPadding))
        }
        // A weight of 1 gives the text all the width the icons leave, which keeps the cancel icon
        // at the end of the row even for short messages.
        Text(
            modifier = Modifier.weight(1f),
            text = message,
            color = H2Theme.getColor().tipText,
            style = H2Theme.getTypography().messageStyle,
        )
        // Drawn whatever iconResId is. Neither image has a content description.
        Image(
            painter = painterResource(R.drawable.ic_cancel),
            contentDescription = null,
            modifier = Modifier
                .size(H2Theme.getSpacing().iconSize)
                .onTap {
                     onIconClick()
                }
        )
    }
}
