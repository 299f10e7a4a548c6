/*
 * Callbacks through which a login handler reports intents to launch, user info, errors,
 * cancellation or unavailability.
 */
package app.login.provider

import android.content.Intent
import app.auth3.SocialUserInfo

interface LoginListener {
    fun onUserInfo(socialUserInfo : SocialUserInfo)
    fun onLaunchIntent(intent: Intent)
    fun onError(error: String)
    fun onCancel()
    fun onUnavailable()
}
