/*
 * Hosts the login flow, showing one page at a time (main login, account login, SMS verification,
 * required info, register, welcome) in a single fragment container, each paired with a presenter
 * built from shared lazily created account, session, verifier and social login objects. Each show
 * method records a numeric page code, reuses the current fragment when it already has the right
 * type, wires the activity in as its listener and swaps it in without growing the back stack. The
 * page code, required info, phone info and chosen social login type are saved with the instance
 * state. On recreation they are read back before the matching page is shown again.
 */
package com.h2.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalverex.h2.MainActivity
import com.h2.activity.Health2SyncBaseActivity
import com.h2.login.data.enums.LoginType
import com.h2.login.data.model.H2LoginRequireInfo
import com.h2.login.data.model.PhoneInfo
import com.h2.login.receiver.SmsBroadcastReceiver
import com.h2.web.H2WebActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R
import hi.LoginView
import hi.SmsVerificationCallback
import hi.LoginRouter
import hi.SocialLoginHelper
import ob.AccountModule
import oi.AccountLoginFragment
import oi.MainLoginFragment
import oi.RegisterFragment
import oi.RequireInfoFragment
import oi.SmsVerificationFragment
import oi.WelcomeFragment
import qb.PhoneVerifier
import qi.AccountLoginPresenter
import qi.MainLoginPresenter
import qi.RegisterPresenter
import qi.RequireInfoPresenter
import qi.SmsVerificationPresenter
import qi.WelcomePresenter
import qo.LoginTracker
import ri.LoginInteractor
import ri.LoginPresenter
import ri.PhoneInfoPresenter
import ri.RequireInfoHolder
import ri.SmsLoginPresenter
import tu.BaseFragment
import tu.FragmentNavigator

class LoginActivity : Health2SyncBaseActivity(), LoginView {

    companion object {

        /**
         * The type becomes the "extra_page_type" extra read by readPageType; 1 makes cancel lead
         * to the welcome page, 2 shows a back button on the main login page, and anything else
         * makes cancel lead to register.
         */
        fun startLogin(context: Context, type: Int = 0) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("extra_page_type", type)
            context.startActivity(intent)
        }

