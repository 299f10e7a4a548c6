/*
 * Screen for joining a partner that reads a partner code, name and serialized PartnerModel from
 * its launch intent, then shows the intro pages in onCreate. The join pages follow when
 * startJoinFlow is called through PartnerJoinView. Both flows attach this activity to a navigator
 * singleton, build a page presenter that shares one PartnerJoinPresenter, and pass the navigator
 * to fragmentHost. Back presses step back through fragmentHost before the activity closes, and a
 * successful join posts an event before closing.
 */
package com.h2.partner.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.h2.activity.Health2SyncBaseActivity
import com.h2.partner.data.model.PartnerModel
import com.evvezo.android.h2syncapp.R
import eo.IntroNavigator
import eo.JoinNavigator
import k00.FragmentHost
import org.greenrobot.eventbus.EventBus
import sl.AccountSession
import vo.IntroPagePresenter
import vo.JoinPagePresenter
import w0.JoinFinishedEvent
import wo.PartnerJoinPresenter
import yn.PartnerJoinView

@StabilityInferred(parameters = 0)
class PartnerJoinActivity : Health2SyncBaseActivity(), PartnerJoinView {

    private var partnerCode: String? = null
    private var partnerName: String? = null
    private var partnerModel: PartnerModel? = null

    /**
     * Both page presenters get this one instance, so the intro and join flows report to the same
     * object while the activity lives.
     */
    private val presenter: PartnerJoinPresenter by lazy {
        PartnerJoinPresenter()
    }
    private val fragmentHost by lazy {
        FragmentHost(R.id.fragment_container, supportFragmentManager)
    }

    /**
     * Runs in onCreate before startIntroFlow; a missing or non-PartnerModel extra leaves
     * partnerModel null, and both flows then return without showing anything.
     */
    private fun readIntentExtras() {
        partnerCode = intent?.getStringExtra(EXTRA_PARTNER_CODE)
        partnerName = intent?.getStringExtra(EXTRA_PARTNER_NAME)
        partnerModel = intent
            ?.getSerializableExtra(EXTRA_PARTNER_MODEL) as? PartnerModel
    }

    /**
     * Attaches this activity to the navigator first, builds the join page presenter from the
     * model's joinPageModel, then has fragmentHost show the navigator.
     */
    override fun startJoinFlow() {
        val partnerModel = partnerModel ?: return
        JoinNavigator.instance().run {
            attach(this@PartnerJoinActivity)
            JoinPagePresenter(
                accountSession = AccountSession.instance(),
                coreJoinPresenter = presenter,
                navigator = this,
                model = partnerModel.joinPageModel,
                partnerCode = partnerCode,
                partnerName = partnerName
            )
            fragmentHost.show(this)
        }
    }

    /**
     * Only a successful join posts JoinFinishedEvent on the default EventBus; the activity closes
     * either way.
     */
    override fun onJoinFinished(success: Boolean) {
        if (success) {
            EventBus.getDefault().post(JoinFinishedEvent())
        }
        finish()
    }

    /**
     * Back presses and join completion both close through here, so slide_out_right is applied on
     * each close.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            -1, R.anim.slide_out_right
        )
    }

    override fun handleBack() {
        if (!fragmentHost.goBack()) {
            finish()
        }
    }

    /**
     * Does not call super, so system back presses are handled only by handleBack.
     */
    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partner_join)
        readIntentExtras()
        startIntroFlow()
    }

    fun startIntroFlow() {
        val partnerModel = partnerModel ?: return
        IntroNavigator.instance().run {
            attach(this@PartnerJoinActivity)
            IntroPagePresenter(
                coreJoinPresenter = presenter,
                navigator = this,
                model = partnerModel.introPageModel,
                partnerCode = partnerCode,
                partnerName = partnerName
            )
            fragmentHost.show(this)
        }
    }

    companion object {
        private const val EXTRA_PARTNER_CODE = "extra_partner_code"
        private const val EXTRA_PARTNER_NAME = "extra_partner_name"
        private const val EXTRA_PARTNER_MODEL = "extra_partner_model"

        /**
         * Puts each extra under the same key that readIntentExtras reads; the partner model
         * travels as a Serializable extra.
         */
        fun start(
            activity: Activity,
            code: String,
            name: String,
            partner: PartnerModel,
        ) {
            val intent = Intent(activity, PartnerJoinActivity::class.java)
            intent.putExtra(EXTRA_PARTNER_MODEL, partner)
            intent.putExtra(EXTRA_PARTNER_CODE, code)
            intent.putExtra(EXTRA_PARTNER_NAME, name)
            activity.startActivity(intent)
        }
    }
}
