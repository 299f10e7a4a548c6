/*
 * Hosts the flow for connecting a health data source, swapping fragments in one container: a
 * selection list, a CGM screen, a Fitbit account screen, a phone-permission screen, a Health
 * Connect screen and a success screen. The screen shown first depends on the detail-type extra;
 * when a specific option is given, the activity counts as launched from setup and closes rather
 * than returning to the list. Two launchers send external authorisation and partner-web results
 * back into handlers. ConnectCGMViewModel's state drives a shared loading dialog, and its events
 * drive navigation. Fragments call back through ConnectNavigator.
 */
package com.h2.connect.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import base.AnimationProvider.AnimationDuration
import base.BaseFragment
import app.settings.data.HealthSyncSettings
import com.h2.activity.Health2SyncBaseActivity
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.evvezo.android.h2syncapp.R
import connect.ConnectListFragment
import connect.FitbitConnectFragment
import app.customview.CustomProgressDialog
import belnedex.CgmConnectSuccessFragment
import dialogs.ConnectionDialogs
import feature.FeatureAvailabilityRepository
import flow.ActivityResultHelper
import app.phone.integration.ConnectCgmFragment
import app.phone.integration.ConnectHealthConnectFragment
import app.phone.integration.ConnectPhoneFragment
import ui2.ConnectIntents
import kotlinx.coroutines.launch
import connecthelper.AnimationHelper
import app.cgm.ConnectNavigation
import app.cgm.ConnectOption
import app.cgm.ConnectType
import app.cgm.ExerciseConnectOption
import app.cgm.HealthDataConnectOption
import app.cgm.ConnectCGMUiState
import app.healthconnect.ConnectNavigator
import org.koin.android.ext.android.inject
import preferences.accountPreferences
import app.connect.AccountConnectPresenter
import app.connect.WearableListPresenter
import app.connect.repository.WearableRepository
import app.connect.viewmodel.ConnectCGMViewModel

/**
 * Each show method reuses the current fragment when it already has the wanted type and replaces it
 * without adding to the back stack, so back navigation is decided in finishIfEmpty instead of by
 * the fragment manager.
 */
class ConnectActivity : Health2SyncBaseActivity(), ConnectNavigator {
    private val connectViewModel: ConnectCGMViewModel by inject()
    private val cgmViewModel: HealthSyncSettings by inject()
    /**
     * Shared wearable repository; presenters get it, and onDestroy cancels its requests.
     */
    private val connectionHelper by lazy { WearableRepository.getInstance() }

    /**
     * Result of a launched connect intent. Only the result code is read.
     */
    private val connectLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.register(this) { result ->
            handleAuthResult(result.resultCode)
        }
    /**
     * Result of the partner web page; the returned Intent is forwarded so the connected type can
     * be read from it.
     */
    private val webLauncher: ActivityResultLauncher<Intent> =
        ActivityResultHelper.register(this) { result ->
            handleConnectResult(result.resultCode, result.data)
        }
    /**
     * Set once in onCreate from the detail-type extra.
     */
    private var connectType: ConnectOption? = null
    /**
     * True when the activity was opened for one specific option; then back navigation and
     * authorisation results close the activity instead of returning to the list.
     */
    private var fromSetup: Boolean = false

    private fun createTransitionOptions(): ActivityOptionsCompat {
        // The same slide-in animation is passed for both the entering and exiting activity.
        return ActivityOptionsCompat.makeCustomAnimation(
            this,
            R.anim.slide_in_right,
            R.anim.slide_in_right,
        )
    }

    private fun handleConnectResult(resultCode: Int, data: Intent?) {
        // On success the view model gets the returned data and the setup flag; the replace flag is
        // not used here. A failure shows a dialog only when a retry is reported as required.
        ConnectIntents().handleResult(
            resultCode = resultCode,
            data = data,
            onSuccess = { connectType, replace, needsPermission ->
                connectViewModel.handleCGMConnected(connectType, fromSetup, needsPermission, data)
            },
            onConnectFailed = { requiresRetry ->
                if (requiresRetry) {
                    ConnectionDialogs(this).showConnectFailed()
                }
            },
        )
    }

