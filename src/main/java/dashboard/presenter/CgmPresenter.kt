/*
 * On start the view shows loading while the repository fetches dates with data; the callback then
 * hides loading and shows the list.
 */
package dashboard.presenter

import app.cgm.repository.CgmRepository
import app.dashboard2.AgpPageView
import app.dashboard2.EmptyView
import com.h2.dashboard.model.cgm.DatesWithData

class CgmPresenter(private val view: AgpPageView, private val cgmRepository: CgmRepository) : EmptyView {
    override fun start() {
        view.showLoading()
        cgmRepository.getDatesWithData {
            onCgmDatesLoaded(it)
        }
    }

    private fun onCgmDatesLoaded(it: DatesWithData?) {
        view.hideLoading()
        view.showAgpList()
    }
}
