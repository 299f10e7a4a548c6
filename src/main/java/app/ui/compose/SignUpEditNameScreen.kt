/*
 * Renders the sign-up name screen from an EditNameUiState, with a toolbar, a note, first and last
 * name fields, an Arabic-only hint and a bottom complete button. The screen keeps no name text
 * itself. Edits leave through the callbacks and return as a new uiState. The only local state is
 * one focus flag per name field, which decides when that field shows its clear control.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.AppTheme as H2Theme
import app.profile.ArabicNameHint
import app.profile.FirstNameField
import app.profile.LastNameField
import app.profile.NameFieldsContainer
import baselib.ui.component.ButtonBottomBar
import baselib.ui.component.H2Toolbar
import baselib.ui.component.NavIcon
import com.evvezo.android.h2syncapp.R
import user.name.EditNameUiState

/**
 * Every callback defaults to a no-op, so the screen renders without wiring, but then edits and the
 * complete tap do nothing.
 */
@Composable
fun SignUpEditNameScreen(
    uiState: EditNameUiState,
    onUsernameChanged: (String) -> Unit = {},
    onNoteChanged: (String) -> Unit = {},
    onCompleteClick: () -> Unit = {},
) {
    // This flag is kept by remember, so it survives recomposition but not a configuration change.
    // The field's onFocusChanged sets it, and it is passed back as showClear, so the clear control
    // appears only while that field has focus.
    var isFirstNameFocused by remember { mutableStateOf(false) }
    var isLastNameFocused by remember { mutableStateOf(false) }

    val isArabic = uiState.isArabic

    // The complete button stays disabled until uiState.hasValidNames() is true, and imePadding
    // lifts it above the keyboard. The Scaffold's padding goes onto the column so content is not
    // drawn under the toolbar or the bottom bar.
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.sing_up_username),
                navIcon = NavIcon.NoIcon
            )
        },
        bottomBar = {
            ButtonBottomBar(
                text = stringResource(R.string.btn_complete_register),
                enabled = uiState.hasValidNames(),
                onClick = onCompleteClick,
                modifier = Modifier.imePadding()
            )
        },
        containerColor = H2Theme.color.background
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(horizontal = H2Theme.spacing.screenPadding)
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.sing_up_username_note),
                color = H2Theme.color.noteText,
                style = H2Theme.typography.note,
                modifier = Modifier.padding(top = H2Theme.spacing.screenPadding)
            )

            // First-name edits go to onUsernameChanged and last-name edits to onNoteChanged, so
            // callers must pass their handlers in that order.
            NameFieldsContainer(
                firstNameField = {
                    FirstNameField(
                        name = uiState.firstName,
                        onNameChange = onUsernameChanged,
                        showClear = isFirstNameFocused,
                        onFocusChanged = { isFirstNameFocused = it }
                    )
                },
                lastNameField = {
                    LastNameField(
                        name = uiState.lastName,
                        onNameChange = onNoteChanged,
                        showClear = isLastNameFocused,
                        onFocusChanged = { isLastNameFocused = it }
                    )
                }
            )

            // The hint appears only when uiState.isArabic, read once above, is true.
            ArabicNameHint(show = isArabic)
        }
    }
}
