/*
 * Presenter for an age step. start shows the stored age and a progress value. setAge writes the
 * age back to the user. Both setAge and onConfirm choose their view call from shortFlow.
 */
package app.onboarding.presenter

import com.h2.models.user.User
import partner.invite.ui.AgeSelectionView
import partner.invite.ui.AgeSetupPresenter

class AgePresenter(
    private val shortFlow: Boolean,
    private val user: User,
    private val view: AgeSetupPresenter
) : AgeSelectionView {
    
    override fun start() {
        view.setAgeValue(user.age ?: 0)
        if (shortFlow) view.setProgress(70)
        else view.setProgress(20)
    }

    override fun setAge(age: Int) {
        // Zero is stored as null, and start shows null as 0, so an unset age round-trips as 0.
        user.age = if (age == 0) null else age
        if (shortFlow) view.showSummary()
        else view.hideLoading()
    }

    override fun onConfirm() {
        if (shortFlow) view.showLoading()
        else view.finish()
    }
}
