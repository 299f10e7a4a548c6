/*
 * Loads a clinic's subscription in a coroutine on the main dispatcher and opens its detail page.
 * The protocol listener is kept informed through started, finished and error calls.
 */
package app.protocol

import android.content.Context
import app.billing.model.RenewEvent
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkRouter
import com.h2.subscription.view.activity.SubscriptionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.subscription.data.LogDataSource

/**
 * Handles the plan detail / subscription renewal protocol.
 *
 * Supported formats:
 * - `plan_detail://`
 *
 * Fetches the renew event asynchronously ([clinicId] must be positive) and opens
 * the subscription page when it resolves.
 *
 * paths: empty
 */
class PlanDetailProtocol(
    private val clinicId: Long,
    private val protocolListener: DeepLinkRouter.ProtocolListener?,
    private val subscriptionRemoteSource: LogDataSource,
) : DeepLinkHandler(
        hostType = "plan_detail",
        pathType = "empty",
    ) {
        override fun dispatch(context: Context, paths: List<String>) {
            // A non-positive clinicId returns before onHostStarted, so the listener hears nothing
            // at all.
            if (clinicId <= 0) return
            // Started is reported before the coroutine launches. It is matched only by the
            // finished or error call below.
            protocolListener?.onHostStarted(hostType)
            CoroutineScope(Dispatchers.Main).launch {
                val result = subscriptionRemoteSource.getSubscription(clinicId)

                // Only the loaded and error results end the host. Any other RenewEvent leaves the
                // listener without a finished or error call.
                when (result) {
                    is RenewEvent.SubscriptionLoaded -> {
                        withActivity(context) {
                            SubscriptionActivity.startSubscriptionDetail(context, clinicId, result.subscription)
                        }
                        // Finished is reported even when withActivity finds no activity and the
                        // page is not opened.
                        protocolListener?.onHostFinished(hostType)
                    }
                    is RenewEvent.ErrorResult -> protocolListener?.onHostError(hostType, result.code)
                    else -> {}
                }
            }
        }
    }
