/*
 * Declares an AGP list display and a pair of loading toggles, typed as an MvpPresenter of
 * EmptyView and DiaryHostView.
 */
package app.dashboard2

import mvp.MvpPresenter

interface AgpPageView : MvpPresenter<EmptyView, DiaryHostView> {
    fun showAgpList()
    fun showLoading()
    fun hideLoading()
}
