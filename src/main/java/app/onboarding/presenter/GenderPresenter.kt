/*
 * Two-choice gender list limited to MALE and FEMALE. start marks the user's stored gender.
 * selectOption stores the pick and calls showEmptyState, and clearSelection calls clearOptions.
 */
package app.onboarding.presenter

import com.h2.models.user.User
import com.h2.models.user.enums.GenderType
import diabetes.BaseOption
import partner.invite.ui.OptionListPresenter
import partner.invite.ui.OptionView

class GenderPresenter(
    private val user: User,
    private val view: OptionListPresenter
) : OptionView {

    override fun start() {
        view.setProgress(10)
        view.showOptions(listOf(GenderType.MALE, GenderType.FEMALE)
            .map {
                // A gender whose value is null gets an empty option value.
                return@map BaseOption(
                    it.value ?: "", it.stringResId,
                    user.gender === it
                )
            })
    }

    override fun selectOption(option: BaseOption) {
        user.gender = GenderType.enumValueOf(option.value)
        view.showEmptyState()
    }

    override fun clearSelection() {
        view.clearOptions()
    }

    override fun showOptionsDialog() {

    }
}
