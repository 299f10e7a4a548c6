/*
 * Reads the path of an intent's data URI and routes peer, invite-code and code links to handlers
 * that take the text after the marker and report it through an optional DeepLinkCallback. Invite
 * codes are also saved to settings, code links are logged to analytics before dispatch, and
 * isCodeLink tests for a code link without dispatching.
 */
package com.h2.splash

import user.account.AccountManager
import app.analytics2.logEventWithParams
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.prefs.AppSettings

class DeepLinkHandler(
    private val settingsPreferences: AppSettings,
    private val accountManager: AccountManager
) {
    /**
     * Only onCodeLink must be implemented; the other two default to doing nothing.
     */
    interface DeepLinkCallback {
        fun onPeerLink(identify: String) {}
        fun onCodeLink(code: String)
        fun onInviteBundle(arguments: Bundle? = null) {}
    }

    /**
     * Returns the text after the first occurrence of prefix, or null when nothing follows it, so
     * "/peer/" gives null and "/peer/ab" gives "ab".
     */
    private fun String.extractPathSuffix(prefix: String): String? {
        return substringAfter(prefix).takeIf { it.isNotEmpty() }
    }

    private fun handleInviteCode(path: String, callback: DeepLinkCallback?) {
        val inviteCode = path.extractPathSuffix(LINK_PREFIX_INVITE_CODE) ?: return
        settingsPreferences.invitationCode = inviteCode
        // The code is saved before this check, so a user who is not onboarded keeps it in settings
        // without a callback, while a null user still gets the callback.
        if (accountManager.getUser()?.isOnBoard == false) return

        callback?.onInviteBundle(
            bundleOf(ARGUMENT_INVITE_CODE to inviteCode)
        )
    }

    private fun handleCodeLink(path: String, callback: DeepLinkCallback?) {
        // The path already starts with "/i/" here, so "/i/" alone still calls onCodeLink with an
        // empty string.
        val code = path.substringAfter(LINK_PREFIX_CODE_LINK, "")
        callback?.onCodeLink(code)
    }

    private fun handlePeerLink(path: String, callback: DeepLinkCallback?) {
        val identify = path.extractPathSuffix(LINK_PEER) ?: return
        callback?.onInviteBundle()
        callback?.onPeerLink(identify)
    }

    fun handleIntent(intent: Intent, callback: DeepLinkCallback? = null) {
        val uri = intent.data ?: return
        val path = uri.path
        if (!path.isNullOrEmpty()) {
            // The first match wins: peer and invite markers may appear anywhere in the path, but a
            // code link must start with "/i/".
            when {
                path.contains(LINK_PEER) -> {
                    handlePeerLink(path, callback)
                }

                path.contains(LINK_PREFIX_INVITE_CODE) -> {
                    handleInviteCode(path, callback)
                }

                path.startsWith(LINK_PREFIX_CODE_LINK) -> {
                    logEventWithParams(
                        EVENT_OPENED_BY_DEEP_LINK,
                        bundleOf(DATA_LINK to uri)
                    )
                    handleCodeLink(path, callback)
                }
            }
        }
    }

    fun isCodeLink(intent: Intent): Boolean {
        val uri = intent.data ?: return false
        val path = uri.path
        return if (!path.isNullOrEmpty()) path.startsWith(LINK_PREFIX_CODE_LINK) else false
    }

    companion object {
        private const val LINK_PEER = "/peer/"
        private const val LINK_PREFIX_INVITE_CODE = "/invite-code/"
        private const val LINK_PREFIX_CODE_LINK = "/i/"
        private const val EVENT_OPENED_BY_DEEP_LINK = "opened_by_deep_link"
        private const val DATA_LINK = "link"
        private const val ARGUMENT_INVITE_CODE = "argument_invite_code"
    }
}
