package com.h2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.UserDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import user.account.AccountManager

/**
 * Receiver that refreshes the user's data on a background thread after the app is upgraded.
 */
class AppUpgradedReceiver : BroadcastReceiver() {
    companion object {
        /** Whether to refresh after upgrading */
        var upgradeHandled: Boolean = false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // goAsync keeps the broadcast alive after onReceive returns, until finish is called.
        val pendingResult = goAsync()

        CoroutineScope(Dispatchers.IO).launch {
            val account = AccountManager.getInstance()

            // Refresh only when the user is logged in and a refresh is requested
            if (!account.isSessionMissing() && upgradeHandled) {
                UserDataRepository.instance
                    .refreshUserData(account.userId)
            }

            // Releases the pending broadcast once the refresh step is done.
            pendingResult.finish()
        }
    }
}
