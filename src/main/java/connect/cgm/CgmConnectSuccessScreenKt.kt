/*
 * Shows the confirmation screen after a CGM source has been connected. It has a toolbar titled by
 * the source, a check icon, a title naming the source's brand account, a divider and two tip rows,
 * plus a bottom button that calls onGoToCard. All source-specific text and numbers come from the
 * ConnectType passed in (titleRes, brandAccountRes, sensorDays), so the same layout renders any
 * ConnectType. The private ActivationTipRow helper pairs the tips icon with one line of text. The
 * only state the screen keeps is its scroll position.
 */
package connect.cgm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cgm.ConnectType
import app.common.AppTheme
import baselib.ui.component.ButtonBottomBar
import baselib.ui.component.H2Toolbar as AppToolbar
import baselib.ui.component.NavIcon
import baselib.ui.component.VerticalSpacer
import com.evvezo.android.h2syncapp.R
import format.number.formatIntPlain

/**
 * Lays out one tip as an icon followed by its text, using the theme's gap and icon size. The icon
 * has a null content description, so accessibility services read only the text.
 */
@Composable
private fun ActivationTipRow(
    text: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.tipIconGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                R.drawable.icon_tips
            ),
            contentDescription = null,
            modifier = Modifier.size(
                AppTheme.spacing.iconSize
            )
        )
        Text(
            text = text,
            color = AppTheme.color.tipText,
            style = AppTheme.typography.body
        )
    }
}

/**
 * onGoToCard defaults to a no-op, so a caller that leaves it out gets a bottom button that does
 * nothing when tapped.
 */
@Composable
fun CGMConnectSuccessScreen(
    cgmSource: ConnectType,
    onGoToCard: () -> Unit = {}
) {
    Scaffold(
        topBar = {
            AppToolbar(
                navIcon = NavIcon.NoIcon,
                title = stringResource(cgmSource.titleRes)
            )
        },
        bottomBar = {
            ButtonBottomBar(
                text = stringResource(
                    R.string.cgm_activation_btn_go_to_card
                ),
                onClick = onGoToCard
            )
        },
        containerColor = AppTheme.color.screenBackground
    ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(padding)
                    .padding(
                        horizontal = AppTheme.spacing.screenPadding
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Reuses the theme's icon size as a vertical gap, leaving space above the check
                // icon.
                Spacer(Modifier.height(AppTheme.spacing.iconSize))

                // The check icon is fixed at 70.dp rather than taken from the theme, and it is
                // decorative, with no content description.
                Image(
                    painter = painterResource(
                        R.drawable.icon_check
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(70.dp)
                )

                Spacer(Modifier.height(AppTheme.spacing.screenPadding))

                // The brand account name is resolved as its own string first and then substituted
                // as the format argument of the success title.
                Text(
                    text = stringResource(
                        R.string.cgm_activation_success_title,
                        stringResource(
                            cgmSource.brandAccountRes
                        )
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.color.titleText,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )

                // The sectionGap spacers above and below the separator keep the divider evenly
                // spaced between the title and the tips.
                Spacer(Modifier.height(AppTheme.spacing.sectionGap))
                VerticalSpacer(Modifier, AppTheme.spacing.separatorHeight)
                Spacer(Modifier.height(AppTheme.spacing.sectionGap))

                // sensorDays is formatted with formatIntPlain before substitution, so the warm-up
                // tip's format argument is that formatted value rather than the raw number.
                ActivationTipRow(
                    text = stringResource(
                        R.string.cgm_activation_tip_warmup,
                        cgmSource.sensorDays.formatIntPlain()
                    ),
                )
                // Only tipGap separates the two tips, a different theme spacing from the section
                // gaps around the divider.
                Spacer(Modifier.height(AppTheme.spacing.tipGap))

                // The delay tip inserts the app's display name, read from resources, into its
                // message.
                ActivationTipRow(
                    text = stringResource(
                        R.string.cgm_activation_tip_delay,
                        stringResource(R.string.app_display_name)
                    ),
                )
            }
        }
}
