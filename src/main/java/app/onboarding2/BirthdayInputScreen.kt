/*
 * A Compose screen for entering a birthday as a month and day during verification. It draws
 * everything from VerificationUiState and sends date edits, next taps, confirmation and
 * cancellation back through callbacks, so the caller owns and updates all state. The body stacks
 * instruction text, a row showing the chosen date and a month-day picker. When the state's
 * showBirthdayConfirmDialog flag is set, a confirmation dialog is drawn over the scaffold.
 * Analytics logs an event on each resume and reports a pause when the screen pauses or leaves
 * composition.
 */
package app.onboarding2

import analytics2.AnalyticsManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.analytics2.logEventImmediately
import app.calendar.CalendarBuilder
import app.common.AppTheme as H2Theme
import app.ui.picker.DateFieldKind
import app.ui.picker.DatePicker
import baselib.ui.component.AppAlertDialog
import baselib.ui.component.ButtonBottomBar
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import baselib.ui.component.VerticalSpacer
import com.evvezo.android.h2syncapp.R
import verification2.VerificationUiState
import java.time.LocalDate
import java.util.Locale

/**
 * Full-width row with the birthday label on the left and the date, formatted as month and day for
 * the given locale, pushed to the right by SpaceBetween.
 */
@Composable
private fun BirthdayDisplayRow(date: LocalDate, locale: Locale) {
    val modifier = Modifier.fillMaxWidth().background(H2Theme.color.surfaceBackground).padding(H2Theme.spacing.contentPadding)
    Row(
        modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val s = stringResource(R.string.birthday)
        val style = H2Theme.typography.bodyStyle
        val n = H2Theme.color.bodyText
        Text(
            text = s,
            style = style,
            color = n
        )
        val s2 = CalendarBuilder.formatMonthDay(date, locale)
        val style2 = H2Theme.typography.bodyStyle
        Text(
            text = s2,
            style = style2,
            color = H2Theme.color.bodyText
        )
    }
}

/**
 * Holds no local state: the picker and row show uiState.selectedBirthday, so a picked date appears
 * only after the caller applies onDateChange to the state. Every callback defaults to a no-op.
 */
@Composable
fun BirthdayInputScreen(
    uiState: VerificationUiState,
    onDateChange: (LocalDate) -> Unit = {},
    onNext: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    // Only the first locale in the configuration's list is used, and both the row and the dialog
    // text format with it, so they always match.
    val locale = LocalConfiguration.current.locales[0]
    // Keyed on Unit, so recomposition does not restart it; the event is logged on every resume,
    // and each one is paired with the pause report below.
    LifecycleResumeEffect(Unit) {
        logEventImmediately("Birthday_Verification")
        onPauseOrDispose {
            AnalyticsManager.getInstance().onScreenPaused()
        }
    }
    // Back presses are swallowed on this screen
    val onBack: () -> Unit = {}
    // With the toolbar's NoIcon there is also no up button, so the screen offers no way back of
    // its own; it is left only through whatever the caller does in its callbacks.
    BackHandler(enabled = true, onBack = onBack)
    val h = H2Theme.color.screenBackground
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.garvalio_flow_title_verification),
                navIcon = NavIcon.NoIcon,
            )
        },
        bottomBar = {
            ButtonBottomBar(
                stringResource(R.string.cta_next),
                onClick = onNext,
            )
        },
        containerColor = h,
        content = { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding).fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                InstructionText()
                val date = uiState.selectedBirthday
                BirthdayDisplayRow(date, locale)
                VerticalSpacer()
                // The picker is set to month and day fields, and its changes go straight to
                // onDateChange without local filtering.
                DatePicker(
                    modifier = Modifier.background(H2Theme.color.surfaceBackground)
                        .padding(vertical = H2Theme.spacing.pickerVerticalPadding),
                    kind = DateFieldKind.MonthDay,
                    date = uiState.selectedBirthday,
                    onDateChanged = onDateChange,
                )
            }
        },
    )
    // Drawn outside the Scaffold so it overlays the whole screen, and it stays up as long as the
    // flag is true. Outside taps and the cancel button both call onCancel, so the caller must
    // clear the flag there.
    if (uiState.showBirthdayConfirmDialog) {
        val s = stringResource(R.string.garvalio_flow_dialog_title_confirm_birthday)
        // The message embeds the same month-day formatting as the row, so the user confirms
        // exactly the date shown above.
        val s2 = stringResource(
            R.string.garvalio_flow_dialog_text_confirm_birthday,
            CalendarBuilder.formatMonthDay(uiState.selectedBirthday, locale)
        )
        AppAlertDialog(
            onDismissRequest = onCancel,
            confirm = stringResource(R.string.cta_confirm),
            onConfirm = onConfirm,
            dismiss = stringResource(R.string.cta_cancel),
            onDismiss = onCancel,
            title = s,
            text = s2
        )
    }
}

/**
 * Instruction line at the top of the column, padded horizontally by the shared content padding so
 * it lines up with the birthday row.
 */
@Composable
private fun InstructionText() {
    val s = stringResource(R.string.garvalio_flow_instruction_enter_birthday)
    val style = H2Theme.typography.instructionStyle
    val m = H2Theme.color.instructionText
    val modifier = Modifier
        .padding(horizontal = H2Theme.spacing.contentPadding, vertical = H2Theme.spacing.textVerticalPadding)
    Text(
        text = s,
        modifier = modifier,
        style = style,
        color = m
    )
}