    private fun handleAuthResult(resultCode: Int) {
        // A cancelled authorisation shows the Fitbit screen again. After a setup launch, the
        // activity finishes with an empty OK result whether or not the wearable check succeeds,
        // and the loading dialog is hidden on both paths.
        if (resultCode == RESULT_CANCELED) {
            showAuthFragment()
        } else if (fromSetup) {
            showLoading()
            connectionHelper.checkWearableConnected(
                onSuccess = {
                    hideLoading()
                    finishWithResult(null)
                },
                onFail = {
                    hideLoading()
                    finishWithResult(null)
                },
            )
        } else {
            showDefaultScreen()
        }
    }

    /**
     * The four single-option screens; leaving one of them after a setup launch ends the activity.
     */
    private fun isTerminalFragment(): Boolean {
        val currentFragment = fragmentStack.currentFragment()
        return currentFragment is FitbitConnectFragment || currentFragment is ConnectCgmFragment ||
            currentFragment is ConnectPhoneFragment || currentFragment is ConnectHealthConnectFragment
    }

    private fun observeCgmConnection() {
        // Collection only runs while the lifecycle is at least STARTED, so dialogs and fragment
        // changes are not made while the activity is stopped.
        lifecycleScope.launch {
            connectViewModel.state
                .flowWithLifecycle(lifecycle)
                .collect { state: ConnectCGMUiState ->
                    if (state.isLoading) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }
        }
        lifecycleScope.launch {
            connectViewModel.uiEvents
                .flowWithLifecycle(lifecycle)
                .collect { navigation: ConnectNavigation ->
                    when (navigation) {
                        is ConnectNavigation.NavigateToConnected -> {
                            // The connect animation runs first; the success screen is shown from
                            // its completion callback.
                            AnimationHelper.doConnectProcess(
                                activity = this@ConnectActivity,
                                connectType = navigation.connectType,
                                isReplaceAndConnect = navigation.showReplaceDialog,
                            ) {
                                showDeviceFragment(navigation.connectType)
                            }
                        }
                        is ConnectNavigation.FinishWithResult -> {
                            finishWithResult(navigation.data)
                        }
                        is ConnectNavigation.BackToConnectList -> {
                            showDefaultScreen()
                        }
                    }
                }
        }
    }

    private fun handleConnectType() {
        // ConnectType is matched before the exercise and health-data options; any other option
        // shows nothing.
        when (connectType) {
            is ConnectType -> showCgmConnectFragment(connectType as ConnectType)
            is ExerciseConnectOption.FitbitConnectOption -> showAuthFragment()
            is ExerciseConnectOption.RecordingStepsConnectOption -> showPermissionFragment()
            is HealthDataConnectOption.HealthConnectOption -> showMainFragment()
            else -> {}
        }
    }

    /**
     * Clearing the reference makes the next showLoading build a new dialog.
     */
    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Shared by the view-model state collector and the wearable check in handleAuthResult.
     */
    private var loadingDialog: CustomProgressDialog? = null

