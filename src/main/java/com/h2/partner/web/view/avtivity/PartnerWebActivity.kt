/*
 * Hosts a web screen picked from the launching intent's extras and reports a result to its caller.
 * onCreate calls readExtras first, which stores one Bundle in extras, and then loadContent, which
 * gives that Bundle to ShareIntentParser and shows one of three fragment types on fragmentStack.
 * The fragments call back through the PartnerActionView and navigator methods. The subscription
 * screens opened from here, and finishIfEmpty, all end in onFinish, which copies any MissionIds
 * from extras into the result.
 */
package com.h2.partner.web.view.avtivity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import app.deeplink.DeviceType2
import app.deeplink.LinkRoute
import app.lifecycle.ServerConfig
import app.partner.PartnerDetailPresenter
import app.partner.UseCasePresenter
import app.partner.view.PartnerActionView
import app.ui.GeolocationFragment
import app.ui.WebFragment
import app.ui.ext.exitToRight
import app.web.BaseWebPage
import app.web.WebHandler
import app.web2.WebPageFragment
import com.h2.activity.Health2SyncBaseActivity
import com.h2.chat.data.model.ShareContent
import com.h2.program.model.data.MissionIds
import com.h2.subscription.view.activity.SubscriptionActivity
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import flow.ActivityResultHelper
import share.intent.ShareIntentParser

class PartnerWebActivity : Health2SyncBaseActivity(), PartnerActionView {

    /**
     * Each outcome of the launched subscription screens finishes this activity with no data: the
     * two-argument callback uses RESULT_OK and the other uses RESULT_CANCELED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this,
        { _, _ -> onFinish(RESULT_OK, null) }, { onFinish(RESULT_CANCELED, null) }
    )

    /**
     * Holds the Bundle set by readExtras. loadContent reads it, and so does onFinish, which takes
     * the MissionIds from it.
     */
    private var extras: Bundle? = null

    /**
     * If the top fragment is already a WebFragment it is reused, so only its navigator and
     * presenter are replaced; otherwise a new one is created.
     */
    private fun showWebFragment(useCase: WebHandler) {
        (fragmentStack.currentFragment() as? WebFragment ?: WebFragment.create()).apply {
            navigator = this@PartnerWebActivity
            presenter = UseCasePresenter(this, useCase)
        }.also {
            fragmentStack.show(it)
        }
    }

    private fun showBrowserFragment(useCase: WebHandler) {
        (fragmentStack.currentFragment() as? GeolocationFragment ?: GeolocationFragment.create()).apply {
            navigator = this@PartnerWebActivity
            presenter = PartnerDetailPresenter(this, useCase)
        }.also {
            fragmentStack.show(it)
        }
    }

    /**
     * A reused WebPageFragment keeps the URL it already has, because url is only passed when a new
     * one is created.
     */
    private fun showLinkFragment(url: String) {
        (fragmentStack.currentFragment() as? WebPageFragment ?: WebPageFragment.newInstance(url)).also {
            fragmentStack.show(it)
        }
    }

