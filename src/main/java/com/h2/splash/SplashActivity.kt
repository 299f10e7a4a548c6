/*
 * Shows a splash screen, then after a short delay either opens a root-alert screen or continues
 * into the app with any deep link. onCreate picks the route, with the root check's result arriving
 * in onRootChecked. The main flow dispatches the intent without a callback, then chooses
 * MainActivity or a login screen by account state, and each route finishes the activity.
 */
package com.h2.splash

import user.account.AccountManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.binding.SplashBinding
import com.dalverex.h2.MainActivity
import com.h2.activity.Health2SyncBaseActivity
import com.h2.login.view.activity.LoginActivity
import com.h2.root.activity.RootAlertMessageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.getSecureStore
import root.RootController
import app.files3.ConnectivityUtils
import app.files3.TimeZoneHelper

class SplashActivity : Health2SyncBaseActivity(), RootController.RootListener {
    private val newFlowEnabled = TimeZoneHelper.isKualaLumpur()

    private val rootDetector: RootController by lazy { RootController(this) }
    /**
     * Lazy, so the handler and its store are built on first use rather than when the activity
     * object is constructed.
     */
    private val deepLinkHandler: DeepLinkHandler by lazy {
        DeepLinkHandler(
            getSecureStore(),
            AccountManager.getInstance()
        )
    }

    private fun handleIntent(intent: Intent) {
        deepLinkHandler.handleIntent(intent)
    }

    private fun switchToMainFlow(duration: Long) {
        // This runs with no callback, so only side effects such as saving an invite code or
        // logging a code link happen here.
        handleIntent(intent)

        CoroutineScope(Dispatchers.Main).launch {
            delay(duration)
            // When isLoggedOut is true, the first-open flag is cleared and the raw URI goes to
            // MainActivity. Otherwise a code link is dispatched a second time, now with a callback
            // that opens LoginActivity with the code.
            if (AccountManager.getInstance().isLoggedOut()) {
                this@SplashActivity.getSecureStore().isFirstOpenApp = false
                val uri = this@SplashActivity.intent?.data
                MainActivity.startWithData(this@SplashActivity, uri)
            } else {
                val intent = this@SplashActivity.intent
                if (deepLinkHandler.isCodeLink(intent)) {
                    deepLinkHandler.handleIntent(intent, object : DeepLinkHandler.DeepLinkCallback {
                        override fun onCodeLink(code: String) {
                            LoginActivity.startFromGarvalioLink(this@SplashActivity, code)
                        }
                    })
                } else {
                    LoginActivity.startLogin(this@SplashActivity)
                }
            }
            finish()
        }
    }

    private fun switchToRootAlert(duration: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            delay(duration)
            startActivity(
                Intent(
                    this@SplashActivity,
                    RootAlertMessageActivity::class.java
                )
            )
            finish()
        }
    }

    override fun onRootChecked(isRoot: Boolean, executeTime: Long) {
        // Pad the root check so the splash stays visible for at least 200 ms
        val delayDuration = if (executeTime > 200L) 0L else (200L - executeTime)
        lifecycleScope.launch {
            if (isRoot) {
                switchToRootAlert(delayDuration)
            } else {
                switchToMainFlow(delayDuration)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Keep the system splash on screen until this activity finishes
            splashScreen.setKeepOnScreenCondition { true }
        } else {
            setContentView(SplashBinding.inflate(layoutInflater).root)
        }
        when {
            newFlowEnabled && ConnectivityUtils.isNetworkConnected() -> switchToRootAlert(200)
            // The result arrives in onRootChecked.
            newFlowEnabled -> rootDetector.checkRoot(this)
            else -> switchToMainFlow(splashDuration)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rootDetector.cancelCheck()
    }

    override fun onNewIntent(intent: Intent) {
        // Replacing the stored intent lets the delayed main-flow coroutine, which reads
        // this.intent, see the latest link.
        this.intent = intent
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    companion object {
        /**
         * Below Android 12 the custom layout stays up for 200 ms. From Android 12 the system
         * splash is used and no extra delay is added.
         */
        private val splashDuration: Long = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 200 else 0
    }
}
