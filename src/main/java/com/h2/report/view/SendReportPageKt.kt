/*
 * Renders the screen that sends a report by email: a report summary card, a recipient field with
 * recent addresses, a message field, and a send bar. All data comes in through
 * SendReportPageState. Every user action leaves as a ReportEvent2 through onEvent, or as a
 * ReportNavEvent through onUiEvent, so the page keeps only focus and scroll state of its own.
 * Dialogs are driven entirely by state.dialogState. The Send button only emits SendReportCheck;
 * the SendReport event itself comes only from the confirmation dialog's confirm button. After
 * ReportSent, leaving the success dialog finishes the screen.
 */
package com.h2.report.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evvezo.android.h2syncapp.R
import app.common.AppTheme as H2Theme
import baselib.ui.component.AppAlertDialog
import baselib.ui.component.ButtonBottomBar
import baselib.ui.component.H2Toolbar
import baselib.ui.component.VerticalSpacer
import baselib.ui.component.appColors
import ui.component.button.PrimaryButton
import ui.component.button.ActionButton
import ui.dialog.NoInternetDialog
import ui.dialog.ProgressDialog
import app.dashboard.compose.CelebrationDialog
import mc.rememberDownGradePlanCardState
import report2.ReportTypeStyle
import ui.typography.toFixedFontSizeStyle
import app.datetime.formatDate
import app.report.state.SendReportPageState
import app.report.state.SendReportState
import app.analytics2.logEvent
import java.util.Date

/**
 * Stateless entry point: it draws whatever the given state says and never changes that state
 * itself, so every visible change must come back through a new state after an emitted event.
 */
@Composable
fun SendReportPage(
    state: SendReportPageState,
    onEvent: (ReportEvent2) -> Unit,
    onUiEvent: (ReportNavEvent) -> Unit
) {
    // Shared with the scaffold's tap detector below, so a tap on empty screen space takes focus
    // away from the email or message field.
    val focusManager = LocalFocusManager.current

    // When this flag is true, the premium hint in the bottom bar is hidden even if the state asks
    // for it.
    val showDownGradePlanCard by rememberDownGradePlanCardState()

    // None means no dialog. Any other value keeps its dialog composed for as long as the state
    // holds it, because the dialogs only emit events and never close themselves.
    if (state.dialogState != SendReportState.None) {
        SendReportDialog(
            state = state.dialogState,
            onEvent = onEvent,
            onUiEvent = onUiEvent
        )
    }

    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(
                onTap = { focusManager.clearFocus() }
            )
        },
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.pdf_excel_send_file_title),
                onNavClick = { onUiEvent(ReportNavEvent.NavigateUp) }
            )
        },
        bottomBar = {
            Column {
                // Both conditions must hold: the state asks for the hint and the downgrade card is
                // not showing. The spacer below is only added together with the hint.
                if (state.showPremiumHint && showDownGradePlanCard.not()) {
                    SendReportAvailableCountHint(
                        availableCount = state.freeTrialSendCount,
                        onClick = { onEvent(ReportEvent2.UpgradePremium) }
                    )

                    Spacer(modifier = Modifier.padding(top = H2Theme.spacing.small))
                }

                // imePadding lifts the bar above the soft keyboard. The button emits
                // SendReportCheck, not SendReport, so pressing it does not send by itself.
                ButtonBottomBar(
                    text = stringResource(R.string.send),
                    onClick = { onEvent(ReportEvent2.SendReportCheck) },
                    modifier = Modifier.imePadding()
                )
            }
        },
        containerColor = H2Theme.colors.background
    ) { paddingValues ->
        val scrollState = rememberScrollState()
        // Modifier order matters here. Padding by the scaffold insets comes first, and
        // consumeWindowInsets marks those insets as used, so imePadding only adds the part of the
        // keyboard not already covered. For example, with a 300dp keyboard and an 80dp bottom bar
        // inset, imePadding adds 220dp. verticalScroll comes last, so the whole padded content
        // scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = H2Theme.spacing.small)
                .consumeWindowInsets(paddingValues)
                .imePadding()
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.padding(top = H2Theme.spacing.medium))

            // onEvent is passed as onPreview, so the preview button's event reaches the same
            // handler as every other event on the page.
            ReportInfoItem(
                reportType = state.reportType,
                startDate = state.startDate,
                endDate = state.endDate,
                isPreviewable = state.previewable,
                onPreview = onEvent
            )

            Spacer(modifier = Modifier.padding(top = H2Theme.spacing.medium))

            // The address and the message are both controlled values. Each keystroke is sent up as
            // an event and shows only once it returns in the next state.
            EmailAddressItem(
                emailAddress = state.emailAddress,
                description = state.description,
                recentEmailList = state.recentEmailList,
                onEvent = onEvent
            )
        }
    }
}

