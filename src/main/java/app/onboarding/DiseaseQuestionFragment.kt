/*
 * Configures the shared question screen for the illness question; its multiple-choice flag makes
 * the base fragment show the next button and let several options stay checked.
 */
package app.onboarding

import androidx.core.os.bundleOf
import com.evvezo.android.h2syncapp.R

class DiseaseQuestionFragment : PersonalizationQuestionFragment() {
    companion object {
        fun newInstance(): DiseaseQuestionFragment {
            return DiseaseQuestionFragment().apply {
                arguments = bundleOf(
                    "argument_question_title" to R.string.what_illnesses,
                    "argument_is_multiple" to true
                )
            }
        }
    }

    override fun getScreenName(): String {
        return "Personalization_Disease"
    }
}
