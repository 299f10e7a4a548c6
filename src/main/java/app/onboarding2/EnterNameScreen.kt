/*
 * Shows a name-entry step in which the first and last name fields display values from uiState and
 * send each edit out through the callbacks, so this screen never stores the names itself. The Done
 * button stays disabled until uiState.hasValidName is true. The only local state is which field
 * has focus, which decides where a clear control appears. Analytics are logged on every resume and
 * paused on pause or dispose.
 */
package app.onboarding2

import analytics2.AnalyticsManager
import app.analytics2.logEventImmediately
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.profile.FirstNameField
import app.profile.LastNameField
import app.profile.NameFieldsContainer
import baselib.ui.component.ButtonBottomBar
import app.common.AppTheme as H2Theme
import verification2.VerificationUiState
import com.evvezo.android.h2syncapp.R

/**
 * The default no-op callbacks leave the fields unable to change, because each field keeps showing
 * whatever uiState holds.
 */
@Composable
fun EnterNameScreen(uiState: VerificationUiState,
                    onNameChange: (String) -> Unit = {},
                    onLastNameChange: (String) -> Unit = {},
                    onDone: () -> Unit = {}) {
    // Each flag is remembered across recompositions but not saved, so both reset to false when the
    // screen leaves composition.
    var firstNameFocused by remember { mutableStateOf(false) }
    var lastNameFocused by remember { mutableStateOf(false) }
    // Keyed on Unit, the body runs on every ON_RESUME, so the event is logged each time the screen
    // returns to the foreground. The pause call runs on pause or disposal.
    LifecycleResumeEffect(Unit) {
        logEventImmediately("Profile_Completion")
        onPauseOrDispose {
            AnalyticsManager.getInstance().onScreenPaused()
        }
    }
    // Back navigation is disabled on this screen
    BackHandler(true) {}
    Scaffold(
        topBar = {},
        containerColor = H2Theme.color.background,
        bottomBar = {
            ButtonBottomBar(
                text = stringResource((R.string.cta_done)),
                enabled = uiState.hasValidName,
                onClick = onDone,
                modifier = Modifier.imePadding()
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = H2Theme.spacing.screenHorizontal)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            InstructionText(uiState.isBirthdayMatched)
            NameFieldsContainer(
                firstNameField = {
                    FirstNameField(
                        name = uiState.firstName,
                        onNameChange = onNameChange,
                        showClear = firstNameFocused,
                        onFocusChanged = { firstNameFocused = it }
                    )
                },
                lastNameField = {
                    LastNameField(
                        name = uiState.lastName,
                        onNameChange = onLastNameChange,
                        showClear = lastNameFocused,
                        onFocusChanged = { lastNameFocused = it }
                    )
                }
            )
        }
    }
}

@Composable
private fun InstructionText(passedThroughBirthdayStep: Boolean) {
    // A true flag picks the confirm-name wording and a false flag picks the sign-up note.
    val instructionText = if (passedThroughBirthdayStep) {
        stringResource(R.string.garvalio_flow_instruction_confirm_name)
    } else {
        stringResource(R.string.sing_up_username_note)
    }
    Text(
        text = instructionText,
        modifier = Modifier.padding(top = H2Theme.spacing.contentTop),
        color = H2Theme.color.textSecondary,
        style = H2Theme.typography.body
    )
}
