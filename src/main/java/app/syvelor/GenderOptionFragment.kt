/*
 * Single-choice question screen about gender, built on BaseOptionFragment. Option clicks go to the
 * view model, and confirming stores the selection and then runs the listener.
 */
package app.syvelor

import android.os.Bundle
import android.view.View
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption

class GenderOptionFragment : BaseOptionFragment() {

    companion object {
        fun newInstance() = GenderOptionFragment()
    }

    override fun getQuestionTextRes(): Int = R.string.what_is_your_gender

    override fun getTitleRes(): Int = R.string.diet_goal_gender_edit_title

    override fun isBackConfirmEnabled(): Boolean = true

    override fun isMultiSelect(): Boolean = false

    override fun onConfirm() {
        // The selection is stored before the listener runs, so the next step sees it.
        viewModel.selectGenderFromOptions()
        listener?.run()
    }

    override fun onOptionClicked(option: BaseOption) {
        viewModel.onGenderOptionSelected(option)
    }

    override fun getSubtitle(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the gender options only after super.onViewCreated has finished the base view
        // setup.
        viewModel.initGenderData()
    }

}
