package app.web.nav

import app.partner.view.PartnerFlowView

/**
 * A navigator interface that serves so web flows can navigate from web page to another
 * destination.
 * */
interface WebNavigator: PartnerFlowView {

    /**
     * Called when the web page should open a new url.
     * */
    fun openUrl(url: String)
}
