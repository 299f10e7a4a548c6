/*
 * Configures the shared question screen for the time-since-diagnosis question, passing the title
 * resource and a single-choice flag through arguments so the base fragment hides the next button.
 */
package app.onboarding

import androidx.core.os.bundleOf
import com.evvezo.android.h2syncapp.R

class DurationQuestionFragment : PersonalizationQuestionFragment() {
    companion object {
        fun newInstance(): DurationQuestionFragment {
            return DurationQuestionFragment().apply {
                arguments = bundleOf(
                    "argument_question_title" to R.string.how_long_have_you_been_diagnosed_with_diabetes,
                    "argument_is_multiple" to false
                )
            }
        }
    }

    override fun getScreenName(): String {
        return "Personalization_Duration"
    }
}
