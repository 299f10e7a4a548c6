/*
 * Configures the shared question screen for the diabetes-type question: newInstance stores the
 * title resource and a single-choice flag, which the base fragment reads to build a single-select
 * list without a next button.
 */
package app.onboarding

import androidx.core.os.bundleOf
import com.evvezo.android.h2syncapp.R

class DiabetesTypeQuestionFragment : PersonalizationQuestionFragment() {
    companion object {
        fun newInstance(): DiabetesTypeQuestionFragment {
            return DiabetesTypeQuestionFragment().apply {
                arguments = bundleOf(
                    "argument_question_title" to R.string.what_type_of_diabetes_do_you_have,
                    "argument_is_multiple" to false
                )
            }
        }
    }

    override fun getScreenName(): String {
        return "Personalization_Type"
    }
}
