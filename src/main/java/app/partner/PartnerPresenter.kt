/*
 * Drives a partner section view from a PartnerPage model. It registers itself with the view when
 * built and shows the page on start. On showRetry it either submits an invitation or updates the
 * view, depending on the intro-page and loaded flags.
 */
package app.partner

import app.model.PartnerPage
import app.partner.view.PartnerScanView
import app.partner.view.PartnerSectionView
import app.partner2.InvitationSubmit
import com.h2.partner.model.repository.PartnerRepository

class PartnerPresenter(private val repository: InvitationSubmit,
                       private val view: PartnerSectionView,
                       private val model: PartnerPage,
                       private val partnerCode: String? = null) : PartnerScanView {

    private var loaded = false;

    init {
        view.attachPresenter(this)
    }



    fun setLoaded(loaded:Boolean){
        this.loaded = loaded
    }

    private fun updateView(){
        if (!model.isGoToChatRoom) {
            view.retry()
        } else {
            view.showLoading()
        }
    }
    override fun showRetry() {

        // Non-intro pages submit the invitation. On success the shared partner repository is
        // refreshed before updateView runs; on failure only the loading indicator is hidden.
        if(!model.isIntroPage){
            view.showEmpty()
            repository.submitInvitation(partnerCode, {
                PartnerRepository.INSTANCE.refresh()
                updateView()
            }, {
                view.hideLoading()
            })
        }else if(model.isIntroPage && !loaded){
            view.setSectionTitle(model.titleStrId)
        }else{
            updateView()
        }
    }

    override fun start() {
        view.showDetail(model)
    }
}
