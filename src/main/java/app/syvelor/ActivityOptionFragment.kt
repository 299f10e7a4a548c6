/*
 * Single-choice question screen about the user's activity, built on BaseOptionFragment. Clicks go
 * to the shared view model, and confirming stores the choice before running the listener.
 */
package app.syvelor

import android.os.Bundle
import android.view.View
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption

class ActivityOptionFragment : BaseOptionFragment() {

    companion object {
        fun newInstance() = ActivityOptionFragment()
    }

    override fun getQuestionTextRes(): Int = R.string.diet_goal_what_is_your_activity

    override fun getTitleRes(): Int = R.string.diet_goal_activity_edit_title

    override fun isBackConfirmEnabled(): Boolean = true

    override fun isMultiSelect(): Boolean = false

    override fun onConfirm() {
        // Stores the choice first, so that whatever the listener does next already sees it.
        viewModel.selectUserActivity()
        listener?.run()
    }

    override fun onOptionClicked(option: BaseOption) {
        viewModel.onActivityOptionSelected(option)
    }

    override fun getSubtitle(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the activity options only after the base fragment has finished its own view setup.
        viewModel.initActivityData()
    }
}
