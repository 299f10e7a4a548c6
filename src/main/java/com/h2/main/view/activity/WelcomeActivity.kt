/*
 * Shows a tutorial pager and sends the start button through a web page and a COR screen before
 * login. onCreate marks the welcome as shown, then sets up the toolbar, pager and start button;
 * onResume logs the screen once per instance. Tapping start shows an error dialog when a session
 * is logged in. Otherwise it opens the web page if there is no current user, or the COR screen
 * directly if there is. Both launchers ignore their result code and data: the web result opens
 * COR, and the COR result resets the login-shown flag, opens login as FROM_WELCOME and finishes.
 */
package com.h2.main.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.h2.activity.Health2SyncBaseActivity
import com.h2.cor.view.CORActivity
import com.h2.login.activity.LoginActivity
import com.h2.login.data.annotation.LoginPageType
import com.h2.web.H2WebActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R
import analytics.AnalyticsLogger
import preferences.CoachingPreferences
import session.SessionManager
import activityresult.ActivityResults
import user.UserStore
import toolbar.ToolbarBuilder
import ui.TutorialSlide
import adapter.TutorialAdapter
import dialog.DialogHelper

class WelcomeActivity : Health2SyncBaseActivity() {

    private val webLauncher =
        ActivityResults.register(this) { _, _ ->
            onWebResult()
        }

    private val corLauncher =
        ActivityResults.register(this) { _, _ ->
            onCorResult()
        }

    /**
     * Limits screen logging to the first onResume of this instance; the flag is not saved in the
     * Bundle, so a recreated activity logs again.
     */
    private var welcomeLogged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        CoachingPreferences.setWelcomeShown(true)
        setupToolbar()
        setupPager()
        bindStartButton()
    }

    override fun onResume() {
        super.onResume()
        if (!welcomeLogged) {
            AnalyticsLogger.logScreen("Welcome")
            welcomeLogged = true
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        ToolbarBuilder(toolbar).setTitle(R.string.h2).setStyle(R.style.Toolbar_Title)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupPager() {
        val pager: ViewPager2 = findViewById(R.id.view_pager)
        val adapter = TutorialAdapter()
        adapter.setItems(tutorialSlides)
        adapter.notifyDataSetChanged()
        pager.adapter = adapter
        // The mediator creates one tab per adapter page of view_pager, and configureTab leaves
        // each tab blank, so the tabs act only as page dots.
        TabLayoutMediator(
            findViewById(R.id.tab_layout),
            findViewById(R.id.view_pager)
        ) { tab: TabLayout.Tab, position: Int -> configureTab(tab, position) }.attach()
    }

    private fun bindStartButton() {
        val button: Button = findViewById(R.id.button_start)
        button.setOnClickListener { view -> onStartClick(view) }
    }

    private fun onStartClick(view: View) {
        if (SessionManager.get().isLoggedIn()) {
            DialogHelper.ErrorDialogs.show(this)
        } else if (UserStore.of(this).currentUser() == null) {
            launchWebView()
            AnalyticsLogger.logEvent("tap_tutorial_start")
        } else {
            launchCorActivity()
            AnalyticsLogger.logEvent("tap_tutorial_start")
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs only serve as page indicators, so nothing is set on them
    }

    private fun launchWebView() {
        val webViewType = WebViewType(3, "")
        // Hides the back menu button and stops the toolbar from taking the loaded page's title.
        webViewType.isShowBackMenuButton = false
        webViewType.isNeedUseWebTitle = false
        val intent = H2WebActivity.createIntent(this, webViewType, true)
        webLauncher.launch(intent)
    }

    private fun launchCorActivity() {
        val intent = CORActivity.createIntent(this, null, false)
        corLauncher.launch(intent)
    }

    private fun onWebResult() {
        // Chains the flow so that finishing the web page always leads to COR, whatever result it
        // returns.
        launchCorActivity()
    }

    private fun onCorResult() {
        finishToLogin()
    }

    private fun finishToLogin() {
        // Clears the login-shown flag before LoginActivity starts, then finish removes this screen
        // so that back does not return to the tutorial.
        CoachingPreferences.setLoginShown(false)
        LoginActivity.start(this, LoginPageType.FROM_WELCOME)
        finish()
    }

    companion object {
        /**
         * Four slides in display order; the first passes 0 in place of a title resource, unlike
         * the other three.
         */
        private val tutorialSlides = listOf(
            TutorialSlide(0, R.string.welcome_1, R.drawable.ic_welcome_01),
            TutorialSlide(
                R.string.welcome_title_3, R.string.welcome_3, R.drawable.bg_tutorial_diary
            ),
            TutorialSlide(
                R.string.welcome_title_4,
                R.string.welcome_4,
                R.drawable.bg_tutorial_dashboard
            ),
            TutorialSlide(R.string.welcome_title_5, R.string.welcome_5, R.drawable.nopartner)
        )
    }
}