@Composable
private fun SendReportDialog(
    state: SendReportState,
    onEvent: (ReportEvent2) -> Unit,
    onUiEvent: (ReportNavEvent) -> Unit
) {
    // Each dialog state maps to exactly one dialog. Every dismissable dialog closes with
    // RequestDismissAllDialog, the view model's one dismiss event.
    // None renders nothing, which makes the when cover every state listed here.
    when (state) {
        // Closing the celebration dialog only clears the dialog state; the page stays open.
        SendReportState.CelebratingPremium -> {
            CelebrationDialog(
                text = stringResource(R.string.pdf_report_premium_toast),
                onDismissRequest = { onEvent(ReportEvent2.RequestDismissAllDialog) }
            )
        }

        is SendReportState.ConfirmSendReport -> {
            // The message is formatted with freeTrialSendCountAfterSend. Confirming emits
            // SendReport, while cancelling or dismissing only clears the dialog state.
            AppAlertDialog(
                title = stringResource(R.string.pdf_excel_send_confirmation_title),
                text = stringResource(
                    R.string.pdf_excel_send_confirmation_message,
                    state.freeTrialSendCountAfterSend
                ),
                confirm = stringResource(R.string.pdf_excel_send_file_send),
                dismiss = stringResource(R.string.cta_cancel),
                onDismissRequest = { onEvent(ReportEvent2.RequestDismissAllDialog) },
                onConfirm = { onEvent(ReportEvent2.SendReport) }
            )
        }

        // This and the following error dialogs offer a single close action and emit nothing else,
        // so the user stays on the page to retry.
        SendReportState.GeneralServerError -> {
            AppAlertDialog(
                text = stringResource(R.string.general_server_error_dialog),
                confirm = stringResource(R.string.close),
                onDismissRequest = { onEvent(ReportEvent2.RequestDismissAllDialog) }
            )
        }

        // Dismissing uses the same single event as the other error dialogs.
        SendReportState.NoInternet -> {
            NoInternetDialog(
                onDismissRequest = { onEvent(ReportEvent2.RequestDismissAllDialog) }
            )
        }

        // Shown with only a close action, which clears the dialog state.
        SendReportState.NoRecord -> {
            AppAlertDialog(
                text = stringResource(R.string.no_data_for_report),
                confirm = stringResource(R.string.close),
                onDismissRequest = { onEvent(ReportEvent2.RequestDismissAllDialog) }
            )
        }

        // The empty-recipient and invalid-format cases each get their own message but close the
        // same way.
        SendReportState.ReceiverEmpty -> {
            AppAlertDialog(
                text = stringResource(R.string.no_email),
                confirm = stringResource(R.string.close),
                onDismissRequest = { onEvent(ReportEvent2.RequestDismissAllDialog) }
            )
        }

        SendReportState.EmailFormatInvalid -> {
            AppAlertDialog(
                text = stringResource(R.string.error_msg_invalid_email_format),
                confirm = stringResource(R.string.cta_got_it),
                onDismissRequest = { onEvent(ReportEvent2.RequestDismissAllDialog) }
            )
        }

        // Unlike the other dialogs, this one is handed onUiEvent instead of onEvent, because
        // leaving it finishes the screen rather than clearing the dialog state.
        SendReportState.ReportSent -> {
            ReportSentSuccessDialog(
                onUiEvent = onUiEvent
            )
        }

        // No dismiss callback is given, so the progress dialog stays until the state moves to
        // another value.
        SendReportState.Loading -> {
            ProgressDialog()
        }

        // Renders nothing. The branch is kept so that each listed state has its own arm.
        SendReportState.None -> {
        }
    }
}

