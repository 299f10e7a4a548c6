/*
 * Shows a partner agreement flow. The partner code and PartnerPages model arrive as intent extras
 * written by createIntent. The primary page is shown on creation, and the secondary page is shown
 * with the code when showError is called. Each page is an ItemFragment that routes back to this
 * activity and is driven by a PartnerPresenter, and all presenters share one InvitationSubmit.
 */
package com.h2.partner.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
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
class PartnerAgreeActivity : Health2SyncBaseActivity() ,PartnerFlowView{

    private val navigator: InvitationSubmit by lazy {
        InvitationSubmit()
    }

    private var partnerCode: String? = null
    private var partnerModel: PartnerPages? = null

    private fun readExtras() {
        // These keys must match the ones written in createIntent; a missing extra or one that is
        // not a PartnerPages leaves partnerModel null, and then onCreate shows nothing.
        partnerCode = intent?.getStringExtra("EXTRA_PARTNER_CODE")
        partnerModel = intent?.getSerializableExtra("EXTRA_PARTNER_MODEL") as? PartnerPages
    }

    fun completeFlow() {
    }

    /**
     * Applies the slide_out_right exit animation after finishing, on every way this activity
     * closes, including onFinish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun onFinish(resultCode: Int, intent: Intent?) {
        setResult(resultCode, intent)
        finish()
    }

    override fun showPartner(partnerModel: PartnerPages) {
        val fragment = ItemFragment.create()
        fragment.router = this
        PartnerPresenter(navigator, fragment, partnerModel.primaryPage)
        fragmentStack.show(fragment)
    }

    override fun showError() {
        // Without a model there is no secondary page, so the call does nothing.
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
            val intent = Intent(context, PartnerAgreeActivity::class.java)
            intent.putExtra("EXTRA_PARTNER_CODE", code)
            intent.putExtra("EXTRA_PARTNER_MODEL", partnerModel)
            return intent
        }
    }
}
