/*
 * Shows a dialog that asks why the user was unhappy with OCR lab import results, as a Compose
 * checklist of fixed reasons plus a free-text box for "other". onCreateView builds a ComposeView
 * that remembers a snapshot list of seven unchecked Reason values and passes it to
 * NotSatisfiedDialog. That composable toggles a reason by replacing the list element with a copy,
 * which makes Compose redraw. Send passes the keys of the checked reasons, and the typed comment,
 * to the listener set through setListener. Cancel calls onCancel, and both buttons dismiss the
 * dialog.
 */
package com.h2.labdata.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import ui.component.button.ActionButton
import com.evvezo.android.h2syncapp.R
import androidx.compose.foundation.clickable
import app.dialog3.PollCharLimitContent
import app.common.AppTheme as H2Theme

/**
 * Dialog to show the reason why user does not satisfy with the OCR import results
 */
class LabDataOcrSurveyNotSatisfiedDialog : DialogFragment() {

    /**
     * Callback for the two buttons. onSubmit gets the reason keys in list order, and otherComment
     * is null unless Other is checked; it can be an empty string if Other is checked but nothing
     * was typed.
     */
    interface ReasonDialogListener {
        fun onSubmit(reasons: List<String>, otherComment: String?)

        fun onCancel()
    }

    /**
     * Each reason pairs a fixed key, which is what onSubmit reports, with a label resource and a
     * checked flag. The values are immutable, so changing the checked state always creates a new
     * instance.
     */
    sealed interface Reason {
        val reason: String

        @get:StringRes
        val stringRes: Int

        val checked: Boolean

        /**
         * Uses the data class copy, so the reason key and label stay as they were. Because this
         * when is an expression over a sealed type, a new subtype will not compile until it gets a
         * branch here.
         */
        fun withChecked(checked: Boolean): Reason = when (this) {
            is NonExistentExam -> copy(checked = checked)
            is MissingExam -> copy(checked = checked)
            is IncorrectValue -> copy(checked = checked)
            is IncorrectUnit -> copy(checked = checked)
            is TooSlow -> copy(checked = checked)
            is Inconvenience -> copy(checked = checked)
            is Other -> copy(checked = checked)
        }

        /**
         * Every property has a default, so the no-argument calls in onCreateView produce the key,
         * the label and the unchecked state.
         */
        data class NonExistentExam(
            override val reason: String = "non_existent_exam",
            @get:StringRes
            override val stringRes: Int = R.string.lab_ocr_poll_non_existent_exam,
            override val checked: Boolean = false
        ) : Reason

        data class MissingExam(
            override val reason: String = "missing_exam",
            @get:StringRes
            override val stringRes: Int = R.string.lab_ocr_poll_missing_exam,
            override val checked: Boolean = false
        ) : Reason

        data class IncorrectValue(
            override val reason: String = "incorrect_value",
            @get:StringRes
            override val stringRes: Int = R.string.lab_ocr_poll_incorrect_value,
            override val checked: Boolean = false
        ) : Reason

        data class IncorrectUnit(
            override val reason: String = "incorrect_unit",
            @get:StringRes
            override val stringRes: Int = R.string.lab_ocr_poll_incorrect_unit,
            override val checked: Boolean = false
        ) : Reason

        data class TooSlow(
            override val reason: String = "too_slow",
            @get:StringRes
            override val stringRes: Int = R.string.lab_ocr_poll_too_slow,
            override val checked: Boolean = false
        ) : Reason

        data class Inconvenience(
            override val reason: String = "inconvenience",
            @get:StringRes
            override val stringRes: Int = R.string.lab_ocr_poll_inconvenience,
            override val checked: Boolean = false
        ) : Reason

        /**
         * This is the only reason that shows the text field when checked. Its checked state also
         * decides whether the typed comment is sent.
         */
        data class Other(
            override val reason: String = "other",
            @get:StringRes
            override val stringRes: Int = R.string.lab_ocr_poll_other,
            override val checked: Boolean = false
        ) : Reason
    }

    /**
     * Set only through setListener; while it is null, both buttons just dismiss without reporting
     * anything.
     */
    private var listener: ReasonDialogListener? = null

