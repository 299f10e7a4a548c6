/*
 * Runs a partner page flow from intent extras written by createIntent: the primary page is shown
 * first, and showError swaps in the secondary page together with the partner code. Insurance
 * partner models also tell the presenter whether the partner was already added. Completing the
 * flow returns a chat room intent from the collaboration controller as the activity result. All
 * pages are ItemFragments routed back here and driven by PartnerPresenters that share one
 * InvitationSubmit.
 */
package com.h2.partner.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import welterex.WelterexCollaborationController
import app.model.InsurancePartnerPages
import app.model.PartnerPages
import app.partner.PartnerPresenter
import app.partner2.InvitationSubmit
import app.ui.ItemFragment
import app.partner.view.PartnerFlowView

/**
 * screen for partner flow purpose
 *
 * @see Health2SyncBaseActivity
 */
class WelterexJoinActivity : Health2SyncBaseActivity() ,PartnerFlowView{

    private val navigator: InvitationSubmit by lazy {
        InvitationSubmit()
    }

    private var partnerCode: String? = null
    private var partnerModel: PartnerPages? = null

    private fun readExtras() {
        partnerCode = intent?.getStringExtra("EXTRA_PARTNER_CODE")
        // A missing extra or one that is not a PartnerPages yields null, and in that case onCreate
        // shows no page.
        partnerModel = intent?.getSerializableExtra("EXTRA_PARTNER_MODEL") as? PartnerPages
    }

    fun completeFlow() {
        // The chat room intent becomes the activity result through onFinish, which sets it and
        // then finishes.
        val intent = WelterexCollaborationController.instance.createChatRoomIntent()
        onFinish(intent = intent)
    }

    override fun finish() {
        super.finish()
        // Runs on every close, so onFinish and completeFlow also get the slide_out_right exit
        // animation.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun onFinish(resultCode: Int, intent: Intent?) {
        setResult(resultCode, intent)
        finish()
    }

    override fun showPartner(partnerModel: PartnerPages) {
        val fragment = ItemFragment.create()
        fragment.router = this
        val presenter = PartnerPresenter(navigator, fragment, partnerModel.primaryPage)
        // Insurance partners also pass whether they were already added
        if (partnerModel is InsurancePartnerPages) {
            presenter.setLoaded(partnerModel.isPartnerAdded)
        }
        fragmentStack.show(fragment)
    }

    override fun showError() {
        // Returns without showing anything when no model was read from the extras.
        val pt = partnerModel ?: return
        val fragment = ItemFragment.create()
        fragment.router = this
        PartnerPresenter(navigator, fragment, pt.secondaryPage, partnerCode)
        fragmentStack.show(fragment)
    }

    override fun run() {
        finishIfEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        readExtras()
        partnerModel?.let { showPartner(it) }
    }

    companion object {
        fun createIntent(context: Context, code: String, partnerModel: PartnerPages): Intent {
            val intent = Intent(context, WelterexJoinActivity::class.java)
            intent.putExtra("EXTRA_PARTNER_CODE", code)
            intent.putExtra("EXTRA_PARTNER_MODEL", partnerModel)
            return intent
        }
    }
}
