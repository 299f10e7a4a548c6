/*
 * Screen that sets its toolbar title when it is created. If an access token is stored, it then
 * runs a silent logout through a logout controller that is created only when first needed.
 */
package com.h2.root.activity

import android.os.Bundle
import android.text.TextUtils
import app.binding.RootAlertMessageBinding
import app.logout.LogoutController
import app.auth4.LogoutReason
import app.toolbar.ToolbarBuilder
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import user.account.AccountManager

class RootAlertMessageActivity : Health2SyncBaseActivity() {
    private var logoutDialog: LogoutController?= null
    private lateinit var activityBinding: RootAlertMessageBinding
    private fun setupToolbar() {
        ToolbarBuilder.create(activityBinding.toolbar.toolbar)
            .setTitleRes(R.string.app_display_name)
            .setTitleStyle(R.style.Toolbar_Title)
    }
    private fun showSilentLogoutDialog(){
        // A null or empty token means there is no session to end, so the screen only shows its
        // layout.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccessToken())) {
            // The controller is kept in a field, so calling this again reuses the same one instead
            // of creating a second.
            if (logoutDialog == null) {
                logoutDialog = LogoutController.create(this, LogoutReason.SILENT_LOGOUT)
            }
            logoutDialog?.logout()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = RootAlertMessageBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        setupToolbar()

        // This runs after the layout and toolbar are set up, so the logout starts with the screen
        // already in place.
        showSilentLogoutDialog()

    }
}
