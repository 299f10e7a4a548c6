/*
 * Renders the screen for linking a CGM data source: a toolbar titled from the source, a scrollable
 * body with a transfer graphic, introduction text, a precondition note and one numbered card per
 * connection step, and a bottom bar with a connect or disconnect button. All content comes from
 * ConnectCGMUiState, and user actions go out through the caller's callbacks. The connect and
 * disconnect callbacks receive uiState.cgmSource as the ConnectType, so the caller learns which
 * source to act on. Step cards pass link URLs back unchanged through onLinkClick rather than
 * opening them here.
 */
package connect.cgm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.common.AppTheme
import app.cgm.CGMConnectStep
import app.cgm.ConnectCGMUiState
import app.cgm.ConnectType
import baselib.ui.component.H2Toolbar as AppToolbar
import com.evvezo.android.h2syncapp.R
import format.number.formatIntPlain
import ui.component.button.H2OutlinedButton as AppOutlinedButton
import ui.component.button.PrimaryButton
import ui.dialog.ProgressDialog
import modifiers.clickableItem as customClickable

/**
 * The brand name is inserted as a format argument into the localized intro string, so the text
 * reads the same for every source except that name.
 */
@Composable
private fun IntroductionText(brandName: String) {
    Text(
        text = stringResource(R.string.connect_device_intro_desc, brandName),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.pagePadding),
        color = AppTheme.color.textPrimary,
        style = AppTheme.typography.body,
    )
}

@Composable
private fun PreconditionDescText() {
    // The second padding adds top space only, separating this heading from the intro text above
    // it.
    Text(
        text = stringResource(R.string.connect_device_precondition_desc),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.pagePadding)
            .padding(top = AppTheme.spacing.pagePadding),
        color = AppTheme.color.textPrimary,
        style = AppTheme.typography.subtitle,
    )
}

/**
 * Modifier order sets the card's look: the first paddings act as an outer margin, the border and
 * background share one rounded shape, and the last padding is the inner spacing around the
 * content. A resource id of 0 means a field is absent, so each optional part is drawn only when
 * its id is non-zero or its URL is non-null; this avoids asking for a resource with id 0.
 */
@Composable
private fun ConnectStepCard(stepNumber: Int, step: CGMConnectStep, onLinkClick: (String) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.spacing.contentPadding)
            .padding(top = AppTheme.spacing.itemSpacing)
            .fillMaxWidth()
            .border(
                AppTheme.spacing.borderWidth,
                AppTheme.color.border,
                RoundedCornerShape(AppTheme.radius.medium)
            )
            .background(AppTheme.color.background, RoundedCornerShape(AppTheme.radius.medium))
            .padding(AppTheme.spacing.contentPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.contentPadding)
    ) {
        // 步骤标题
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed-size circle badge; textAlign centers the number across the width, and
            // wrapContentHeight centers it down the height of that fixed box.
            Text(
                text = stepNumber.formatIntPlain(),
                modifier = Modifier
                    .size(AppTheme.spacing.sizes.badge)
                    .background(AppTheme.color.textPrimary, CircleShape)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = AppTheme.color.surface,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.label
            )
            // stringResource is called on titleResId without a zero check, so every step needs a
            // real title.
            Text(
                text = stringResource(step.titleResId),
                color = AppTheme.color.textPrimary,
                style = AppTheme.typography.subtitle
            )
        }

        // 备注
        if (step.noteResId != 0) {
            Text(
                text = stringResource(step.noteResId),
                color = AppTheme.color.textSecondary,
                style = AppTheme.typography.caption
            )
        }

        // 下载图标
        if (step.playStoreUrl != null) {
            // The whole row is clickable, so tapping either the badge image or the text passes
            // playStoreUrl to onLinkClick.
            Row(
                modifier = Modifier.customClickable { onLinkClick(step.playStoreUrl) },
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.contentPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null, so accessibility services skip the badge, and the
                // text beside it carries the meaning.
                Image(
                    painter = painterResource(R.drawable.img_google_play_badge),
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.connect_device_step_download_link),
                    color = AppTheme.color.link,
                    style = AppTheme.typography.caption
                )
            }
        }

        // 图片和描述
        if (step.imageResId != 0 || step.descriptionResId != 0) {
            // The row is shown if either part exists; each part is then checked again, so a step
            // with only an image or only a description draws that part alone.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.contentPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (step.imageResId != 0) {
                    Image(
                        painter = painterResource(step.imageResId),
                        contentDescription = null,
                        modifier = Modifier.clip(RoundedCornerShape(AppTheme.radius.medium)),
                    )
                }
                if (step.descriptionResId != 0) {
                    // The link URL controls both the click handler and the color: with a URL the
                    // text is clickable and link-colored, and without one it gets a plain Modifier
                    // and the secondary color.
                    Text(
                        text = stringResource(step.descriptionResId),
                        modifier = if (step.linkUrl != null) Modifier.customClickable {
                            onLinkClick(
                                step.linkUrl
                            )
                        } else Modifier,
                        // 如果存在链接，则改变颜色样式
                        color = if (step.linkUrl != null) AppTheme.color.link else AppTheme.color.textSecondary,
                        style = AppTheme.typography.caption,
                    )
                }
            }
        }
    }
}