    /**
     * Every change goes through element assignment on the SnapshotStateList, which is what Compose
     * observes; changing an item in place would not trigger recomposition.
     */
    @Composable
    fun NotSatisfiedDialog(list: SnapshotStateList<Reason>) {
        // Held at the level of the whole dialog rather than per row, so unchecking and then
        // rechecking Other shows the text that was typed earlier.
        var otherReason by remember { mutableStateOf("") }
        Column(
            modifier = Modifier.background(H2Theme.color.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.lab_ocr_poll_reasons),
                modifier = Modifier.padding(H2Theme.spacing.contentPadding),
                color = H2Theme.color.textPrimary,
                style = H2Theme.typography.title
            )
            LazyColumn {
                // Items have no keys, so the index is the only identity; the click handler reads
                // through the index instead of the captured item so that it sees the current
                // value.
                itemsIndexed(list) { index, item ->
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .clickable {
                                // For example, tapping the second row replaces
                                // MissingExam(checked=false) with a copy where checked=true, and
                                // the row recomposes with a ticked box.
                                list[index] = list[index].withChecked(!list[index].checked)
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(H2Theme.spacing.itemPadding),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Passing null for onCheckedChange makes the checkbox display-only. A
                            // tap on it then reaches the row's clickable, so there is a single
                            // place where toggling happens.
                            Checkbox(
                                checked = item.checked,
                                onCheckedChange = null,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = H2Theme.spacing.itemPadding),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = H2Theme.color.accent
                                )
                            )
                            Text(
                                text = stringResource(id = item.stringRes),
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(end = H2Theme.spacing.horizontalPadding)
                            )
                        }
                        // The field appears under the Other row only while Other is checked.
                        if (item is Reason.Other && item.checked) {
                            //Enter other reason
                            TextField(
                                value = otherReason,
                                onValueChange = {
                                    if (it.length <= 300) {
                                        // An edit that would make the text longer than 300
                                        // characters is dropped as a whole, so a paste that brings
                                        // it to 301 leaves the earlier text unchanged.
                                        otherReason = it
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = H2Theme.spacing.horizontalPadding),
                                textStyle = H2Theme.typography.body,
                                supportingText = PollCharLimitContent.content,
                                singleLine = true,
                                colors = TextFieldDefaults.colors(
                                    cursorColor = H2Theme.color.accent,
                                    unfocusedIndicatorColor = H2Theme.color.accent,
                                    focusedIndicatorColor = H2Theme.color.accent,
                                    unfocusedContainerColor = Color.Transparent,
                                    focusedContainerColor = Color.Transparent
                                )
                            )
                        }
                        // Draws a divider between rows but not after the last one.
                        if (list.lastIndex != index) {
                            HorizontalDivider()
                        }
                    }
                }
            }
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = H2Theme.spacing.horizontalPadding, bottom = H2Theme.spacing.itemPadding),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Reports the cancel before dismissing; if no listener is set, it only closes the
                // dialog.
                ActionButton(
                    text = stringResource(id = R.string.cta_cancel),
                    onClick = {
                        listener?.onCancel()
                        dismiss()
                    },
                )
                Spacer(modifier = Modifier.width(H2Theme.spacing.itemPadding))
                // Worked out again on every recomposition from the list, so Send stays disabled
                // until at least one reason is checked.
                val enable = list.any { it.checked }
                // For example, if IncorrectUnit and Other are checked and "x" is typed, this sends
                // ["incorrect_unit", "other"] and "x". If Other is not checked, any leftover text
                // is replaced with null.
                ActionButton(
                    text = stringResource(id = R.string.send),
                    onClick = {
                        listener?.onSubmit(
                            list.filter { it.checked }.map { it.reason },
                            if (list.find { it is Reason.Other }?.checked == true) otherReason else null
                        )
                        dismiss()
                    },
                    enabled = enable
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Taps outside the dialog do not close it, so the buttons are the intended way out.
        dialog?.setCanceledOnTouchOutside(false)
        return ComposeView(requireContext()).apply {
            setContent {
                // The order here sets both the order shown on screen and the order of keys passed
                // to onSubmit. remember keeps the list across recompositions but not when the view
                // is created again.
                val reasons = remember {
                    mutableStateListOf(
                        Reason.NonExistentExam(),
                        Reason.MissingExam(),
                        Reason.IncorrectValue(),
                        Reason.IncorrectUnit(),
                        Reason.TooSlow(),
                        Reason.Inconvenience(),
                        Reason.Other()
                    )
                }
                NotSatisfiedDialog(reasons)
            }
        }
    }

    /**
     * Returns the same instance so it can be chained after newInstance.
     */
    fun setListener(listener: ReasonDialogListener): LabDataOcrSurveyNotSatisfiedDialog {
        this.listener = listener
        return this
    }

    companion object {
        /**
         * Creates the dialog with no arguments; the listener has to be attached separately with
         * setListener.
         */
        fun newInstance(): LabDataOcrSurveyNotSatisfiedDialog {
            return LabDataOcrSurveyNotSatisfiedDialog()
        }
    }
}
