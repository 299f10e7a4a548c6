/*
 * Opens the insurance screen for a partner code read from the link URI, but only through
 * NetworkMonitor's dispatchState, whose first lambda shows the need-internet dialog. dispatch
 * gathers the code and the activity, and launchInsurance decides how InsuranceActivity is started.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.core.app.ActivityOptionsCompat
import app.deeplink2.DeepLinkHandler
import app.dialogs.ErrorDialogs.showNeedInternet
import app.files3.NetworkMonitor
import com.dalverex.h2.MainActivity
import com.h2.partner.insurance.view.activity.InsuranceActivity
import com.evvezo.android.h2syncapp.R

internal class JapanInsuranceAction(private val uri: Uri) : DeepLinkHandler("japan_insurance", "empty") {

    override fun dispatch(context: Context, paths: List<String>) {
        // The partner code comes from the "welterex" query parameter of the constructor URI, not
        // from paths. Without it, the link does nothing.
        val partnerCode = uri.getQueryParameter("welterex") ?: return
        withActivity(context) { activity ->
            NetworkMonitor.instance.dispatchState({ showNeedInternet(context) }) {
                launchInsurance(activity, partnerCode)
            }
        }
    }

    private fun launchInsurance(activity: Activity, partnerCode: String) {
        val intent = InsuranceActivity.createIntent(activity, partnerCode)
        // A MainActivity starts the intent through its insuranceLauncher with a slide-in-right,
        // slide-out-left animation; if that launcher is null, the safe call skips the launch and
        // nothing opens.
        if (activity is MainActivity) {
            activity.permissionRequester.insuranceLauncher
                ?.launch(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(
                        activity,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                )
        } else {
            // Any other activity starts the intent directly, with no custom animation and no
            // result launcher.
            activity.startActivity(intent)
        }
    }
}
