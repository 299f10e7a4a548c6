/*
 * Age-setup presenter contract that pairs AgeSelectionView with InvitationScreen, covering age
 * input, loading state and progress.
 */
package partner.invite.ui

import mvp.MvpPresenter

interface AgeSetupPresenter : MvpPresenter<AgeSelectionView, InvitationScreen> {

    fun setAgeValue(age: Int)

    fun showSummary()

    fun showLoading()

    fun hideLoading()

    fun setProgress(progress: Int)

    fun finish()
}
