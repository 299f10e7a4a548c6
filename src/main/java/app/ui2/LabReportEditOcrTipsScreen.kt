/*
 * Renders the lab-report OCR tips screen as a Scaffold. Its toolbar shows the lab_ocr_tips title,
 * and its navigation click calls onBack. The body comes from OcrTipsComposables.tipsScreenLambda.
 * Tip and Header are internal pieces that style text with AppTheme.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.common.AppTheme
import baselib.ui.component.H2Toolbar as AppToolbar
import com.evvezo.android.h2syncapp.R

@Composable
internal fun Tip(text: String) {
    // Top alignment keeps the icon beside the first line when a tip wraps onto several lines.
    Row(
        modifier = Modifier.padding(top = AppTheme.spacing.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The size is iconSize times the font scale, so an iconSize of 20dp at font scale 1.3
        // gives 26dp.
        Image(
            painter = painterResource(R.drawable.icon_tips),
            contentDescription = "tip",
            modifier = Modifier.size(AppTheme.spacing.iconSize * LocalDensity.current.fontScale),
        )
        Text(
            text = text,
            color = AppTheme.color.textPrimary,
            style = AppTheme.typography.caption
        )
    }
}

@Composable
internal fun Header(text: String) {
    Text(text = text, color = AppTheme.color.textPrimary, style = AppTheme.typography.headline)
}

@Composable
fun LabReportEditOcrTipsScreen(
    onBack: () -> Unit
) {
    // The content lambda receives the Scaffold's PaddingValues and must apply them to stay below
    // the toolbar.
    Scaffold(
        topBar = {
            AppToolbar(
                title = stringResource(R.string.lab_ocr_tips),
                onNavClick = onBack,
            )
        },
        containerColor = AppTheme.color.background,
        content = OcrTipsComposables.tipsScreenLambda
    )
}
