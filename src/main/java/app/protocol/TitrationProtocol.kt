/*
 * Handles `titration` links. `view_plan` asks a ChatOptionsView activity to switch to its
 * dashboard through an intent extra. `view_plan_details` refreshes the plan from
 * TitrationRepository and picks a screen by its state. Any other first segment, or none, does
 * nothing.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.deeplink2.DeepLinkHandler
import app.titration.dialogs.TitrationDialogs
import chat.presenter.ChatOptionsView
import com.h2.titration.activity.TitrationIntroductionActivity
import com.h2.titration.activity.TitrationSettingsActivity
import retry.TitrationRepository

/**
 * 【滴定】連結的協定。
 * `view_plan` 切換到 dashboard；`view_plan_details` 依方案狀態導頁：
 * 待開始時開啟滴定介紹頁，進行中時開啟設定方案頁面，其他狀態或沒有方案時顯示停止對話框。
 *
 * 路徑:
 * - `titration/view_plan`
 * - `titration/view_plan_details`
 */
class TitrationProtocol(private val titrationRepository: TitrationRepository) :
    DeepLinkHandler(
        HOST_TYPE_TITRATION,
        "not_empty"
    ) {

    companion object {
        private const val HOST_TYPE_TITRATION = "titration"
    }

    override fun dispatch(context: Context, pathSegments: List<String>) {
        when (pathSegments.getOrNull(0) ?: "") {
            "view_plan" -> openPlanView(context)
            "view_plan_details" -> {
                routeByPlanState(
                    context = context,
                    onPending = { TitrationIntroductionActivity.start(this) },
                    onActive = { TitrationSettingsActivity.startSettings(this) },
                    onStoppedOrNoPlan = { TitrationDialogs.showChatStoppedDialog(this) }
                )
            }
        }
    }

    private fun openPlanView(context: Context) {
        safeActivity(context) {
            // Activities that do not implement ChatOptionsView ignore `view_plan`.
            if (this is ChatOptionsView) {
                val intent = Intent().apply { putExtra("extra_switch_dashboard", true) }
                this.handleIntentData(intent)
            }
        }
    }

    /** 刷新方案，依方案狀態路由；無方案或其他狀態皆走 onStoppedOrNoPlan。 */
    private fun routeByPlanState(
        context: Context,
        onPending: Activity.() -> Unit,
        onActive: Activity.() -> Unit,
        onStoppedOrNoPlan: Activity.() -> Unit
    ) {
        safeActivity(context) {
            // The activity is captured so that each route lambda, which needs an Activity
            // receiver, can be invoked on it from the refresh callback.
            val activity = this
            // Loading is shown before the refresh and dismissed in its callback before routing, so
            // each route runs with the indicator gone.
            showLoading(context)
            titrationRepository.refreshPlan { plan ->
                dismissLoading()
                // plan?.state is null when there is no plan, so the stopped dialog shows for that
                // case and for any state other than "pending" or "active".
                when (plan?.state) {
                    "pending" -> onPending(activity)
                    "active" -> onActive(activity)
                    else -> onStoppedOrNoPlan(activity)
                }
            }
        }
    }
}
