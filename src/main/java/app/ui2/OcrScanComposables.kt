/*
 * Supplies one composable lambda with a RowScope receiver, so it fits slots whose content runs
 * inside a row, such as button content. It draws a tips icon followed by the tips label.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.AppTheme
import com.evvezo.android.h2syncapp.R

object OcrScanComposables {
    /**
     * It nests its own Row so the icon and text stay together, start-aligned and centred
     * vertically, whatever the arrangement of the outer row.
     */
    val tipsButtonLambda: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is fixed at 20 dp.
            Image(
                painter = painterResource(R.drawable.icon_tips),
                contentDescription = "tips",
                modifier = Modifier.size(20.dp),
            )
            // The 4 dp start padding keeps the label clear of the icon. Its colour and text style
            // come from the theme.
            Text(
                stringResource(R.string.lab_ocr_tips),
                modifier = Modifier.padding(start = 4.dp),
                color = AppTheme.color.onSurfaceVariant,
                style = AppTheme.typography.bodyMedium,
            )
        }
    }
}
