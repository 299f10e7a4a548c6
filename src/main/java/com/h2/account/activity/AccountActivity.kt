/*
 * Hosts the account settings flow in one fragment container. Each navigator callback first checks
 * the fragment on top. If it already has the wanted type it is reused, otherwise a new one is
 * created. The fragment is then wired to this activity or a presenter and shown through the
 * inherited fragment stack. One lazily built AccountPresenter is passed to every EmailPresenter
 * created here. Screen capture is enabled only between onStart and onStop.
 */
package com.h2.account.activity

import account.AccountPresenter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import com.h2.login.model.enums.VerifyCodeType
import com.evvezo.android.h2syncapp.R
import app.country5.CountryRepository
import app.ui.account.AccountFragment
import app.ui.account.EmailFragment
import contract.AccountNavigator
import preferences.AccountPreferences
import app.account.presenter.AccountPresenter as AccountSettingPresenter
import app.account.presenter.EmailPresenter
import repository.AccountRepository
import app.files3.disableScreenCapture
import app.files3.enableScreenCapture
import app.auth.PhoneNumberFragment
import app.auth.VerifyCodeFragment

class AccountActivity : Health2SyncBaseActivity(), AccountNavigator {
    companion object {
        /**
         * Starts this activity from the caller with a plain intent that carries no extras.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, AccountActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Built on the first showProfileScreen call, and the same instance is reused by each later
     * one.
     */
    private val accountPresenter: AccountPresenter by lazy {
        AccountPresenter(
            accountRepository = AccountRepository()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // Puts the settings screen on the stack as the first thing shown after creation.
        showSettingsHint()
    }

    /**
     * Paired with onStop, so capture stays enabled only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        enableScreenCapture()
    }

    override fun onStop() {
        super.onStop()
        disableScreenCapture()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit uses the slide-out-right animation.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun run() {
        // Pops one fragment, or finishes the activity when the stack reports nothing to pop.
        finishIfEmpty()
    }

    override fun showProfileScreen() {
        val currentFragment = fragmentStack.currentFragment()
        // Reusing the fragment on top avoids stacking a second EmailFragment, but a new
        // EmailPresenter is still built on each call and not kept by this activity.
        val profileFragment = currentFragment as? EmailFragment ?: EmailFragment.newInstance()
        profileFragment.router = this
        EmailPresenter(accountPresenter, profileFragment)
        fragmentStack.show(profileFragment, false)
    }

    override fun showPhoneVerification() {
        val currentFragment = fragmentStack.currentFragment()
        val verifyCodeFragment = currentFragment as? VerifyCodeFragment
            ?: VerifyCodeFragment.newInstance(VerifyCodeType.PHONE, true)
        // This fragment gets no router or presenter here, unlike the profile and settings screens.
        fragmentStack.show(verifyCodeFragment, false)
    }

    override fun showEmailVerification() {
        val currentFragment = fragmentStack.currentFragment()
        val phoneNumberFragment = currentFragment as? PhoneNumberFragment ?: PhoneNumberFragment.create()
        fragmentStack.show(phoneNumberFragment, false)
    }

    override fun showSettingsHint(settingsHint: Int) {
        val currentFragment = fragmentStack.currentFragment()
        // settingsHint only reaches a newly created fragment; a reused AccountFragment keeps
        // whatever hint it was built with.
        val accountSettingFragment = currentFragment as? AccountFragment ?: AccountFragment.newInstance(settingsHint)
        accountSettingFragment.router = this

        AccountSettingPresenter(
            accountPreferences = AccountPreferences(this),
            corRepository = CountryRepository.getInstance(this),
            view = accountSettingFragment
        )
        fragmentStack.show(accountSettingFragment, false)
    }
}
