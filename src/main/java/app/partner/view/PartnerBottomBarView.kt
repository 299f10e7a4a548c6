/*
 * Presenter contract for the partner bottom bar: button visibility with an optional resource, its
 * title, and links.
 */
package app.partner.view

import app.loader2.Starter
import app.navigation2.Callback2
import mvp.MvpPresenter

interface PartnerBottomBarView : MvpPresenter<Starter, Callback2> {
    fun setBottomButton(isVisible: Boolean, buttonResId: Int? = null)
    fun setButtonTitle(title: String)
    fun openLink(url: String)
}
