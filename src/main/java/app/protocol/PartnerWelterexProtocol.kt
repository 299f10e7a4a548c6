/*
 * Opens WelterexJoinActivity for a `partner_welterex` code once the network is reported connected,
 * and shows a need-internet dialog otherwise. The isPartnerAdded constructor flag reaches the
 * intent through InsurancePartnerPages. From MainActivity the intent goes through its
 * permissionRequester's insuranceLauncher with slide-in and stay animations; other activities
 * start it directly.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityOptionsCompat
import app.deeplink2.DeepLinkHandler
import app.dialogs.ErrorDialogs
import app.files3.NetworkMonitor
import app.model.InsurancePartnerPages
import com.dalverex.h2.MainActivity
import com.h2.partner.activity.WelterexJoinActivity
import com.evvezo.android.h2syncapp.R

/**
 * 路徑: `partner_welterex/[partner_code]`
 */
class PartnerWelterexProtocol(
    private val isPartnerAdded: Boolean
) : DeepLinkHandler(
    "partner_welterex",
    "not_empty"
) {

    override fun dispatch(context: Context, pathSegments: List<String>) {
        // The first segment is named movementCode here but is passed on as the partnerCode
        // argument of openWelterexJoin.
        val movementCode = pathSegments[0]

        // An empty code ends dispatch before any network check.
        if (movementCode.isEmpty()) return

        safeActivity(context) {
            val activity = this
            NetworkMonitor.instance.dispatchState(
                onDisconnected = { ErrorDialogs.showNeedInternet(context) },
                onConnected = { openWelterexJoin(activity, movementCode) }
            )
        }
    }

    private fun openWelterexJoin(activity: Activity, partnerCode: String) {
        val intent = WelterexJoinActivity.createIntent(
            activity,
            partnerCode,
            InsurancePartnerPages(isPartnerAdded)
        )
        if (activity is MainActivity) {
            // A null insuranceLauncher makes the ?. call skip the launch, so nothing opens.
            activity.permissionRequester.insuranceLauncher?.launch(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                    activity,
                    R.anim.slide_in_right,
                    R.anim.stay
                )
            )
        } else {
            activity.startActivity(intent)
        }
    }
}
