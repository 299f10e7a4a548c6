/*
 * Single-choice list of diabetes types. Its progress value and its view call after a selection
 * both depend on shortFlow: 90 and hideEmptyState in the short flow, 60 and onLoaded otherwise.
 * The user's stored type is marked as selected when the list is built.
 */
package app.onboarding.presenter

import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesType
import diabetes.BaseOption
import app.diabetes.DiabetesOptions
import partner.invite.ui.OptionListPresenter
import partner.invite.ui.OptionView

class DiabetesTypePresenter(
    private val shortFlow: Boolean,
    private val user: User,
    private val view: OptionListPresenter
) : OptionView {

    override fun start() {
        if (shortFlow) view.setProgress(90)
        else view.setProgress(60)
        view.showOptions(DiabetesOptions.diabetesTypes
            .map {
                return@map BaseOption(it.value, it.stringResId, user.diabetesType == it)
            })
    }

    override fun selectOption(option: BaseOption) {
        user.diabetesType = DiabetesType.enumValueOf(option.value)
        if (shortFlow) view.hideEmptyState()
        else view.onLoaded()
    }

    override fun clearSelection() {
        view.finish()
    }

    override fun showOptionsDialog() {

    }
}
