/*
 * Height presenter contract that accepts metric or feet-and-inch input and then confirms it.
 */
package partner.invite.ui

import mvp.MvpPresenter

interface HeightPresenter : MvpPresenter<HeightInputView, InvitationScreen> {
    fun setHeightCm(cm: Double)

    fun setHeightFtIn(ft: Int, inch: Float)

    fun confirmHeight()
}
