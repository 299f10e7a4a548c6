/*
 * Keeps composable lambdas in one object so each is created once and reused wherever a caller
 * passes it. They cover a close icon, a wrapper around the introduction screen, an empty slot and
 * a full screen body. The screen body takes the padding its caller supplies and stacks an
 * illustration, a headline, an intro text and a disclaimer in a centred column. Colours, spacing
 * and text styles all come from the theme alias, so the layout follows whatever values the theme
 * provides.
 */
package app.bolus.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.common.AppTheme as H2Theme
import com.evvezo.android.h2syncapp.R
import ui.typography.toFixedFontSizeStyle

object ComposableSingletons2 {
    val closeIconLambda: @Composable () -> Unit =
        CloseIconLambda@{

            // The content description comes from a string resource, so screen readers announce the
            // icon's action in the user's language.
            Icon(
                painter = painterResource(id =  R.drawable.ic_cancel),
                contentDescription = stringResource(R.string.cta_close),
                tint = H2Theme.color.textPrimary
            )
        }

    private val actionButtonsLambda: @Composable () -> Unit = ActionButtonsLambda@{

        BolusCalculatorIntroductionScreen(
            onPrimaryClick = {

            },
            onSecondaryClick = {

            }
        )

    }

    val placeholderLambda: @Composable () -> Unit = PlaceholderLambda@{

    }

    val contentLambda: @Composable (PaddingValues) -> Unit =
        ScreenContentLambda@{
            // The background is applied before the padding, so it fills the whole area while the
            // children sit inside the supplied insets.
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(H2Theme.color.background)
                        .padding(it),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Weights share out the leftover height after the fixed parts are measured. This
                // spacer and the one above the disclaimer split it 0.1 to 0.5, which is 1 to 5.
                // With 600dp left over, this gap gets 100dp and the lower gap gets 500dp, so the
                // disclaimer sits near the bottom.
                Spacer(modifier = Modifier.weight(0.1f))

                Image(
                    painterResource(id = R.drawable.ic_circle_needle),
                    contentDescription = ""
                )



                Spacer(modifier = Modifier.size(H2Theme.spacing.contentPadding))

                Text(
                    modifier =
                        Modifier.padding(horizontal = H2Theme.spacing.contentPadding),
                    text = stringResource(R.string.bc_setup_start),
                    textAlign = TextAlign.Center,
                    style = H2Theme.typography.headline,
                    color = H2Theme.color.textPrimary
                )
                Spacer(modifier = Modifier.size(H2Theme.spacing.sectionGap))

                Text(
                    modifier =
                        Modifier.padding(horizontal = H2Theme.spacing.contentPadding),
                    text = stringResource(R.string.bc_setup_intro),
                    textAlign = TextAlign.Center,
                    style = H2Theme.typography.body,
                    color = H2Theme.color.textSecondary
                )

                Spacer(modifier = Modifier.weight(0.5f))

                // The disclaimer uses footer padding on every side instead of the horizontal-only
                // padding used by the texts above it.
                Text(
                    modifier =
                        Modifier.padding(H2Theme.spacing.footerPadding),
                    text = stringResource(R.string.bc_calculate_disclaimer),
                    textAlign = TextAlign.Center,
                    style =H2Theme.typography.caption.toFixedFontSizeStyle(),
                    color = H2Theme.color.textTertiary
                )
            }
        }
}
