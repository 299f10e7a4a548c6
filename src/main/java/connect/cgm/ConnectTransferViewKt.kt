/*
 * Draws a centered row of three images: the app logo, a transfer-arrows icon and a partner icon
 * that the caller chooses by resource id. Only the partner icon varies between uses, and the
 * caller's modifier sets the row's size and position.
 */
package connect.cgm

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

@Composable
fun ConnectTransferView(
    @DrawableRes partnerIconRes: Int,
    modifier: Modifier = Modifier
) {
    // spacedBy with CenterHorizontally puts 30.dp between the images and centers the group when
    // the row is wider than its content.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            space = 30.dp,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_h2_logo_circle),
            contentDescription = "Nordvik Logo",
            modifier = Modifier.size(AppTheme.spacing.logoSize)
        )

        // ContentScale.None draws the arrows drawable at its own size, unscaled and centered in
        // the 56.dp box.
        Image(
            painter = painterResource(R.drawable.ic_connect_transfer),
            contentDescription = "Transfer arrows",
            modifier = Modifier.size(56.dp),
            contentScale = ContentScale.None
        )

        // partnerIconRes must be a drawable resource id. The icon gets the same logoSize as the
        // app logo, so both ends of the row match.
        Image(
            painter = painterResource(partnerIconRes),
            contentDescription = "Connect partner icon",
            modifier = Modifier.size(AppTheme.spacing.logoSize)
        )
    }
}
