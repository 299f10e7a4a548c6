/*
 * Hosts the sign-in screens as fragments in one container and records which one is shown in
 * pageCode so the screen can be rebuilt. Companion start methods put a page code in the launch
 * intent, applyIntentExtras reads it, and showInitialPage maps it to a first screen on a fresh
 * start or a new intent. Each VerificationView callback sets pageCode before it swaps in its
 * fragment, and reuses the current fragment when it is already of that type. onSaveInstanceState
 * stores pageCode, and after recreation dispatchPage replays the matching callback. The
 * verification result and failure callbacks start another activity and finish this one.
 */
package com.h2.login.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.auth.CorConsentFragment
import app.auth.EmailLoginFragment
import app.auth.EmailSignUpFragment
import app.auth.PhoneNumberFragment
import app.auth.ProfileCompletionFragment
import app.auth.VerifyCodeFragment
import app.auth.WelcomeFragment
import app.country7.CountryFragment
import app.dialog7.ForceUpdateDialog
import app.garvalio.welcome.GarvalioWelcomeFragment
import app.lifecycle.ServerConfig
import app.login.viewmodel.LaunchFlowViewModel
import app.login.viewmodel.ViewModelFactory
import app.tracking.PushTokenRegistrar
import com.dalverex.h2.H2Application
import com.dalverex.h2.MainActivity
import com.h2.activity.Health2SyncBaseActivity
import com.h2.garvalio.model.data.GarvalioVerificationData
import com.h2.garvalio.view.activity.GarvalioVerificationActivity
import com.h2.login.model.enums.VerifyCodeType
import com.h2.web.H2WebActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import preferences.accountPreferences
import user.account.AccountManager
import verification.VerificationView

class LoginActivity : Health2SyncBaseActivity(), VerificationView {
    /**
     * The factory is given this activity; the viewModels delegate builds the view model on first
     * access and keeps it across recreation.
     */
    private val viewModel by viewModels<LaunchFlowViewModel> {
        createViewModelFactory(this)
    }

    /**
     * Built lazily on first use, which is onResume.
     */
    private val tracker by lazy { createTracker(this) }

    /**
     * Code of the screen now shown, with 1000 as the welcome page; every show method overwrites
     * it, and it is the value saved and restored.
     */
    private var pageCode = 1000
    /**
     * Case passed to showPage, which dispatchPage reuses for codes 1001, 1008 and 1009; it is not
     * written to the saved Bundle.
     */
    private var pageCaseCode = 1
    /**
     * Lets dispatchPage choose between showProgress and showRetry for code 1003; each of those two
     * methods sets it.
     */
    private var verifyCodeType = VerifyCodeType.PHONE

    private fun createViewModelFactory(activity: LoginActivity) = ViewModelFactory(activity)

    private fun createTracker(activity: LoginActivity) = ForceUpdateDialog.create(activity)

    /**
     * Runs on every onCreate and onNewIntent; a missing page extra falls back to 1000 and a
     * missing delete-account flag to false.
     */
    private fun applyIntentExtras() {
        intent?.also {
            viewModel.newRegister = it.getBooleanExtra("extra_is_from_delete_account", false)
            pageCode = it.getIntExtra(EXTRA_PAGE_CODE, 1000)
        }
    }

    /**
     * Replays the callback that set the saved pageCode. Codes 1008 and 1009 go through showPage
     * with the stored case, so they come back as 1001; a code with no branch adds no fragment.
     */
    private fun dispatchPage() {
        when (pageCode) {
            1000 -> showLoginPage()
            1001, PAGE_LOGIN_WITH_SAVED_ACCOUNT, PAGE_LOGIN_WITH_SAVED_SESSION -> showPage(pageCaseCode)
            1002 -> hideProgress()
            1003 -> when (verifyCodeType) {
                VerifyCodeType.PHONE -> showProgress()
                VerifyCodeType.EMAIL -> showRetry()
            }

            1004 -> showLoading()
            1005 -> showSendingState()
            1006 -> showCodeInput()
            1007 -> hideLoading()

            PAGE_LOGIN_FROM_GARVALIO -> openGarvalioDeepLink()
        }
    }

