/*
 * Renders a survey screen where the user ticks one or more reasons for being unhappy with a
 * prediction, with a free-text field for the OTHER reason. All state is hoisted: selections and
 * the other-reason text are read from FeedbackReasonUIState, and every change goes back up through
 * callbacks without being stored here. The top-level composable logs an analytics event on each
 * resume and ignores back presses, so the bottom button's onNext is the only way forward.
 * ReasonOptionsList builds one checkbox row per enum entry and adds the text field under OTHER.
 */
package com.h2.diary.view.compose.prediction

import analytics2.AnalyticsManager
import app.analytics2.logEventImmediately
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.common.AppTheme as H2Theme
import baselib.ui.component.ButtonBottomBar
import app.diary.prediction2.ElleViaComposables
import baselib.ui.component.VerticalSpacer
import baselib.ui.component.h2Colors
import com.h2.diary.model.data.FeedbackReasonUIState
import com.h2.diary.model.enums.ElleViaPredictionFeedbackReason
import com.evvezo.android.h2syncapp.R
import modifiers.clickableItem

@Composable
fun ElleViaPredictionFeedbackReasonScreen(
    uiState: FeedbackReasonUIState,
    onReasonSelected: (ElleViaPredictionFeedbackReason, Boolean) -> Unit = { _, _ -> },
    onOtherTextChange: (String) -> Unit = {},
    onNext: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // This runs on every resume, not only the first composition, so the event is logged again each
    // time the screen returns to the foreground; onPauseOrDispose reports the pause to match each
    // resume.
    LifecycleResumeEffect(Unit) {
        logEventImmediately("Meal_Glucose_Impact_Survey_Reason")
        onPauseOrDispose { AnalyticsManager.getInstance().onScreenPaused() }
    }
    // Back presses are consumed and ignored on this screen
    BackHandler(enabled = true) {
    }
    // Despite its name, this holds the theme background color, which matches the background of
    // each reason row.
    val colorPrimary = H2Theme.instance.color.background
    Scaffold(
        topBar = ElleViaComposables.titleLambda,
        bottomBar = {
            ButtonBottomBar(
                text = stringResource(R.string.meal_spike_prediction_feedback_btn),
                modifier = Modifier.imePadding(),
                onClick = onNext
            )
        },
        containerColor = colorPrimary
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            QuestionTitle()
            ReasonOptionsList(uiState, onReasonSelected, onOtherTextChange)
        }
    }
}

/**
 * Only shows the fixed question string with title spacing and style; it takes no state.
 */
@Composable
private fun QuestionTitle(
    modifier: Modifier = Modifier
) {
    val questionText = stringResource(R.string.meal_spike_prediction_feedback_dissatisfied_title)

    Text(
        text = questionText,
        modifier = modifier.padding(
            horizontal = H2Theme.instance.spacing.horizontal,
            vertical = H2Theme.instance.spacing.titleVertical
        ),
        color = H2Theme.instance.color.textPrimary,
        style = H2Theme.instance.typography.title
    )
}

@Composable
private fun ReasonOptionsList(
    state: FeedbackReasonUIState,
    onReasonSelected: (ElleViaPredictionFeedbackReason, Boolean) -> Unit,
    onOtherTextChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow enum declaration order, so any new entry shows up here automatically and
        // needs its own displayResId.
        ElleViaPredictionFeedbackReason.entries.forEach { reason ->
            val isChecked = reason in state.selectedReasons

            // Only the checked flag is passed up; the caller decides how selectedReasons changes.
            ReasonOptionItem(
                reason = reason,
                isChecked = isChecked,
                onCheckedChange = { checked ->
                    onReasonSelected(reason, checked)
                }
            )

            // The field shows only while OTHER is checked. Hiding it does not change
            // otherReasonText here, so any clearing is left to the onReasonSelected handler.
            if (reason == ElleViaPredictionFeedbackReason.OTHER && isChecked) {
                OtherReasonTextField(
                    text = state.otherReasonText,
                    onValueChange = onOtherTextChange
                )
            }

            VerticalSpacer()
        }
    }
}

@Composable
private fun ReasonOptionItem(
    reason: ElleViaPredictionFeedbackReason,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row is the click target. It sends the inverse of the current flag, so a tap on an
    // unchecked row reports true.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(H2Theme.instance.color.background)
            .clickableItem(onClick = { onCheckedChange(!isChecked) })
            .padding(
                horizontal = H2Theme.instance.spacing.horizontal,
                vertical = H2Theme.instance.spacing.itemVertical
            ),
        horizontalArrangement = Arrangement.spacedBy(H2Theme.instance.spacing.itemGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null onCheckedChange the checkbox handles no clicks itself and only shows the
        // state, so each tap is handled once, by the row.
        Checkbox(
            checked = isChecked,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = H2Theme.instance.color.primary,
                uncheckedColor = H2Theme.instance.color.inactive,
                checkmarkColor = H2Theme.instance.color.background
            )
        )

        // Weight 1f gives the label the width left after the checkbox and gap, so long reason text
        // wraps inside the row.
        Text(
            text = stringResource(reason.displayResId),
            modifier = Modifier.weight(1f),
            color = H2Theme.instance.color.textPrimary,
            style = H2Theme.instance.typography.body
        )
    }
}

@Composable
private fun OtherReasonTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val textFieldTextStyle = H2Theme.instance.typography.input

    // The start padding of 40.dp is fixed, unlike the theme spacing used elsewhere, and it indents
    // the field relative to the reason rows above it.
    TextField(
        value = text,
        onValueChange = { newText ->
            if (newText.length <= 300) {
                // Edits that would go over 300 characters are dropped, not cut short. For example,
                // pasting into 295 characters of text to make 310 leaves the value at 295.
                onValueChange(newText)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 40.dp,
                end = H2Theme.instance.spacing.horizontal,
                bottom = H2Theme.instance.spacing.fieldBottom
            ),
        textStyle = textFieldTextStyle,
        placeholder = ElleViaComposables.placeholderLambda,
        singleLine = true,
        colors = TextFieldDefaults.h2Colors(
            focusedTextColor = H2Theme.instance.color.primary,
            unfocusedTextColor = H2Theme.instance.color.textSecondary
        )
    )
}
