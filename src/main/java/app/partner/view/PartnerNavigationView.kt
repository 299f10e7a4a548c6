/*
 * Presenter contract for the partner navigation bar. One call sets the title, the back, close and
 * share visibility and the icon mode together, beside bottom-button and link calls.
 */
package app.partner.view

import app.loader2.Starter
import app.navigation2.Callback2
import mvp.MvpPresenter
import ui.settings.NavigationIcon

interface PartnerNavigationView : MvpPresenter<Starter, Callback2> {
    fun setNavigation(
        title: String,
        isBackVisible: Boolean,
        isCloseVisible: Boolean,
        isShareVisible: Boolean,
        navigationMode: NavigationIcon
    )

    fun setBottomButton(isVisible: Boolean, buttonResId: Int? = null)
    fun openLink(url: String)
}
