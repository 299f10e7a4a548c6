package com.h2.activity

/**
 * The base of the older screens (peer profile and onboarding, saved premium content, invitation
 * code, country of residence): the app's activity with its sync bar and in-app notices.
 */
open class H2BaseActivity : Health2SyncBaseActivity() {

    override fun onStart() {
        super.onStart()
        onStartLoading()
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    override fun onStop() {
        onStopLoading()
        super.onStop()
    }

    /** Logs the screen view; runs on every resume. */
    protected open fun trackScreenView() {}

    /** Runs when the screen starts. */
    protected open fun onStartLoading() {}

    /** Runs when the screen stops. */
    protected open fun onStopLoading() {}

    /** The screen's own loading; the base holds nothing to load. */
    protected open fun loadData() {}

    /** The screen's own release of what loadData took; the base holds nothing. */
    protected open fun unloadData() {}
}