    /**
     * The two saved-login codes copy the access token into the view model's destination, empty
     * when there is none, and open CorConsentFragment with case 10 or 11; any code other than
     * these and the Garvalio one shows the welcome page.
     */
    private fun showInitialPage() {
        when (pageCode) {
            PAGE_LOGIN_WITH_SAVED_ACCOUNT -> {
                viewModel.destination = AccountManager.getInstance().getAccessToken().orEmpty()
                showPage(10)
            }

            PAGE_LOGIN_WITH_SAVED_SESSION -> {
                viewModel.destination = AccountManager.getInstance().getAccessToken().orEmpty()
                showPage(11)
            }

            PAGE_LOGIN_FROM_GARVALIO -> {
                openGarvalioDeepLink()
            }

            else -> {
                showLoginPage()
            }
        }
    }

    /**
     * getInt gives 0 when the key is absent, and dispatchPage has no branch for 0.
     */
    private fun restorePageCode(savedInstanceState: Bundle) {
        pageCode = savedInstanceState.getInt(EXTRA_PAGE_CODE)
    }

    fun openGarvalioDeepLink() {
        // An absent extra becomes an empty string before it reaches GarvalioWelcomeFragment.
        val code: String = intent.getStringExtra("extra_garvalio_deep_link_code") ?: ""

        pageCode = PAGE_LOGIN_FROM_GARVALIO
        fragmentStack.addFragment(
            GarvalioWelcomeFragment.newInstance(code),
            tag = GarvalioWelcomeFragment::class.java.canonicalName
        )
    }

    override fun openWebPage(url: String, webTitle: String) {
        startActivity(H2WebActivity.createUrlIntent(this, url, webTitle))
    }

    fun showLoginPage() {
        pageCode = 1000

        // Tagged with the canonical class name, which is the tag showTimeout pops back to.
        fragmentStack.addFragment(
            WelcomeFragment.create(),
            tag = WelcomeFragment::class.java.canonicalName
        )
    }

    override fun showVerificationResult(
        isNewRegister: Boolean,
        garvalioVerificationData: GarvalioVerificationData?,
    ) {
        // The main flow starts first. Garvalio verification is then opened on top of it, and this
        // screen finishes so it is not left behind.
        MainActivity.startLoginFlow(this, isNewRegister)

        if (garvalioVerificationData != null) {
            GarvalioVerificationActivity.start(
                this,
                garvalioVerificationData
            )
        }
        finish()
    }

    override fun showSendingState() {
        pageCode = 1005

        // Reuses the fragment on top when it is already an EmailLoginFragment, so a replay after
        // recreation keeps that instance.
        val fragment = fragmentStack.currentFragment() as? EmailLoginFragment
            ?: EmailLoginFragment.newInstance()
        fragmentStack.replace(fragment)
    }

    override fun showResendState() {
        // Gives the server config the application instance; onCreate calls this before it reads
        // the intent extras.
        ServerConfig.instance.attachContext(application as H2Application)
    }

    override fun showTimeout() {
        // Returns to the welcome page by its tag; a null canonical name becomes an empty tag.
        fragmentStack.popBackStack(WelcomeFragment::class.java.canonicalName ?: "")
    }

    override fun showPage(
        pageCaseCode: Int,
    ) {
        // Stored as 1001 whatever code led here, with the case kept apart in pageCaseCode.
        pageCode = 1001
        this.pageCaseCode = pageCaseCode
        fragmentStack.replace(CorConsentFragment.newInstance(pageCaseCode))
    }

    override fun showRetry() {
        // EMAIL and PHONE share page code 1003, so the type is set first, both for dispatchPage
        // and for a new VerifyCodeFragment.
        verifyCodeType = VerifyCodeType.EMAIL
        pageCode = 1003

        val fragment = fragmentStack.currentFragment() as? VerifyCodeFragment
            ?: VerifyCodeFragment.newInstance(verifyCodeType, false)
        fragmentStack.replace(fragment)
    }

    override fun run() {
        finishIfEmpty()
    }

    override fun showVerifyFailed() {
        // Finishes after starting MainActivity, so this screen is not left in the back stack.
        MainActivity.start(this)
        finish()
    }

    override fun showVerifySuccess() {
        // Opens the reset-password web page on top of this activity, which keeps running, with
        // swipe-to-refresh turned off for that page.
        startActivity(
            H2WebActivity.createIntent(
                this,
                WebViewType(
                    4,
                    getString(R.string.login_reset_password)
                ).apply {
                    isSwipeRefreshable = false
                }
            )
        )
    }

