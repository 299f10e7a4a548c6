/*
 * Weight presenter contract that takes kilograms, shows a summary or an error, then confirms.
 */
package partner.invite.ui

import mvp.MvpPresenter

interface WeightPresenter : MvpPresenter<WeightInputView, InvitationScreen> {

    fun setWeightKg(weight: Double)

    fun showSummary()

    fun showWeightError()

    fun confirmWeight()
}