    /**
     * If the caller sent a whole bundle, it is used as is. Otherwise a bundle is built from the
     * separate extras, with an empty title or URL where one is missing.
     */
    private fun readExtras() {
        // extras is null only when the bundle key is present but getBundleExtra returns null. The
        // built bundle never has KEY_INTENT_IDS, so only bundle intents can return MissionIds.
        with(if (intent?.hasExtra(KEY_INTENT_BUNDLE) == true) intent?.getBundleExtra(KEY_INTENT_BUNDLE) else run {
            bundleOf(
                KEY_INTENT_TITLE to (intent?.getStringExtra(KEY_INTENT_TITLE) ?: "")
                , KEY_INTENT_URL to (intent?.getStringExtra(KEY_INTENT_URL) ?: "")
                , KEY_INTENT_SHARE_CONTENT to intent?.run {
                    // API 33 and later use the typed lookup; older versions cast, and anything
                    // that is not a ShareContent becomes null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getSerializableExtra(KEY_INTENT_SHARE_CONTENT, ShareContent::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getSerializableExtra(KEY_INTENT_SHARE_CONTENT) as? ShareContent
                    }
                }
            )
        }) {
            extras = this
        }
    }

    private fun loadContent() {
        with(extras) {
            if (this != null) {
                // The device type reported by the parser picks the fragment. For a ProgramDevice
                // only the URL from the use case's web view settings is used.
                ShareIntentParser(this).resolveContent { deviceType, useCase ->
                    if (deviceType is DeviceType2.WelterexDevice) showWebFragment(useCase)
                    else if (deviceType is DeviceType2.ProgramDevice) showLinkFragment(useCase.getWebViewSettings().url)
                    else showBrowserFragment(useCase)
                }
            } else {
                // With no extras, an empty BaseWebPage is shown so the screen still has a
                // fragment.
                showBrowserFragment(BaseWebPage("", ""))
            }
        }
    }

    //region PartnerActionView
    override fun openPartner(partnerId: Long) {
        resultLauncher.launch(SubscriptionActivity.createActivateProgramIntent(this, partnerId))
    }

    override fun removePartner(partnerId: Long) {
        resultLauncher.launch(SubscriptionActivity.createPurchaseSuccessIntent(this, partnerId))
    }

    override fun shareText(subject: String, body: String) = ActivityIntents.shareText(this, subject, body)

    override fun openLink(url: String) = ActivityIntents.openUrl(this, url)

    override fun dialNumber(phoneNumber: String) = ActivityIntents.dialPhone(this, phoneNumber)
    //endregion


    //region Navigator
    override fun finishIfEmpty() {
        // The activity is closed as cancelled only when popBackStack returns false.
        if (!fragmentStack.popBackStack()) onFinish(RESULT_CANCELED, null)
    }

    override fun onFinish(resultCode: Int, data: Intent?) {
        setResult(resultCode, (data ?: Intent()).apply {
            // Uses the caller's data Intent, or a new one, and adds the MissionIds from extras, or
            // null if there are none.
            putExtra(KEY_INTENT_IDS, with(extras) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this?.getParcelable(
                    KEY_INTENT_IDS, MissionIds::class.java
                ) else @Suppress("DEPRECATION") this?.getParcelable<Parcelable>(KEY_INTENT_IDS) as? MissionIds
            })
        })
        // exitToRight runs after finish so the closing transition is applied to this exit.
        finish()
        exitToRight()
    }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // readExtras must run before loadContent, because loadContent only reads the extras field.
        readExtras()
        loadContent()
    }

    /**
     * run is the same as finishIfEmpty.
     */
    override fun run() = finishIfEmpty()
    //endregion

    companion object IntentBuilder {
        // The bundle key takes precedence in readExtras. The ids key is read only from inside that
        // bundle, never from the top-level intent.
        private const val KEY_INTENT_BUNDLE = "extra_bundle"
        private const val KEY_INTENT_IDS = "extra_ids"
        private const val KEY_INTENT_URL = "extra_link_url"
        private const val KEY_INTENT_TITLE = "extra_title"
        private const val KEY_INTENT_SHARE_CONTENT = "extra_share_content"

        fun createLinkIntent(
            context: Context,
            linkUrl: String,
            title: String = "",
            shareContent: ShareContent? = null,
        ): Intent {
            return Intent(context, PartnerWebActivity::class.java).apply {
                putExtra(KEY_INTENT_TITLE, title)
                putExtra(KEY_INTENT_URL, linkUrl)
                putExtra(KEY_INTENT_SHARE_CONTENT, shareContent)
            }
        }

        fun createBundleIntent(context: Context, bundle: Bundle) =
            Intent(context, PartnerWebActivity::class.java).apply {
                putExtra(KEY_INTENT_BUNDLE, bundle)
            }

        // For clinicId 7 and planId 3, this builds the server URL plus the trimmed plan-detail
        // path and then "?partner_id=7&plan_id=3", opened with an empty title and no share
        // content.
        fun buildPartnerUrlIntent(context: Context, clinicId: Long, planId: Long) = context.run {
            // Slashes are trimmed from both ends so that appendEncodedPath does not produce
            // doubled separators.
            val path = LinkRoute.PlanRoute.PlanDetail.pattern.trim('/')
            val link = Uri.parse(ServerConfig.instance.serverUrl).buildUpon()
                .appendEncodedPath(path)
                .appendQueryParameter("partner_id", clinicId.toString())
                .appendQueryParameter("plan_id", planId.toString())
                .build().toString()

            createLinkIntent(this, link)
        }
    }
}
