/*
 * Hosts a web page in one fragment container and serves as that fragment's handler for dialing,
 * email, browser links and closing with a result. On creation it first merges its launch extras
 * into one bundle, then lets WebUseCaseResolver decide from it whether a partner page or a general
 * web page is shown. Either path reuses the current fragment when it already has the wanted type,
 * binds this activity as its workers and attaches a listener for the resolved use case. Back
 * presses reach the current fragment before any pop or finish.
 */
package com.h2.partner.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.h2.activity.Health2SyncBaseActivity
import com.h2.chat.data.model.ShareContent
import com.evvezo.android.h2syncapp.R
import core.WebActionHandler
import core.WebUseCaseResolver
import intents.IntentLauncher
import navigation.FragmentNavigator
import usecase.WebUseCase
import webpage.PartnerPageFragment
import app.web2.WebPageFragment
import weblisteners.PartnerPageListener
import weblisteners.WebPageListener

class PartnerWebActivity : Health2SyncBaseActivity(), WebActionHandler {
    /**
     * Built on first use, which comes after setContentView in onCreate, so the container view
     * exists by the time a fragment is shown.
     */
    private val fragmentHolder: FragmentNavigator by lazy {
        FragmentNavigator(
            containerId = R.id.fragment_container,
            fragmentManager = supportFragmentManager
        )
    }

    /**
     * Filled by readIntentExtras and must be set before bindUseCaseListener passes it to the
     * resolver.
     */
    private var extras: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_food)
        readIntentExtras()
        bindUseCaseListener()
    }

    // The current web fragment gets the back press first; if it does not consume it,
    // pop the back stack or finish when there is nothing left to pop.
    override fun goBack() = when {
        fragmentHolder.getCurrentFragment() is WebPageFragment &&
                false == (fragmentHolder.getCurrentFragment() as WebPageFragment).handleBackPress() ->
            if (!fragmentHolder.popBackStack()) finish() else Unit

        fragmentHolder.getCurrentFragment() is PartnerPageFragment &&
                false == (fragmentHolder.getCurrentFragment() as PartnerPageFragment).handleBackPress() ->
            if (!fragmentHolder.popBackStack()) finish() else Unit

        else -> Unit
    }

    /**
     * Every exit, including those from goBack and finishWithResult, plays the slide-out-right
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    /**
     * Back is routed to goBack instead of the default handling, so the activity closes only when
     * goBack decides to finish.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() = goBack()

    override fun callPhone(number: String) {
        IntentLauncher.dial(this, number)
    }

    override fun sendEmail(subject: String, body: String) {
        IntentLauncher.composeEmail(this, subject, body)
    }

    /**
     * The result is set before finish so it reaches the caller.
     */
    override fun finishWithResult(returnCode: Int, intent: Intent?) {
        setResult(returnCode, intent)
        finish()
    }

    override fun openUrl(url: String) {
        IntentLauncher.openBrowser(this, url)
    }

    private fun bindUseCaseListener() {
        WebUseCaseResolver(extras)
            .resolve { shouldOpenPartnerPage, useCase ->
                when {
                    shouldOpenPartnerPage -> openPartnerFragment(useCase)

                    else -> openOtherFragment(useCase)
                }
            }
    }

    /**
     * A PartnerPageFragment that is already current is kept, but its workers and listener are
     * still rebound to the new use case before it is shown.
     */
    private fun openPartnerFragment(useCase: WebUseCase) {
        val fragment = when (val it = fragmentHolder.getCurrentFragment()) {
            is PartnerPageFragment -> it
            else -> PartnerPageFragment.newInstance()
        }.apply {
            setWorkers(workers = this@PartnerWebActivity)
            setListener(listener = PartnerPageListener(this, useCase))
        }

        fragmentHolder.show(fragment = fragment)
    }

    private fun openOtherFragment(useCase: WebUseCase) {
        val fragment = when (val it = fragmentHolder.getCurrentFragment()) {
            is WebPageFragment -> it
            else -> WebPageFragment.newInstance()
        }.apply {
            setWorkers(workers = this@PartnerWebActivity)
            setListener(listener = WebPageListener(this, useCase))
        }

        fragmentHolder.show(fragment = fragment)
    }

    /**
     * A complete extra_bundle is used as is; otherwise title and link become non-null strings,
     * with missing ones turned empty by orEmpty, and the share content is passed through
     * unchanged.
     */
    private fun readIntentExtras() {
        extras = when {
            intent?.hasExtra("extra_bundle") == true -> {
                intent?.getBundleExtra("extra_bundle")
            }

            else -> bundleOf(
                "extra_title"   to intent?.getStringExtra("extra_title").orEmpty(),
                "extra_link_url" to intent?.getStringExtra("extra_link_url").orEmpty(),
                "extra_share_content" to intent?.getSerializableExtra("extra_share_content")
            )
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            bundle: Bundle
        ): Intent = Intent(context, PartnerWebActivity::class.java).apply {
            putExtra("extra_bundle", bundle)
        }

        /**
         * JvmStatic exposes this overload to Java callers; its extras feed the fallback branch of
         * readIntentExtras.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            linkUrl: String,
            title: String = "",
            content: ShareContent? = null
        ): Intent = Intent(context, PartnerWebActivity::class.java).apply {
            putExtra("extra_title", title)
            putExtra("extra_link_url", linkUrl)
            putExtra("extra_share_content", content)
        }
    }
}