        /**
         * Held in the companion object, so one receiver is shared by every instance of this
         * activity in the process and is created the first time the SMS page is built.
         */
        private val smsReceiver: SmsBroadcastReceiver by lazy { SmsBroadcastReceiver() }

    }

    private val fragmentHost by lazy {
        FragmentNavigator(
            containerViewId = R.id.fragment_container,
            manager = supportFragmentManager,
        )
    }

    private val loginRouter by lazy {
        LoginRouter(this)
    }

    private val socialLoginHelper by lazy {
        SocialLoginHelper.create(this)
    }

    private val accountManager by lazy {
        AccountModule.accountManager(this)
    }

    private val sessionManager by lazy {
        AccountModule.sessionManager(this)
    }

    private val phoneVerifier by lazy {
        PhoneVerifier.create(this)
    }

    /**
     * Used by the welcome and register pages, and shares the verifier and both managers with
     * smsLoginPresenter.
     */
    private val loginPresenter by lazy {
        LoginPresenter(
            verifier = phoneVerifier.verifier,
            accountManager = accountManager,
            sessionManager = sessionManager,
        )
    }

    /**
     * phoneInfo is read only when this presenter is first touched, so restoreState must run before
     * any page or save step uses it for the restored phone info to reach it.
     */
    private val smsLoginPresenter by lazy {
        SmsLoginPresenter(
            verifier = phoneVerifier.verifier,
            accountManager = accountManager,
            sessionManager = sessionManager,
            openFastLoad = false,
            selectedFastLoad = phoneInfo,
        )
    }

    private val phoneInfoPresenter by lazy {
        PhoneInfoPresenter(
            accountManager = accountManager,
        )
    }

    /**
     * Set only from saved state; it seeds smsLoginPresenter and is not updated afterwards.
     */
    private var phoneInfo: PhoneInfo? = null

    /**
     * Kept so the required info page can be rebuilt after recreation; set by showRequireInfo or
     * restoreState.
     */
    private var requireInfo: H2LoginRequireInfo? = null

    /**
     * Comes from the launching intent, 0 when absent; read by handleCancel and showMainLogin.
     */
    private var pageType: Int = 0

    // Code of the page currently shown, saved and restored with the instance state
    private var pageCode: Int = 1001

    override fun openResetPassword() {
        startActivity(
            H2WebActivity.createIntent(
                context = this,
                webViewType = WebViewType(
                    type = 4, title = getString(R.string.login_reset_password)
                )
            )
        )
    }

    override fun showSmsVerification() {
        pageCode = 1003

        // A fragment restored by the fragment manager is reused here, and a new listener and
        // presenter are set either way, because a reused fragment gets none from this activity
        // otherwise.
        val fragment =
            (fragmentHost.currentFragment() as? SmsVerificationFragment)
                ?: SmsVerificationFragment.newInstance()

        fragment.setListener(this)
        fragment.setPresenter(
            SmsVerificationPresenter(
                view = fragment,
                smsLoginPresenter = smsLoginPresenter,
                phoneInfoPresenter = phoneInfoPresenter,
                socialLoginHelper = socialLoginHelper,
                callback = SmsVerificationCallback(
                    activity = this,
                    receiver = smsReceiver,
                ),
            )
        )

        // Pages replace one another without adding back stack entries, so onBackPressed decides
        // between staying and finishing.
        fragmentHost.show(fragment = fragment, toBackStack = false)
    }

    override fun showAccountLogin() {
        pageCode = 1002

        val fragment =
            (fragmentHost.currentFragment() as? AccountLoginFragment)
                ?: AccountLoginFragment.newInstance()

        fragment.setListener(this)
        // The account login page gets smsLoginPresenter as its login presenter, so the phone info
        // it tracks is what onSaveInstanceState saves.
        fragment.setPresenter(
            AccountLoginPresenter(
                view = fragment,
                loginPresenter = smsLoginPresenter,
            )
        )

        fragmentHost.show(fragment = fragment, toBackStack = false)
    }

    override fun showWelcome(displayH2LoginButton: Boolean) {
        pageCode = 1006

        val fragment =
            (fragmentHost.currentFragment() as? WelcomeFragment)
                ?: WelcomeFragment.newInstance(
                    displayH2LoginButton = displayH2LoginButton,
                )

        fragment.setListener(this)
        fragment.setPresenter(
            WelcomePresenter(
                view = fragment,
                loginPresenter = loginPresenter,
                phoneInfoPresenter = phoneInfoPresenter,
                socialLoginHelper = socialLoginHelper,
            )
        )

        fragmentHost.show(fragment = fragment, toBackStack = false)
    }

    override fun showMainLogin() {
        pageCode = 1001

        val fragment =
            (fragmentHost.currentFragment() as? MainLoginFragment)
                ?: MainLoginFragment.newInstance()

        fragment.setListener(this)
        fragment.setPresenter(
            MainLoginPresenter(
                view = fragment,
                interactor = LoginInteractor(
                    accountManager = accountManager,
                    sessionManager = sessionManager,
                    verifier = phoneVerifier,
                ),
                phoneInfoPresenter = phoneInfoPresenter,
                mainLoginRoutine = loginRouter,
                socialLoginHelper = socialLoginHelper,
                displayBackButton = 2 == pageType,
            )
        )

        // The router also serves as the presenter's mainLoginRoutine and holds the selected social
        // login type that gets saved.
        loginRouter.attach(fragment)

        fragmentHost.show(fragment = fragment, toBackStack = false)
    }

    override fun navigateBack() {
        onBackPressed()
    }

    override fun handleCancel() {
        // For example, launched with type 1, cancel shows the welcome page; launched with 0 or 2,
        // it shows the register page, both with the login button displayed.
        if (1 == pageType) {
            showWelcome(displayH2LoginButton = true)
        } else {
            showRegister(displayH2LoginButton = true)
        }
    }

    override fun openMainAndFinish(needShowFragment: Boolean) {
        MainActivity.openMain(activity = this, needShowFragment = needShowFragment)
        // Finishing after opening the main screen takes the login screen off the task so going
        // back from the main screen does not return here.
        finish()
    }

    override fun showRequireInfo(requireInfo: H2LoginRequireInfo) {
        pageCode = 1004
        // Stored before the page is shown so that a later save includes it under
        // "arguments_require_info".
        this.requireInfo = requireInfo

        val fragment =
            (fragmentHost.currentFragment() as? RequireInfoFragment)
                ?: RequireInfoFragment.newInstance()

        fragment.setListener(this)
        fragment.setPresenter(
            RequireInfoPresenter(
                view = fragment,
                requireInfoHolder = RequireInfoHolder(requireInfo = requireInfo),
                socialLoginHelper = socialLoginHelper
            )
        )

        fragmentHost.show(fragment = fragment, toBackStack = false)
    }

    override fun onBackPressed() {
        // A null result means no page is shown yet.
        val fragment = fragmentHost.currentFragment() as BaseFragment?

        if (fragment != null && fragment.consumesBackPress()) {
            return
        } else if (!fragmentHost.canPop()) {
            finish()
        }
    }

    override fun onCreate(data: Bundle?) {
        super.onCreate(data)
        setContentView(R.layout.activity_h2_login)
        // Read before any page is shown because showMainLogin uses pageType for its back button.
        readPageType()

        LoginTracker(manager = AccountModule.accountManager(this)).track()

        // A null bundle means a fresh start on the main login page; otherwise the saved fields are
        // restored first and then the saved page is shown.
        if (null == data) {
            showMainLogin()
        } else {
            restoreState(data = data)
            restorePage()
        }
    }

    override fun onDestroy() {
        // Released before super so the helper is freed while the activity is still valid.
        socialLoginHelper.release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only non-null values are written, so on restore a missing key reads back as null.
        outState.putInt("arguments_page_code", pageCode)

        requireInfo?.apply {
            outState.putSerializable("arguments_require_info", this)
        }

        // Touching smsLoginPresenter here creates it if no page has needed it yet.
        smsLoginPresenter.currentPhoneInfo()?.let {
            outState.putSerializable("arguments_phone_info", it)
        }

        loginRouter.currentSocialLoginType()?.let {
            outState.putSerializable("arguments_social_login_type", it)
        }
    }

    override fun showRegister(displayH2LoginButton: Boolean) {
        pageCode = 1005

        val fragment = (fragmentHost.currentFragment() as? RegisterFragment)
            ?: RegisterFragment.newInstance(displayH2LoginButton = displayH2LoginButton)

        fragment.setListener(this)
        fragment.setPresenter(
            RegisterPresenter(
                view = fragment,
                loginPresenter = loginPresenter,
                phoneInfoPresenter = phoneInfoPresenter,
                socialLoginHelper = socialLoginHelper
            )
        )

        fragmentHost.show(fragment = fragment, toBackStack = false)
    }

    private fun readPageType() {
        // A missing extra leaves pageType at 0.
        this.intent?.apply {
            pageType = getIntExtra(
                "extra_page_type",
                0,
            )
        }
    }

    private fun restoreState(data: Bundle) {
        // A bundle without this key gives 0, which restorePage ignores, leaving no page shown.
        pageCode = data.getInt("arguments_page_code")
        requireInfo = data.getSerializable("arguments_require_info") as H2LoginRequireInfo?
        phoneInfo = data.getSerializable("arguments_phone_info") as PhoneInfo?
        data.getSerializable("arguments_social_login_type")?.let {
            // The type is handed back to the router, which keeps it for the restored main login
            // page.
            loginRouter.selectSocialLogin(type = (it as LoginType))
        }
    }

    // Shows again the page that was open when the state was saved
    private fun restorePage() {
        // For example, saved code 1004 rebuilds the required info page from the restored
        // requireInfo; the register and welcome pages always come back with the login button
        // displayed, whatever flag they first had.
        when (pageCode) {
            1001 -> showMainLogin()
            1002 -> showAccountLogin()
            1003 -> showSmsVerification()
            1004 -> showRequireInfo(requireInfo = requireInfo!!)
            1005 -> showRegister(displayH2LoginButton = true)
            1006 -> showWelcome(displayH2LoginButton = true)
            else -> Unit
        }
    }

}