/**
 * Back, an outside tap and the button all emit Finish, so every way out of this dialog leaves the
 * screen.
 */
@Composable
private fun ReportSentSuccessDialog(onUiEvent: (ReportNavEvent) -> Unit) {
    Dialog(onDismissRequest = { onUiEvent(ReportNavEvent.Finish) }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = H2Theme.colors.surface,
                    shape = RoundedCornerShape(H2Theme.radius.card)
                )
                .padding(vertical = H2Theme.spacing.xLarge, horizontal = H2Theme.spacing.large),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation is loaded from the app's assets by file name. Until loading completes,
            // the composition value is null and LottieAnimation draws nothing in its sized box.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("report_sent_animation.json"))
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(H2Theme.spacing.size.large)
            )

            // Spacers above and below the two texts set the gaps between animation, text and
            // button.
            Spacer(modifier = Modifier.padding(top = H2Theme.spacing.large))

            Text(
                text = stringResource(R.string.pdf_excel_send_preparation_title),
                color = H2Theme.colors.textPrimary,
                style = H2Theme.typography.title,
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.pdf_excel_send_preparation_message),
                color = H2Theme.colors.textSecondary,
                style = H2Theme.typography.paragraph,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.padding(top = H2Theme.spacing.large))

            // Does the same as dismissing the dialog: emits Finish.
            PrimaryButton(
                text = stringResource(R.string.cta_got_it),
                onClick = { onUiEvent(ReportNavEvent.Finish) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Summary card for the report being sent. Its image, title and type name all come from
 * ReportTypeStyle. The preview button appears only when isPreviewable is true.
 */
@Composable
private fun ReportInfoItem(
    reportType: ReportTypeStyle,
    startDate: Date,
    endDate: Date,
    isPreviewable: Boolean,
    onPreview: (ReportEvent2) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = H2Theme.colors.surface,
                shape = RoundedCornerShape(H2Theme.radius.card)
            )
            .padding(
                horizontal = H2Theme.spacing.medium,
                vertical = H2Theme.spacing.small
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The painter is taken straight from reportType, so the icon changes with the report type
        // while the card layout stays the same.
        Image(
            painter = reportType.imageRes,
            contentDescription = "pdf report",
            modifier = Modifier
                .size(H2Theme.spacing.size.medium)
                .background(
                    color = H2Theme.colors.background,
                    shape = RoundedCornerShape(H2Theme.radius.card)
                )
                .padding(vertical = H2Theme.spacing.small)
        )

        Spacer(modifier = Modifier.padding(start = H2Theme.spacing.medium))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title and date range are cut to one line with an ellipsis, so a long title
            // cannot push the preview button out of the row.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = reportType.title,
                    color = H2Theme.colors.textPrimary,
                    style = H2Theme.typography.subtitle.toFixedFontSizeStyle(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Both ends use formatDate and are joined with a spaced hyphen, giving a single
                // line such as start date, dash, end date.
                Text(
                    text = startDate.formatDate() + " - " + endDate.formatDate(),
                    color = H2Theme.colors.textTertiary,
                    style = H2Theme.typography.caption.toFixedFontSizeStyle(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Text(
                    text = reportType.typeName,
                    color = H2Theme.colors.textTertiary,
                    style = H2Theme.typography.caption.toFixedFontSizeStyle()
                )
            }

            // The analytics event is logged before PreviewPDFReport is emitted, so the tap is
            // recorded even if the handler then navigates away.
            if (isPreviewable) {
                ActionButton(
                    text = stringResource(R.string.pdf_excel_send_file_preview),
                    onClick = {
                        logEvent("tap_report_preview")
                        onPreview(ReportEvent2.PreviewPDFReport)
                    }
                )
            }
        }
    }
}

/**
 * Tappable banner that shows the remaining free sends. The whole row is clickable: each tap logs
 * an analytics event and then calls onClick, which the page maps to UpgradePremium.
 */
@Composable
private fun SendReportAvailableCountHint(availableCount: Int, onClick: () -> Unit) {
    // clickable is applied before border and background, so the ripple and the tap area cover the
    // full padded row.
    Row(
        modifier = Modifier
            .padding(horizontal = H2Theme.spacing.small)
            .fillMaxWidth()
            .clickable {
                logEvent("tap_pdf_upgrade_premium")
                onClick()
            }
            .border(
                width = H2Theme.spacing.hairline,
                color = H2Theme.colors.outline,
                shape = RoundedCornerShape(H2Theme.radius.card),
            )
            .background(
                color = H2Theme.colors.surface,
                shape = RoundedCornerShape(H2Theme.radius.card),
            )
            .padding(H2Theme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_premium_log_with_voice),
            contentDescription = null
        )

        Spacer(modifier = Modifier.padding(start = H2Theme.spacing.small))

        // Any count below 1, including zero and negative values, shows the limit-reached text. For
        // example, 0 gives the reached reminder, while 3 gives the countdown text formatted with
        // 3.
        val text = if (availableCount < 1) {
            stringResource(R.string.premium_limit_reached_reminder)
        } else {
            stringResource(R.string.pdf_excel_page_limit_countdown_reminder, availableCount)
        }
        // The weight lets the text take the width left between the two icons.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = H2Theme.typography.label.toFixedFontSizeStyle()
        )

        Spacer(modifier = Modifier.padding(start = H2Theme.spacing.small))

        Icon(
            painter = painterResource(R.drawable.ic_text_arrow_right_primary),
            contentDescription = null,
            modifier = Modifier.size(H2Theme.spacing.xLarge),
            tint = H2Theme.colors.primary
        )
    }
}

