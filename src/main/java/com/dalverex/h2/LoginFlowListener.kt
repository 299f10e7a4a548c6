/*
 * Drives the main activity through logout: it resets state when logout starts, then clears the
 * dialog controller and hands over to the login screen.
 */
package com.dalverex.h2

import com.h2.login.view.activity.LoginActivity
import app.logout.LogoutController

class LoginFlowListener(
    private val isLogout: Boolean,
    private val activity: MainActivity
) : LogoutController.LogoutListener {

    override fun onLogoutStarted() {
        if (!isLogout) {
            // The logout dialog is shown only when isLogout is false, but state is reset in both
            // cases.
            MainActivity.getDialogController(activity)?.showLogout()
        }
        activity.resetState()
    }

    override fun onLogoutFinished() {
        // Dismissed first, while the controller is still set, because it is cleared on the next
        // line.
        MainActivity.getDialogController(activity)?.dismissLogoutProgress()
        MainActivity.setDialogControllerFor(
            activity,
            null
        )
        LoginActivity.startLogin(activity, isLogout)
        activity.finish()
    }

}
