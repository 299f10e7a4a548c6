/*
 * Presenter contract for a partner section: a string-resource title, loading, detail, empty and
 * retry states, and an untyped presenter attach.
 */
package app.partner.view

import androidx.annotation.StringRes
import app.loader2.Starter
import app.model.PartnerPage
import app.navigation2.Callback2
import mvp.MvpPresenter

interface PartnerSectionView : MvpPresenter<Starter, Callback2> {
    fun setSectionTitle(@StringRes titleStrId: Int)
    fun showLoading()
    fun hideLoading()
    fun showDetail(model: PartnerPage)
    fun showEmpty()
    fun retry()
    fun attachPresenter(presenter: Any?)
}