/**
 * Recipient and message section. It moves focus into the address field when first shown, offers
 * tappable recent addresses when there are any, and caps the message length.
 */
@Composable
private fun EmailAddressItem(
    emailAddress: String,
    description: String,
    recentEmailList: List<String>,
    onEvent: (ReportEvent2) -> Unit = {},
) {
    // Used only by the recent address chips, to hide the keyboard and drop focus after one is
    // picked.
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Attached to the address field below, so the launched effect can move focus into it.
    val focusRequester = remember { FocusRequester() }

    // The same interaction source goes to the BasicTextField and to its DecorationBox. This way
    // the focus state read here, and the decoration's focused colors, follow the real field.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Keyed on Unit, so it runs once when this section enters composition, after the requester has
    // been attached to the field. It does not run again on recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = H2Theme.colors.surface,
                shape = RoundedCornerShape(H2Theme.radius.card)
            )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = H2Theme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.pdf_excel_send_file_recipient),
                color = H2Theme.colors.textPrimary,
                style = H2Theme.typography.body
            )

            // Controlled field: value always comes from state, and an edit only emits
            // UpdateEmailAddress. Text the handler rejects never appears.
            BasicTextField(
                value = emailAddress,
                onValueChange = { onEvent(ReportEvent2.UpdateEmailAddress(it)) },
                modifier = Modifier
                    .weight(1f)
                    .padding(H2Theme.spacing.medium)
                    .focusRequester(focusRequester),
                textStyle = H2Theme.typography.body.copy(color = H2Theme.colors.textPrimary),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                    // Email addresses are typed with an English keyboard layout
                    hintLocales = LocaleList(
                        Locale(java.util.Locale.US.toLanguageTag()),
                        Locale(java.util.Locale.ENGLISH.toLanguageTag())
                    )
                ),
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(H2Theme.colors.primary),
                decorationBox = { innerTextField ->
                    Column {
                        Row {
                            Box(modifier = Modifier.weight(1f)) {
                                // Draws the container behind the inner text field with zero
                                // content padding and an empty placeholder. Spacing therefore
                                // comes only from the BasicTextField's own padding.
                                TextFieldDefaults.DecorationBox(
                                    value = emailAddress,
                                    innerTextField = innerTextField,
                                    enabled = true,
                                    singleLine = true,
                                    visualTransformation = VisualTransformation.None,
                                    interactionSource = interactionSource,
                                    placeholder = {},
                                    colors = TextFieldDefaults.appColors(
                                        focusedContainerColor = H2Theme.colors.textFieldBackground,
                                        unfocusedContainerColor = H2Theme.colors.textFieldBackground
                                    ),
                                    contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(
                                        0.dp,
                                        0.dp,
                                        0.dp,
                                        0.dp
                                    )
                                )
                            }

                            // The clear icon is shown only while there is text. Tapping it emits
                            // an empty address, which in turn hides the icon again.
                            if (emailAddress.isNotEmpty()) {
                                Image(
                                    painter = painterResource(R.drawable.icon_cancel),
                                    contentDescription = stringResource(R.string.clear),
                                    modifier = Modifier
                                        .padding(H2Theme.spacing.tiny)
                                        .size(H2Theme.spacing.size.small)
                                        .clickable { onEvent(ReportEvent2.UpdateEmailAddress("")) }
                                )
                            }
                        }

                        // The underline uses the primary color while the field has focus and the
                        // divider color otherwise, read from the shared interaction source.
                        HorizontalDivider(
                            color = if (isFocused) {
                                H2Theme.colors.primary
                            } else {
                                H2Theme.colors.divider
                            }
                        )
                    }
                }
            )
        }

        // The heading, chips and trailing spacer are all left out when there are no recent
        // addresses.
        if (recentEmailList.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(horizontal = H2Theme.spacing.medium)
            ) {
                Text(
                    text = stringResource(R.string.report_recent_email),
                    color = H2Theme.colors.textSecondary,
                    style = H2Theme.typography.caption
                )

                Spacer(modifier = Modifier.padding(top = H2Theme.spacing.small))

                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(H2Theme.spacing.small)
                ) {
                    // Picking a chip replaces the whole address with that entry, then hides the
                    // keyboard and clears focus, so the user can press Send straight away.
                    items(recentEmailList) { email ->
                        Text(
                            text = email,
                            modifier = Modifier
                                .clickable {
                                    onEvent(ReportEvent2.UpdateEmailAddress(email))
                                    keyboard?.hide()
                                    focusManager.clearFocus()
                                }
                                .border(
                                    width = H2Theme.spacing.hairline,
                                    color = H2Theme.colors.textTertiary,
                                    shape = RoundedCornerShape(H2Theme.radius.card)
                                )
                                .background(
                                    color = H2Theme.colors.background,
                                    shape = RoundedCornerShape(H2Theme.radius.card)
                                )
                                .padding(
                                    vertical = H2Theme.spacing.small,
                                    horizontal = H2Theme.spacing.medium
                                ),
                            color = H2Theme.colors.textPrimary,
                            style = H2Theme.typography.body
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.padding(top = H2Theme.spacing.medium))
        }

        // Separates the recipient part from the message field.
        VerticalSpacer()

        // The length check rejects an edit as a whole rather than cutting it down. For example,
        // pasting 50 characters into a 280-character message gives 330, which is over 300, so no
        // event is sent and the field keeps the 280 characters. Exactly 300 is still accepted.
        TextField(
            value = description,
            onValueChange = { text ->
                // The message to the recipient is limited in length
                val maxEmailMessageLength = 300
                if (text.length <= maxEmailMessageLength) {
                    onEvent.invoke(ReportEvent2.UpdateContent(text))
                }
            },
            textStyle = H2Theme.typography.body.copy(color = H2Theme.colors.textPrimary),
            placeholder = {},
            minLines = 4,
            colors = TextFieldDefaults.appColors()
        )
    }
}
