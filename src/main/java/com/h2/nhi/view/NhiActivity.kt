/*
 * Hosts the screen flow as a stack of fragments and implements HelpScreen so that child fragments
 * can ask it to switch views. onCreate observes two one-shot events from NhiViewModel2 and then
 * asks the view model to validate against "3.3.1". A valid event opens the import fragment when
 * its value is true, or the privacy web fragment when it is false. The invalid event shows a
 * minimum-version dialog that ends the activity. Each show method reuses the top fragment when it
 * already has the wanted type; otherwise it creates a new one.
 */
package com.h2.nhi.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import app.common2.EventObserver
import app.dialog4.DialogHelper
import app.help.HelpScreen
import app.nhi.NhiViewModel2
import app.nhi.NhiViewModelFactory
import com.h2.activity.Health2SyncBaseActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R

class NhiActivity : Health2SyncBaseActivity(), HelpScreen {

    /**
     * The view model is lazy, so the factory and provider are first reached when onCreate
     * registers its observers.
     */
    private val viewModel: NhiViewModel2 by lazy {
        createViewModel(this)
    }

    private fun createViewModel(activity: NhiActivity): NhiViewModel2 {
        val factory = NhiViewModelFactory(activity)
        return ViewModelProvider(activity, factory)[NhiViewModel2::class.java]
    }

    /**
     * No extras are put on the Intent, so the screen always starts from version validation.
     */
    companion object NhiActivityLauncher {

        fun start(context: Context) {
            context.startActivity(Intent(context, NhiActivity::class.java))
        }
    }

    override fun setContent(
        @StringRes toolbarTitleRes: Int,
        @StringRes questionRes: Int,
        @StringRes answerRes: Int
    ) {
        // If the top fragment is already a QuestionAnswerFragment, it is shown again as is, and
        // the three resource ids passed here are not applied to it.
        val topFragment = fragmentStack.currentFragment()
        val fragment = topFragment as? QuestionAnswerFragment
            ?: QuestionAnswerFragment.newInstance(toolbarTitleRes, questionRes, answerRes)
        fragmentStack.show(fragment)
    }

    /**
     * QuestionAnswerFragment's toolbar back arrow lands here and delegates to finishIfEmpty.
     */
    override fun showDetail() {
        finishIfEmpty()
    }

    override fun showList() {
        val topFragment = fragmentStack.currentFragment()
        val fragment = topFragment as? NhiHistoryFragment ?: NhiHistoryFragment.newInstance()
        fragmentStack.show(fragment)
    }

    /**
     * Shows NhiImportFragment. WebViewFragment's accept button and a true version event both route
     * here.
     */
    override fun hideList() {
        val topFragment = fragmentStack.currentFragment()
        val fragment = topFragment as? NhiImportFragment ?: NhiImportFragment.newInstance()
        fragmentStack.show(fragment)
    }

    fun showWebFragment() {
        val topFragment = fragmentStack.currentFragment()
        val fragment = topFragment as? WebViewFragment ?: WebViewFragment.newInstance(
            WebViewType(5)
        )
        // This path calls replace with false, while the other paths use show.
        fragmentStack.replace(fragment, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // Both observers are registered before validateVersion is called below.
        viewModel.versionValidLive.observe(this, EventObserver {
            if (it) {
                hideList()
            } else {
                showWebFragment()
            }
        })
        viewModel.versionInvalidLive.observe(this, EventObserver {
            // The dialog callback finishes the activity, so no fragment is shown on this path.
            DialogHelper.showMinVersionDialog(this) { finish() }
        })
        viewModel.validateVersion("3.3.1")
    }

    override fun navigateBack() {
        val topFragment = fragmentStack.currentFragment()
        val fragment = topFragment as? GuideFragment ?: GuideFragment.newInstance()
        fragmentStack.show(fragment)
    }

    override fun finish() {
        super.finish()
        // This runs right after super.finish(), so slide_out_right applies to this closing
        // transition.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }
}
