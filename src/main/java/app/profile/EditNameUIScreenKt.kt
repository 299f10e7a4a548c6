/*
 * Renders a stateless name-editing screen: a toolbar whose navigation action cancels, a scrollable
 * column with first- and last-name fields plus a conditional hint, and a bottom button that saves.
 * All field text and validity come from the passed EditNameUiState, and edits are only reported
 * upward through the callbacks, so the caller must feed updated state back for the fields to
 * change. The only local state is per-field focus, which decides whether each field shows its
 * clear control.
 */
package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evvezo.android.h2syncapp.R
import baselib.ui.component.ButtonBottomBar
import baselib.ui.component.H2Toolbar
import app.common.AppTheme as H2Theme
import user.name.EditNameUiState

@Composable
fun EditNameUIScreen(
    uiState: EditNameUiState,
    onNameChange: (String) -> Unit = {},
    onSubtitleChange: (String) -> Unit = {},
    onSaveClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // Focus flags are remembered so that recomposition after each keystroke keeps them. They reset
    // to false if the screen leaves composition.
    var firstNameFocused by remember { mutableStateOf(false) }
    var lastNameFocused by remember { mutableStateOf(false) }

    // The done button is enabled only while hasValidNames() holds for the current state, and
    // imePadding lifts it above the soft keyboard.
    Scaffold(
        topBar = {
            H2Toolbar(
                title = stringResource(R.string.name),
                onNavClick = onCancelClick
            )
        },
        bottomBar = {
            ButtonBottomBar(
                text = stringResource(R.string.done),
                enabled = uiState.hasValidNames(),
                onClick = onSaveClick,
                modifier = Modifier.imePadding()
            )
        },
        containerColor = H2Theme.color.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(horizontal = H2Theme.spacing.screenHorizontal)
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The last-name field reports edits through onSubtitleChange rather than onNameChange,
            // so the caller's subtitle handler receives the last-name text.
            NameFieldsContainer(
                firstNameField = {
                    FirstNameField(
                        name = uiState.firstName,
                        onNameChange = onNameChange,
                        onFocusChanged = { firstNameFocused = it },
                        showClear = firstNameFocused
                    )
                },
                lastNameField = {
                    LastNameField(
                        name = uiState.lastName,
                        onNameChange = onSubtitleChange,
                        onFocusChanged = { lastNameFocused = it },
                        showClear = lastNameFocused
                    )
                }
            )
            ArabicNameHint(show = uiState.isArabic)
        }
    }
}
