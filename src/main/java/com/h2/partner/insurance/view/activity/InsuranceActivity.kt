/*
 * Runs the insurance partner flow inside one fragment stack: onCreate shows an InsuranceFragment,
 * and the WebNavigator callbacks then show ItemFragment pages. Each page is paired with a new
 * PartnerPresenter that shares one lazily created InvitationSubmit. showPartner uses the partner
 * model's primary page. showError instead uses the secondary page of a not-added
 * InsurancePartnerPages, together with the partner code from the intent. Finishing always adds a
 * slide-out exit animation, and onFinish also passes a result back.
 */
package com.h2.partner.insurance.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.files3.ActivityIntents
import app.model.InsurancePartnerPages
import app.model.PartnerPages
import app.partner.PartnerPresenter
import app.partner2.InvitationSubmit
import app.ui.ItemFragment
import app.web.nav.WebNavigator
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import insurance.ui.InsuranceFragment

class InsuranceActivity : Health2SyncBaseActivity(), WebNavigator {
    /**
     * Created on first use and then reused by every PartnerPresenter built in this activity.
     */
    private val presenter: InvitationSubmit by lazy { createPresenter() }

    private fun createPresenter(): InvitationSubmit {
        return InvitationSubmit()
    }

    override fun onFinish(resultCode: Int, intent: Intent?) {
        // The result is set before finish so the caller receives resultCode and intent.
        setResult(resultCode, intent)
        finish()
    }

    override fun showPartner(partnerModel: PartnerPages) {
        val itemFragment = ItemFragment.create().apply {
            router = this@InsuranceActivity
        }
        PartnerPresenter(
            presenter,
            itemFragment,
            partnerModel.primaryPage
        ).also { if (partnerModel is InsurancePartnerPages) it.setLoaded(partnerModel.isPartnerAdded) }
        fragmentStack.show(itemFragment)
    }

    override fun showError() {
        // Null when the activity was started without createIntent.
        val code = intent?.getStringExtra(EXTRA_PARTNER_CODE)
        val itemFragment = ItemFragment.create().apply {
            router = this@InsuranceActivity
        }
        PartnerPresenter(
            presenter,
            itemFragment,
            InsurancePartnerPages(isPartnerAdded = false).secondaryPage,
            code
        )
        fragmentStack.show(itemFragment)
    }

    @Suppress("Deprecation")
    override fun finish() {
        super.finish()
        // The exit transition is applied right after super.finish(); the deprecated API is
        // suppressed.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun run() {
        finishIfEmpty()
    }

    override fun openUrl(url: String) {
        ActivityIntents.openUrl(this, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        showDefaultFragment()
    }

    fun showDefaultFragment() {
        // Add default fragment
        val insuranceFragment = (fragmentStack.currentFragment() as? InsuranceFragment)
            ?: InsuranceFragment.create()
        fragmentStack.show(insuranceFragment)
    }

    companion object {
        fun createIntent(activity: Activity, code: String): Intent {
            return Intent(activity, InsuranceActivity::class.java).apply {
                putExtra(EXTRA_PARTNER_CODE, code)
            }
        }

        /**
         * The key is private, so only createIntent writes it and only showError reads it.
         */
        private const val EXTRA_PARTNER_CODE = "EXTRA_PARTNER_CODE"
    }
}
