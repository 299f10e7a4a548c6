/*
 * Handles the "profile" deep link by opening ProfileActivity with false as its second argument,
 * ignoring any path segments.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.profile.view.activity.ProfileActivity

/**
 * Protocol handler for showing profile page.
 */
class ProfileProtocol : DeepLinkHandler(
    "profile",
    "empty") {

    override fun dispatch(context: Context, paths: List<String>) {
        ProfileActivity.start(context, false)
    }
}
