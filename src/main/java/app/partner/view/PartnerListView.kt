/*
 * Presenter contract for the partner list, pairing a PartnerWebView with a ContentNavigator.
 */
package app.partner.view

import mvp.MvpPresenter
import selection.model.ItemSelection

interface PartnerListView : MvpPresenter<PartnerWebView, ContentNavigator> {
    fun showItems(items: ArrayList<ItemSelection>)
    fun showLoading()
    fun setTitle(title: String)
}
