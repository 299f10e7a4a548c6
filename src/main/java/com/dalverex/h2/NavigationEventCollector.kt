/*
 * Maps each RouteAction to what the activity does next: a dialog, a new screen, a tab switch or a
 * view model call. Dialog branches use safe calls on the dialog controller, so they show nothing
 * while it is null, yet the logging calls that follow still run. Branches that pass a lambda defer
 * that work until the dialog's action fires.
 */
package com.dalverex.h2

import androidx.core.app.ActivityCompat
import app.launch.RouteAction
import analytics2.AnalyticsManager
import com.h2.connect.activity.ConnectActivity
import com.h2.login.view.activity.LoginActivity
import com.h2.onboarding.activity.OnBoardingActivity
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.flow.FlowCollector
import user.account.AccountManager
import app.files3.ActivityIntents.openAppInPlayStore
import app.files3.ActivityIntents.runUnlessSubscribed

internal class NavigationEventCollector constructor(private val activity: MainActivity) :
    FlowCollector<RouteAction> {
    override suspend fun emit(value: RouteAction) {
        when (value) {
            RouteAction.ForceUpdate -> {
                // ForceUpdate, RecommendUpdate and UpdateNotice all lead to openAppInPlayStore on
                // confirm; only UpdateNotice also logs to the view model.
                MainActivity.getDialogController(activity)
                    ?.showConfirmDialog(activity) {
                        openAppInPlayStore(activity)
                    }
            }
            RouteAction.OsNotSupported -> {
                MainActivity.getDialogController(activity)
                    ?.showAlertWithAction(activity)
            }
            RouteAction.LoginRequired -> {
                // Starts login directly, with no dialog first.
                LoginActivity.startLogin(activity)
            }
            RouteAction.ReLogin -> {
                MainActivity.getDialogController(activity)
                    ?.showBrazePositive(activity) {
                        // The session is cleared before finishAffinity closes this activity and
                        // the ones below it in the task that share its affinity.
                        AccountManager.getInstance().clearSession()
                        ActivityCompat.finishAffinity(activity)
                    }
            }
            RouteAction.Onboarding -> {
                OnBoardingActivity.start(activity)
                // Called right after the start so that the slide up and disappear animations apply
                // to this transition.
                activity.overridePendingTransition(
                    R.anim.slide_up,
                    R.anim.disappear
                )
                // Reads the new-register flag from the intent that started this activity and
                // stores it in the view model.
                MainActivity.getViewModelFor(activity)
                    .setNewRegister(MainActivity.IntentExtras.isNewRegister(activity.intent))
            }
            RouteAction.RecommendUpdate -> {
                MainActivity.getDialogController(activity)
                    ?.showAlertPositive(activity) {
                        openAppInPlayStore(activity)
                    }
            }
            RouteAction.UpdateNotice -> {
                MainActivity.getDialogController(activity)
                    ?.showAlertPositive(activity) {
                        openAppInPlayStore(activity)
                    }
                MainActivity.getViewModelFor(activity)
                    .logSupport()
            }
            is RouteAction.HealthProgramTw -> {
                // Opens the partner web screen on the url carried by the action.
                activity.startActivity(
                    PartnerWebActivity.createLinkIntent(
                        activity,
                        value.url
                    )
                )
            }
            is RouteAction.SwitchTab -> {
                val pageName = value.pageName
                // The analytics event is sent only when pageName is non-null; the tab switch below
                // happens either way.
                pageName?.let {
                    AnalyticsManager.getInstance().createEvent().withEventName(it).send()
                }
                MainActivity.getTabControllerFor(activity)
                    ?.showTab(value.tabType)
            }
            is RouteAction.ECommerce -> {
                // The ecommerce request is opened only inside the block handed to
                // runUnlessSubscribed, so that helper decides whether it runs.
                runUnlessSubscribed(activity) {
                    MainActivity.getViewModelFor(activity)
                        .openEcommerce(
                            value.ecommerceRequest
                        )
                }
            }
            RouteAction.Introduction -> {
                MainActivity.getDialogController(activity)
                    ?.showMessageDialog(activity.supportFragmentManager)
                MainActivity.getViewModelFor(activity)
                    .logDiaryMessage()
            }
            RouteAction.PermissionRequest -> {
                MainActivity.getDialogController(activity)
                    ?.showAlarmsDeniedDialog(activity)
                MainActivity.getViewModelFor(activity)
                    .logProfile()
            }
            RouteAction.NotificationPrompt -> {
                MainActivity.getDialogController(activity)
                    ?.showPartnerPrompt(activity)
                MainActivity.getViewModelFor(activity)
                    .logPartner()
            }
            RouteAction.SyncPrompt -> {
                MainActivity.getDialogController(activity)
                    ?.showPositiveDialog(activity) {
                        // On the dialog's positive action, opens the connect screen with its
                        // categories.
                        ConnectActivity.startWithCategories(activity)
                    }
                MainActivity.getViewModelFor(activity)
                    .logNotifications()
            }
            RouteAction.AccountSetup -> {
                MainActivity.getDialogController(activity)
                    ?.showPromotionFragment(activity.supportFragmentManager)
            }
        }
    }
}
