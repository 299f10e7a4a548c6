/*
 * Opens a partner web login page for a country from a fragment, in some cases first prompting
 * about clinic location. attachTo stores the fragment and reads the secure-store flag
 * isAlertLocation. When the flag is set, it is cleared and the clinic location dialog leads to a
 * location-services check and then a location permission request; otherwise the web page opens at
 * once. Granting and denying permission both open the page, and opening it ends with release,
 * which drops the fragment and calls onReleased.
 */
package app.partner3

import androidx.fragment.app.Fragment
import base.BaseFragment
import app.deeplink2.ScreenController
import app.dialogs.ClinicLocationDialogs
import app.lifecycle.ServerConfig
import app.permission.AppPermissionRequester
import app.ui.util.PermissionChecker
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import app.prefs.getSecureStore

class WebLoginLauncher(
    private val country: String,
    private val onReleased: () -> Unit
) : ScreenController {

    private var fragment: BaseFragment? = null

    private fun requestPermissions(fragment: BaseFragment) {
        AppPermissionRequester(fragment).requestLocation(
            { onPermissionGranted(fragment) },
            { onPermissionDenied(fragment) }
        )
    }

    private fun onPermissionGranted(fragment: BaseFragment) {
        openWebLogin(fragment)
    }

    private fun onPermissionDenied(fragment: BaseFragment) {
        openWebLogin(fragment)
    }

    /**
     * The result has the form serverUrl + "/webview/login?redirect=/" + country +
     * "/diabetes-clinics/webview".
     */
    private fun buildLoginUrl(): String {
        var loginUrl =
            ServerConfig.instance.serverUrl + "/webview/login?redirect=/" +
                    "$country/diabetes-clinics/webview"

        return loginUrl
    }


    private fun handleLoginRequired(fragment: BaseFragment) {
        ClinicLocationDialogs.showClinicLocation(fragment.childFragmentManager) {
            onLocationCheck(fragment)
        }
    }

    /**
     * With location services off, a settings request is made and its errors go to
     * onPermissionError; this path neither opens the page nor calls release.
     */
    private fun onLocationCheck(fragment: BaseFragment) {
        if (PermissionChecker.isLocationEnabled(fragment.context)) {
            requestPermissions(fragment)
        } else {
            PermissionChecker.requestLocationSettings(fragment) {
                onPermissionError(it)
            }
        }
    }

    // Errors from the permission request are ignored
    private fun onPermissionError(e: Exception) {

    }

    private fun openWebLogin(fragment: Fragment) {
        val context = fragment.context
        // Start partner web activity
        if (null != context) {
            context.startActivity(
                PartnerWebActivity.createLinkIntent(
                    context,
                    buildLoginUrl()
                )
            )
        }
        // Runs even when the fragment had no context and no activity was started.
        release()
    }

    override fun attachTo(fragment: BaseFragment) {
        this.fragment = fragment
        val context = fragment.context
        // Without a context nothing is shown and release is not called.
        if (context != null) {
            // The flag is cleared before the dialog appears, so the prompt shows once each time
            // the flag is set.
            if (context.getSecureStore().isAlertLocation) {
                // Reset flag
                context.getSecureStore().isAlertLocation = false
                handleLoginRequired(fragment)
            } else {
                openWebLogin(fragment)
            }
        }
    }

    override fun release() {
        fragment = null
        onReleased()
    }
}
