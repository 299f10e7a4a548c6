package com.h2.activity

/**
 * The base of the older screens (peer profile and onboarding, saved premium content, invitation
 * code, country of residence): the app's activity with its sync bar and in-app notices.
 */
open class H2BaseActivity : Health2SyncBaseActivity() {

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    /** Logs the screen view; runs on every resume. */
    protected open fun trackScreenView() {}
}