    private fun showLoading() {
        // Created on first use and reused until hidden, so repeated loading states do not stack
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = CustomProgressDialog(this).apply {
                setMessage(getString(R.string.loading))
            }
        }
        loadingDialog?.show()
    }

    override fun showMainFragment() {
        val currentFragment = fragmentStack.currentFragment()
        val fragment = currentFragment as? ConnectHealthConnectFragment
            ?: ConnectHealthConnectFragment.newInstance()
        fragmentStack.replace(fragment, addToBackStack = false)
    }

    fun showDefaultScreen() {
        // Turns the shared animation flag back on before the list is shown.
        AnimationDuration.getInstance().isAnimationEnabled = true

        showSelectionScreen()
    }

    override fun launchConnectIntent(intent: Intent) {
        connectLauncher.launch(intent, createTransitionOptions())
    }

    override fun showPermissionFragment() {
        val currentFragment = fragmentStack.currentFragment()
        // The navigator is reassigned even on a reused fragment.
        val fragment = ((currentFragment as? ConnectPhoneFragment)
            ?: ConnectPhoneFragment.newInstance()).also {
                it.navigator = this
            }
        fragmentStack.replace(fragment, addToBackStack = false)
    }

    override fun finishIfEmpty() {
        // The current fragment may consume back first. Otherwise the list closes the activity, a
        // setup launch on one of the single-option screens also closes it, and every other screen
        // returns to the list.
        val currentFragment = fragmentStack.currentFragment() as BaseFragment?
        if (currentFragment?.onBackPressed() == true) {
            return
        }
        if (currentFragment is ConnectListFragment || (fromSetup && isTerminalFragment())) {
            finish()
        } else {
            showDefaultScreen()
        }
    }

    fun showSelectionScreen() {
        val currentFragment = fragmentStack.currentFragment()
        // A new presenter is built on every call, also for a reused list fragment, with the
        // current category filter.
        val fragment = ((currentFragment as? ConnectListFragment)
            ?: ConnectListFragment.newInstance(categoryArray)).also {
                it.navigator = this
                it.presenter = (
                    WearableListPresenter(
                        view = it,
                        categoryArray = categoryArray,
                        repository = connectionHelper,
                        featureAvailabilityRepository = FeatureAvailabilityRepository.getInstance(this),
                        settingsLocalDataSource = cgmViewModel,
                    )
                )
            }
        fragmentStack.replace(fragment, addToBackStack = false)
    }

    override fun showPartnerWeb(@StringRes titleId: Int, url: String) {
        val intent = PartnerWebActivity.createLinkIntent(this, url, getString(titleId))
        // The page result comes back through handleConnectResult.
        webLauncher.launch(intent, createTransitionOptions())
    }

    override fun finish() {
        super.finish()
        // The exit animation slides this screen out to the right.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun onNavigateBack() {
        finishIfEmpty()
    }

    override fun showCgmConnectFragment(connectType: ConnectType) {
        val currentFragment = fragmentStack.currentFragment()
        val fragment = (currentFragment as? ConnectCgmFragment)
            ?: ConnectCgmFragment.newInstance(connectType)
        fragmentStack.replace(fragment, addToBackStack = false)
    }

    override fun showAuthFragment() {
        val currentFragment = fragmentStack.currentFragment()
        val fragment = ((currentFragment as? FitbitConnectFragment)
            ?: FitbitConnectFragment.newInstance()).also {
                it.navigator = this
                // The presenter is rebuilt on every call, even when the fragment is reused.
                it.presenter = AccountConnectPresenter(it, accountPreferences(), connectionHelper)
            }
        fragmentStack.replace(fragment, addToBackStack = false)
    }

    override fun finishWithResult(data: Intent?) {
        // RESULT_OK is set even when no data is passed.
        setResult(RESULT_OK, data)
        finish()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("Deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for this request closes the connect flow
        if (requestCode == 116) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)

        // startWithCategories sets no detail extra, so the lookup receives null there; the
        // selection list is shown only when the lookup yields ConnectType.UnknownConnect.
        connectType = ConnectOption.findByValue(intent?.getStringExtra(EXTRA_DETAIL_TYPE))
        categoryArray = intent?.getStringArrayExtra(EXTRA_CATEGORY_ARRAY)
        // Collectors are started before any fragment is shown, so events raised while the first
        // screen sets up are not missed.
        observeCgmConnection()
        // Example: an intent from createIntent with the Fitbit option sets fromSetup and opens the
        // Fitbit account screen.
        if (connectType != ConnectType.UnknownConnect) {
            fromSetup = true
            handleConnectType()
        } else {
            showSelectionScreen()
        }
    }

    override fun onDestroy() {
        // Dismissing the dialog avoids leaking its window past the activity.
        hideLoading()
        connectionHelper.cancelRequests()
        super.onDestroy()
    }

    override fun showDeviceFragment(connectType: ConnectType) {
        val currentFragment = fragmentStack.currentFragment()
        val fragment = (currentFragment as? CgmConnectSuccessFragment)
            ?: CgmConnectSuccessFragment.create(connectType)
        fragmentStack.replace(fragment, addToBackStack = false)
    }

    companion object {
        private const val EXTRA_DETAIL_TYPE: String = "extra_detail_type"

        private const val EXTRA_CATEGORY_ARRAY: String = "extra_category_array"

        /**
         * The category extra is added only when an array is given; no detail type is set.
         */
        fun startWithCategories(context: Context, categoryArray: Array<String>? = null) {
            context.startActivity(
                Intent(context, ConnectActivity::class.java).apply {
                    categoryArray?.let {
                        putExtra(EXTRA_CATEGORY_ARRAY, categoryArray)
                    }
                },
            )
        }

        /**
         * Stores the option's value; onCreate maps it back with ConnectOption.findByValue.
         */
        fun createIntent(context: Context, connectType: ConnectOption): Intent {
            return Intent(context, ConnectActivity::class.java).apply {
                putExtra(EXTRA_DETAIL_TYPE, connectType.value)
            }
        }
    }

    /**
     * Read from the intent in onCreate before the first showSelectionScreen, and passed to both
     * the list fragment and its presenter.
     */
    private var categoryArray: Array<String>? = null
}