/**
 * The caller's modifier is applied first, then the surface background and padding.
 * navigationBarsPadding adds space so the button sits above the system navigation bar.
 */
@Composable
private fun ConnectActionButton(
    isConnected: Boolean,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(AppTheme.color.surface)
            .padding(horizontal = AppTheme.spacing.pagePadding, vertical = AppTheme.spacing.contentPadding)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only one button is composed at a time, chosen by connection state, and only the connect
        // button carries a test tag.
        if (isConnected) {
            AppOutlinedButton(
                text = stringResource(R.string.disconnect),
                onClick = onDisconnect,
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            PrimaryButton(
                text = stringResource(R.string.connect),
                onClick = onConnect,
                modifier = Modifier
                    .testTag("button_connect")
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * CGM连接界面的主体组件。
 *
 * @param uiState UI状态数据。
 * @param onConnect 连接请求的回调。
 * @param onDisconnect 断开连接请求的回调。
 * @param onLinkClick 链接点击的回调。
 * @param onBack 返回操作的回调。
 */
@Composable
fun ConnectCGMScreen(
    uiState: ConnectCGMUiState,
    onConnect: (ConnectType) -> Unit = {},
    onDisconnect: (ConnectType) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onBack: () -> Unit = {},
) {
    // 加载对话框
    if (uiState.isLoading) {
        // The dialog is composed in addition to the Scaffold, not in place of it, so the screen
        // stays under it while loading.
        ProgressDialog(stringResource(R.string.loading))
    }

    // The bar lambdas read uiState.cgmSource when called; a recomposition with new state builds
    // new lambdas, so a tap uses the source from the last composition.
    Scaffold(
        topBar = {
            AppToolbar(
                title = stringResource(uiState.cgmSource.titleRes),
                onNavClick = onBack
            )
        },
        bottomBar = {
            ConnectActionButton(
                isConnected = uiState.isConnected,
                onConnect = {
                    onConnect(uiState.cgmSource)
                },
                onDisconnect = {
                    onDisconnect(uiState.cgmSource)
                }
            )
        },
        containerColor = AppTheme.color.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
        ) {
            // The Column applies padding(paddingValues) after verticalScroll, so the bar insets
            // scroll with the content and the last card can scroll clear of the bottom bar.
            ConnectTransferView(
                partnerIconRes = uiState.cgmSource.iconRes,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.spacing.sectionSpacing)
            )

            // brandAccountRes is resolved here and the resulting string is passed in, so
            // IntroductionText needs no knowledge of the source.
            IntroductionText(stringResource(uiState.cgmSource.brandAccountRes))

            PreconditionDescText()

            // Numbering is one-based: the step at index 0 gets badge 1, the step at index 2 gets
            // badge 3. An empty step list draws no cards.
            uiState.connectSteps.forEachIndexed { index, step ->
                ConnectStepCard(stepNumber = index + 1, step = step, onLinkClick = onLinkClick)
            }
            // Gives the last card space below it before the end of the scrolled content.
            Spacer(Modifier.height(AppTheme.spacing.pagePadding))
        }
    }
}
