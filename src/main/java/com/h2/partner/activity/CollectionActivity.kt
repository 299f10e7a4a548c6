/*
 * Hosts a single CollectionFragment for a collection model and partner id passed in the launching
 * intent, and finishes at once if the collection is missing. The partner id is read before the
 * DeepLinkRouter is built, because the router carries it in its extras. The fragment navigates
 * back through the ContentNavigator methods, which open partner web pages, external URLs or
 * router-handled links. The router reports back through the ProtocolListener methods, and only a
 * finished "collections" host ends the activity with RESULT_OK.
 */
package com.h2.partner.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.deeplink2.DeepLinkRouter
import app.model.CollectionModel
import app.partner.ClinicListPresenter
import app.partner.view.ContentNavigator
import app.tracking.PartnerTracker
import app.ui.CollectionFragment
import com.h2.activity.Health2SyncBaseActivity
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.evvezo.android.h2syncapp.R
import androidx.core.os.bundleOf
import app.files3.ActivityIntents
import user.account.AccountManager

class CollectionActivity : Health2SyncBaseActivity(), ContentNavigator, DeepLinkRouter.ProtocolListener {

    /**
     * Stays -1 when the intent has no partner id extra.
     */
    private var partnerId: Long = -1L
    private var bridge: app.deeplink2.DeepLinkRouter? = null

    companion object {
        fun createIntent(context: android.content.Context, collection: app.model.CollectionModel, partnerId: Long): Intent {
            return Intent(context, CollectionActivity::class.java).apply {
                // These extra keys must match the ones read in onCreate.
                putExtra("extra_collection", collection)
                putExtra("extra_partner_id", partnerId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // Must run before initBridge, otherwise the router's extras would carry -1 instead of the
        // real id.
        partnerId = intent?.getLongExtra("extra_partner_id", -1L) ?: -1L
        initBridge()
        // A missing extra gives null, and the activity then finishes without showing anything.
        val collection = intent?.getSerializableExtra("extra_collection") as app.model.CollectionModel?
        if (collection != null) {
            openCollection(collection)
        } else {
            finish()
        }
    }

    private fun initBridge() {
        bridge = DeepLinkRouter(this, this).apply {
            // Hands the partner id to the router under "key_custom_long_value".
            setExtras(bundleOf("key_custom_long_value" to partnerId))
        }
    }

    override fun openWebPage(url: String, title: String) {
        startActivity(PartnerWebActivity.createLinkIntent(this, url, title))
    }

    override fun openExternalUrl(url: String) {
        ActivityIntents.openUrl(this, url)
    }

    override fun onHostStarted(hostType: String) = Unit
    override fun onHostFinished(hostType: String) {
        // Only the "collections" host finishing closes the activity with RESULT_OK, and other host
        // types are ignored.
        if ("collections" == hostType) finishWithOk()
    }

    override fun onHostError(hostType: String, errorCode: Int) = Unit

    override fun openInBrowser(url: String) {
        // Does not start a browser directly; the URL is routed through the deep link router with
        // its default context.
        bridge?.handleUrlWithDefaultContext(url)
    }

    override fun openCollection(collection: CollectionModel) {
        val collectionFragment = CollectionFragment.newInstance().apply {
            navigator = this@CollectionActivity
            // Inside `apply`, `this` is the new fragment, so the presenter gets the collection,
            // the fragment as its view, the partner id and a tracker.
            presenter = ClinicListPresenter(collection, this, partnerId, PartnerTracker(AccountManager.getInstance()))
        }
        fragmentStack.show(collectionFragment)
    }

    override fun run() {
        finishIfEmpty()
    }

    private fun finishWithOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