    override fun showProgress() {
        verifyCodeType = VerifyCodeType.PHONE
        pageCode = 1003

        val fragment = fragmentStack.currentFragment() as? VerifyCodeFragment
            ?: VerifyCodeFragment.newInstance(verifyCodeType, false)
        fragmentStack.replace(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        showResendState()
        applyIntentExtras()
        PushTokenRegistrar(accountPreferences()).refreshTokenIfMissing()
        // Only a fresh start picks the screen from the intent; after recreation the saved pageCode
        // replaces the intent's page code that applyIntentExtras has just loaded.
        if (savedInstanceState == null) {
            showInitialPage()
        } else {
            restorePageCode(savedInstanceState)
            dispatchPage()
        }
    }

    override fun onStart() {
        super.onStart()
        // Screen capture is enabled only while the activity is started, and onStop turns it off
        // again.
        ActivityIntents.enableScreenCapture(this)
    }

    override fun onStop() {
        super.onStop()
        ActivityIntents.disableScreenCapture(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaced first so applyIntentExtras and openGarvalioDeepLink read the new extras.
        setIntent(intent)
        applyIntentExtras()
        // A new intent always rebuilds from its page code, even when that screen is already shown.
        showInitialPage()
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume, not only at creation, so coming back to this screen can still
        // show the update dialog.
        tracker.showUpdateDialogIfNeeded()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only pageCode is saved; verifyCodeType and pageCaseCode keep their defaults after
        // recreation.
        outState.putInt(EXTRA_PAGE_CODE, pageCode)
    }

    override fun hideProgress() {
        pageCode = 1002

        val fragment = fragmentStack.currentFragment() as? PhoneNumberFragment
            ?: PhoneNumberFragment.create()
        fragmentStack.replace(fragment)
    }

    override fun showLoading() {
        pageCode = 1004

        val fragment = fragmentStack.currentFragment() as? ProfileCompletionFragment
            ?: ProfileCompletionFragment.create()
        // Unlike the other page methods, this one calls navigateTo with a null second argument
        // instead of replace.
        fragmentStack.navigateTo(
            fragment,
            null
        )
    }

    override fun hideLoading() {
        pageCode = 1007

        val fragment = fragmentStack.currentFragment() as? CountryFragment
            ?: CountryFragment.newInstance()
        fragmentStack.replace(fragment)
    }

    override fun showCodeInput() {
        pageCode = 1006

        val fragment = fragmentStack.currentFragment() as? EmailSignUpFragment
            ?: EmailSignUpFragment.newInstance()
        fragmentStack.replace(fragment)
    }

    companion object {
        /**
         * Key shared by the start methods, applyIntentExtras and the saved Bundle.
         */
        private const val EXTRA_PAGE_CODE = "extra_page_code"

        /**
         * These codes sit above the 1000 to 1007 range that the show methods set, and they come in
         * only through the start methods.
         */
        private const val PAGE_LOGIN_WITH_SAVED_ACCOUNT = 1008
        private const val PAGE_LOGIN_WITH_SAVED_SESSION = 1009
        private const val PAGE_LOGIN_FROM_GARVALIO = 1010

        fun startLogin(context: Context, isFromDeleteAccount: Boolean = false) {
            val intent = Intent(context, LoginActivity::class.java)
            // Read back by applyIntentExtras into viewModel.newRegister.
            intent.putExtra("extra_is_from_delete_account", isFromDeleteAccount)
            intent.putExtra(EXTRA_PAGE_CODE, 1000)
            context.startActivity(intent)
        }

        fun startWithSavedAccount(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_PAGE_CODE, PAGE_LOGIN_WITH_SAVED_ACCOUNT)
            context.startActivity(intent)
        }

        fun startFromGarvalioLink(context: Context, code: String) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_PAGE_CODE, PAGE_LOGIN_FROM_GARVALIO)
            intent.putExtra("extra_garvalio_deep_link_code", code)
            context.startActivity(intent)
        }

        fun startWithSavedSession(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_PAGE_CODE, PAGE_LOGIN_WITH_SAVED_SESSION)
            context.startActivity(intent)
        }
    }
}
