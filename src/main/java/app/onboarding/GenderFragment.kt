/*
 * Defines the gender step of the personalization flow. It gives the shared question fragment a
 * single-choice title through its arguments bundle and names the screen for tracking.
 */
package app.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 0)
class GenderFragment: PersonalizationQuestionFragment() {

    override fun getScreenName(): String {
        return "Personalization_Gender"
    }

    companion object {
        fun newInstance(): GenderFragment {
            return  GenderFragment().apply {
                this.arguments = bundleOf(
                    "argument_question_title" to R.string.what_is_your_gender,
                    "argument_is_multiple" to false
                )
            }
        }
    }

}
