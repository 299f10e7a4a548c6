/*
 * Composable building blocks for a name-entry form, where the caller holds each name string and
 * gets edits back through callbacks. FirstNameField and LastNameField each emit a spacer and then
 * delegate to NameField with their own label, keyboard action and test tag. NameField renders a
 * single-line text field with an empty-state placeholder, an optional clear button and an error
 * line driven by NameUtils. NameFieldsContainer decides which of the two field slots is composed
 * first, and ArabicNameHint adds an optional hint line.
 */
package app.profile

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction

import com.h2.models.user.utils.NameUtils

import app.common.AppTheme

import com.evvezo.android.h2syncapp.R

@Composable
fun ArabicNameHint(
    show: Boolean,
    modifier: Modifier = Modifier,
) {
    // When show is false nothing is emitted, so the hint takes no space; the caller's modifier is
    // kept and the top padding is appended after it.
    if (show) {
        Text(
            text = stringResource(R.string.arabic_last_name_hint),
            modifier = modifier.padding(top = AppTheme.spacing.hintTopPadding),
            color = AppTheme.color.textPrimary,
            style = AppTheme.typography.hintText,
        )
    }
}

@Composable
fun FirstNameField(
    name: String,
    onNameChange: (String) -> Unit = { },
    showClear: Boolean = false,
    onFocusChanged: (Boolean) -> Unit = { },
) {
    // The spacer comes before the field, so both fields keep the same gap above them whichever
    // order NameFieldsContainer uses.
    Spacer(Modifier.height(AppTheme.spacing.fieldTopSpacing))

    // Next sends focus onward from this field. The keyboard action is fixed per field, not per
    // on-screen position, so it stays Next even when this field is placed second.
    NameField(
        name = name,
        label = R.string.sign_up_first_name,
        onValueChange = onNameChange,
        showClear = showClear,
        onFocusChanged = onFocusChanged,
        imeAction = ImeAction.Next,
        testTag = "first_name_field",
    )
}

@Composable
fun LastNameField(
    name: String,
    onNameChange: (String) -> Unit = { },
    showClear: Boolean = false,
    onFocusChanged: (Boolean) -> Unit = { },
) {
    Spacer(Modifier.height(AppTheme.spacing.fieldTopSpacing))

    // Done ends input from this field, regardless of its position in NameFieldsContainer.
    NameField(
        name = name,
        label = R.string.sign_up_last_name,
        onValueChange = onNameChange,
        showClear = showClear,
        onFocusChanged = onFocusChanged,
        imeAction = ImeAction.Done,
        testTag = "last_name_field",
    )
}

@Composable
fun NameField(
    name: String,
    @StringRes label: Int,
    onValueChange: (String) -> Unit,
    showClear: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    imeAction: ImeAction,
    testTag: String = "",
) {
    // The field is controlled: it always shows name, and each edit only reaches the screen once
    // the caller passes the updated string back in.
    TextField(
        value = name,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { onFocusChanged(it.isFocused) }
            .testTag(testTag),
        textStyle = AppTheme.typography.inputText.copy(color = AppTheme.color.textPrimary),
        placeholder = {
            if (name.isEmpty()) {
                // The label appears only while name is empty; the field has no floating label.
                Text(
                    text = stringResource(label),
                    color = AppTheme.color.textHint,
                    style = AppTheme.typography.smallText,
                )
            }
        },
        trailingIcon = {
            if (showClear && name.isNotEmpty()) {
                // Clearing sends an empty string through the same callback as typing, so the
                // caller sees it as an ordinary edit.
                IconButton(
                    onClick = { onValueChange("") },
                    content = { Icon(Icons.Default.Clear, contentDescription = null) },
                )
            }
        },
        supportingText = {
            if (NameUtils.isInvalidName(name)) {
                // The message is re-evaluated on every recomposition and only annotates the field;
                // input is not blocked.
                Text(
                    text = stringResource(R.string.at_most_40_characters),
                    color = AppTheme.color.error,
                    style = AppTheme.typography.smallText,
                )
            }
        },
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = imeAction),
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = AppTheme.color.fieldBackground,
            unfocusedContainerColor = AppTheme.color.fieldBackground,
            cursorColor = AppTheme.color.accent,
            focusedIndicatorColor = AppTheme.color.accent,
            unfocusedIndicatorColor = AppTheme.color.textHint,
        ),
    )
}

/**
 * Container for first and last name fields. Shows the last name field first when requested.
 */
@Composable
fun NameFieldsContainer(
    isArabicLast: Boolean = NameUtils.isLastNamePutOnFirst(),
    firstNameField: @Composable () -> Unit,
    lastNameField: @Composable () -> Unit,
) {
    // The default is evaluated on each call when no value is passed. For example, true composes
    // the last-name slot and then the first-name slot.
    if (isArabicLast) {
        lastNameField()
        firstNameField()
    } else {
        firstNameField()
        lastNameField()
    }
}
