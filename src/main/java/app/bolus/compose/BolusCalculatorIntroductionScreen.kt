/*
 * Draws a full-screen Material3 Scaffold for the bolus calculator introduction. It has a top app
 * bar with a title and a close icon, a bottom bar built by BolusCalculatorBottomBar with the
 * localized continue label, and a body text. The screen keeps no state and only forwards the two
 * clicks to the caller's lambdas, so navigation is decided by the caller. The scaffold and the top
 * bar share AppTheme's background color, and the title color comes from contentColorFor on that
 * same color. The body text is padded by the scaffold's padding values so the bars do not cover
 * it.
 */
package app.bolus.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evvezo.android.h2syncapp.R
import theme.AppTheme

/**
 * Introduction screen of the bolus calculator, with a close button in the top bar
 * and a continue button in the bottom bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BolusCalculatorIntroductionScreen(
    onCloseClick: () -> Unit,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) =
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            val backgroundColor = AppTheme.colors.background
            TopAppBar(
                title = {
                    Text("Bolus Calculator")
                },
                navigationIcon = {
                    IconButton(
                        onCloseClick
                    ) {
                        // ImageBitmap.imageResource decodes the drawable as a raster bitmap, so
                        // the close icon resource must be a bitmap image and not a vector. The
                        // icon is fixed at 24dp, and the "close" description is what accessibility
                        // services announce for the button.
                        Image(
                            bitmap = ImageBitmap.imageResource(id = R.drawable.app_common_ic_close),
                            contentDescription = "close",
                            modifier = Modifier.size(24.dp)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = backgroundColor,
                    titleContentColor = contentColorFor(backgroundColor)
                )
            )
        },
        bottomBar = {
            val text = stringResource(id = R.string.cta_continue)
            val onClick = onContinueClick
            BolusCalculatorBottomBar(
                text = text,
                onClick = onClick
            )
        },
        containerColor = AppTheme.colors.background
    ) { paddingValues ->
        Text("Content", modifier = Modifier.padding(paddingValues))
    }
