/*
 * Shows a modal survey that asks the user whether they are satisfied, as a DialogFragment whose
 * view is a Compose tree. onCreateView hosts OcrSurveyDialog inside AppTheme, and each of the two
 * buttons calls a private handler that notifies the optional DialogListener and then dismisses.
 * Call setListener before a button is pressed, or the answer is dropped and the dialog only
 * closes.
 */
package com.h2.labdata.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.DialogFragment
import com.evvezo.android.h2syncapp.R
import ui.component.button.ActionButton
import theme.AppTheme
import app.common.AppTheme as H2Theme

class LabDataOcrSurveyDialog : DialogFragment() {

    companion object {
        /**
         * Takes no arguments and sets no state, so it is the same as calling the constructor.
         */
        fun newInstance(): LabDataOcrSurveyDialog {
            return LabDataOcrSurveyDialog()
        }
    }


    /**
     * A button press fires exactly one of these callbacks, before the dialog is dismissed.
     */
    interface DialogListener {
        fun onSatisfied()
        fun onNotSatisfied()
    }


    /**
     * Stays null until setListener runs; while it is null, presses still dismiss the dialog but
     * nothing is notified.
     */
    private var listener: DialogListener? = null

    /**
     * The listener is called first because dismiss ends the dialog.
     */
    private fun notSatisfiedClicked() {
        listener?.onNotSatisfied()
        dismiss()
    }

    private fun satisfiedClicked() {
        listener?.onSatisfied()
        dismiss()
    }


    @Composable
    @Preview
    fun OcrSurveyDialog() {
        // IntrinsicSize.Max sizes the column to its widest child, so the text's fillMaxWidth fills
        // that width rather than the whole window.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .shadow(elevation = H2Theme.spacing.shadowElevation)
                .background(
                    Color.White,
                    RoundedCornerShape(H2Theme.spacing.cornerRadius)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ocr_survey),
                contentDescription = null
            )
            // The text gets its own white background as well as padding, so it matches the card
            // behind it.
            Text(
                text = stringResource(R.string.food_ai_result_satisfy),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(
                        horizontal = H2Theme.spacing.horizontalPadding,
                        vertical = H2Theme.spacing.verticalPadding
                    ),
                style = H2Theme.typography.body
            )
            // End alignment puts the button row on the trailing side, with the not-satisfied
            // button before the satisfied one.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        end = H2Theme.spacing.horizontalPadding,
                        bottom = H2Theme.spacing.itemSpacing
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ActionButton(
                    text = stringResource(R.string.lab_ocr_poll_not_satisfied),
                    onClick = {
                        notSatisfiedClicked()
                    }
                )

                Spacer(modifier = Modifier.width(H2Theme.spacing.itemSpacing))

                ActionButton(
                    text = stringResource(R.string.lab_ocr_poll_satisfied),
                    onClick = {
                        satisfiedClicked()
                    }
                )
            }

        }
    }



    /**
     * Returns this so the call can be chained onto newInstance().
     */
    fun setListener(listener: DialogListener): LabDataOcrSurveyDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With dialog null this call is skipped; otherwise tapping outside no longer closes the
        // dialog.
        dialog?.setCanceledOnTouchOutside(false)
        return ComposeView(requireContext()).apply {
            setContent {
                // AppTheme wraps the tree, while the composable reads its spacing and typography
                // from H2Theme.
                AppTheme {
                    OcrSurveyDialog()
                }
            }
        }
    }
}
