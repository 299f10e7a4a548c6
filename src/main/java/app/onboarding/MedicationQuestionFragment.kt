/*
 * Configures the shared question screen for the diabetes medication question; its arguments mark
 * it single-choice, so the base fragment builds a single-select list and hides the next button.
 */
package app.onboarding

import androidx.core.os.bundleOf
import com.evvezo.android.h2syncapp.R

class MedicationQuestionFragment : PersonalizationQuestionFragment() {
    companion object {
        fun newInstance(): MedicationQuestionFragment {
            return MedicationQuestionFragment().apply {
                arguments = bundleOf(
                    "argument_question_title" to R.string.are_you_taking_any_medication_for_diabetes,
                    "argument_is_multiple" to false
                )
            }
        }
    }

    override fun getScreenName(): String {
        return "Personalization_Medication"
    }
}
