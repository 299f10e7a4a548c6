/*
 * Renders a scrollable help screen about blood glucose and diary use. It has a toolbar with a back
 * action, an optional connection FAQ section for connected CGM sources, and four fixed tip cards.
 * BgAndDiaryInfoScreen passes the source list to ConnectionSupportSection, which holds the
 * selected source in remembered state. That section redraws its FAQ list whenever
 * ConnectionSupportSectionTitle reports a new choice through its callback, and the brand selector
 * is shown only when more than one source is connected.
 */
package app.dashboard.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.cgm.ConnectType
import app.common.AppTheme
import baselib.ui.component.H2Toolbar as AppToolbar
import baselib.ui.component.VerticalSpacer
import com.evvezo.android.h2syncapp.R

/**
 * An empty connectedCGMSources list hides the whole FAQ section, so the screen then shows only the
 * tips title and the tip cards; onBack defaults to a no-op.
 */
@Composable
fun BgAndDiaryInfoScreen(
    connectedCGMSources: List<ConnectType>,
    onBack: () -> Unit = {},
) {
    // Remembered so the scroll position survives recomposition of the Column that uses
    // verticalScroll.
    val scrollState = rememberScrollState()

    Scaffold(
        containerColor = AppTheme.color.background,
        topBar = {
            AppToolbar(
                title = stringResource(R.string.bg_and_daily),
                onNavClick = onBack,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.color.background)
                .padding(paddingValues)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This guard is required because first() throws NoSuchElementException on an empty
            // list. With sources [A, B], A starts selected and the selector appears because 2 > 1;
            // with [A] alone, A is shown with no selector.
            if (connectedCGMSources.isNotEmpty()) {
                Spacer(Modifier.height(AppTheme.spacing.small))
                ConnectionSupportSection(
                    connectedCGMSources,
                    connectedCGMSources.first(),
                    connectedCGMSources.size > 1
                )

                Spacer(Modifier.height(AppTheme.spacing.medium))
            }

            // This spacer runs in every case, so when the FAQ section is present the gap before
            // the tips title is medium plus small.
            Spacer(Modifier.height(AppTheme.spacing.small))

            CGMTipTitle()

            VerticalSpacer()

            // The four tips always appear in this order, and each call passes string IDs for the
            // title and description plus a drawable ID for the illustration.
            CGMTipsView(
                R.string.cgm_tips_build_habit,
                R.string.cgm_tips_tap_plus,
                R.drawable.img_tips_new_diary
            )

            CGMTipsView(
                R.string.cgm_tips_observe,
                R.string.cgm_tips_tap_bucket,
                R.drawable.img_tips_switch_diary_bucket
            )

            CGMTipsView(
                R.string.cgm_tips_check_bg_spike,
                R.string.cgm_tips_tap_diet_marker,
                R.drawable.img_tips_bg_spike
            )

            CGMTipsView(
                R.string.cgm_tips_compare_steps,
                R.string.cgm_tips_show_steps,
                R.drawable.img_tips_steps_view
            )
        }
    }
}

@Composable
private fun CGMTipTitle() {
    Text(
        stringResource(R.string.cgm_tips),
        modifier = Modifier.padding(
            horizontal = AppTheme.spacing.horizontal,
            vertical = AppTheme.spacing.vertical
        ),
        color = AppTheme.color.textPrimary,
        style = AppTheme.typography.title,
    )
}

/**
 * Lays out one tip as a row with an icon and the title, then an indented description, then a
 * full-width illustration; the resource IDs are resolved here.
 */
@Composable
private fun CGMTipsView(
    @StringRes title: Int,
    @StringRes description: Int,
    @DrawableRes image: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.cardHorizontal,
                vertical = AppTheme.spacing.small
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.iconGap),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative, so a null contentDescription keeps screen readers from
            // announcing it.
            Image(
                painter = painterResource(R.drawable.icon_tips),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.spacing.icon.size)
            )

            Text(
                stringResource(title),
                color = AppTheme.color.textSecondary,
                style = AppTheme.typography.body,
            )
        }

        Spacer(Modifier.height(AppTheme.spacing.vertical))

        Text(
            stringResource(description),
            modifier = Modifier.padding(start = AppTheme.spacing.textStart),
            color = AppTheme.color.textPrimary,
            style = AppTheme.typography.caption,
        )

        Spacer(Modifier.height(AppTheme.spacing.small))

        // The illustration is sized to the card width and has no content description, so
        // accessibility services skip it.
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * initSelectedSource only seeds the state on the first composition, because remember has no keys;
 * later changes to the list or its first element do not reset the user's choice.
 */
@Composable
private fun ConnectionSupportSection(
    connectedCGMSources: List<ConnectType>,
    initSelectedSource: ConnectType,
    isMultipleCGMConnected: Boolean,
) {
    var selectedSource by remember { mutableStateOf(initSelectedSource) }

    ConnectionSupportSectionTitle(
        selectedSource,
        connectedCGMSources,
        isMultipleCGMConnected
    ) { source ->
        selectedSource = source
    }

    VerticalSpacer()
    // Keying on the selected source makes Compose treat the FAQ items as a new group after each
    // switch. Any state remembered inside QuestionContent is then dropped rather than carried over
    // to a different source's FAQ at the same position.
    key(selectedSource) {
        // A VerticalSpacer follows every FAQ, including the last one, and an empty faqs list
        // renders nothing in this block.
        selectedSource.faqs.forEach { faq ->
            QuestionContent(faq)
            VerticalSpacer()
        }
    }
}

/**
 * Builds the section heading and forwards onSourceSelected unchanged to BrandSelector; the
 * parent's lambda is what writes the new selection.
 */
@Composable
private fun ConnectionSupportSectionTitle(
    selectedSource: ConnectType,
    connectedSources: List<ConnectType>,
    isMultipleCGMConnected: Boolean,
    onSourceSelected: (ConnectType) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.horizontal,
                vertical = AppTheme.spacing.vertical
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the heading take all the leftover width, which pushes the selector to
        // the end of the row.
        Text(
            stringResource(R.string.cgm_setting_section_connection_faq),
            modifier = Modifier.weight(1f),
            color = AppTheme.color.textPrimary,
            style = AppTheme.typography.title
        )

        if (isMultipleCGMConnected) {
            BrandSelector(
                selectedSource,
                connectedSources,
                onSourceSelected
            )
        }
    }
}
