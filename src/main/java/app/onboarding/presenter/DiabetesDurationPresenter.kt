/*
 * Single-choice list of diabetes durations. start shows every duration from DiabetesOptions with
 * the user's current one marked. selectOption stores the picked value on the user and then calls
 * submitSelection.
 */
package app.onboarding.presenter

import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesDuration
import diabetes.BaseOption
import app.diabetes.DiabetesOptions
import partner.invite.ui.OptionListPresenter
import partner.invite.ui.OptionView

class DiabetesDurationPresenter(
    private val user: User,
    private val view: OptionListPresenter
) : OptionView {
    override fun start() {
        view.setProgress(70)
        view.showOptions(DiabetesOptions.diabetesDurations.map {
            // A duration with a null value gets an empty option value, which selectOption later
            // passes to enumValueOf.
            BaseOption(it.value ?: "", it.stringResId, user.diabetesDuration == it)
        })
    }

    override fun selectOption(option: BaseOption) {
        user.diabetesDuration = DiabetesDuration.enumValueOf(option.value)
        view.submitSelection()
    }

    override fun clearSelection() {
        view.finish()
    }

    override fun showOptionsDialog() {

    }
}
