/*
 * Runs three subscription requests: confirming an invitation, validating a discount code against a
 * plan, and submitting a payment. Each public method returns early while its own previous request
 * is still loading. Otherwise it builds the request and forwards success to the caller, wrapping
 * schedule entities in Payment. It passes failures through with code and message unchanged. It
 * then stores the request in its field for the next loading check. The three guards are
 * independent, so different request kinds can run at the same time.
 */
package app.subscription2

import app.billing.model.Payment
import com.h2.partner.model.api.BaseInvitationApi
import com.h2.partner.model.api.InvitationConfirmApi
import com.h2.partner.model.data.Invitation
import com.h2.subscription.model.api.SubmitPaymentApi
import com.h2.subscription.model.api.ValidateDiscountApi
import entities2.PaymentScheduleEntity
import app.util.TextFormatter

class SubscriptionActions {
    /**
     * Each field holds the last started request of its kind. It is only read for isLoading and
     * never cleared.
     */
    private var confirmApi: BaseInvitationApi<InvitationConfirmApi, String>? = null
    private var subscribeApi: SubmitPaymentApi? = null
    private var planApi: ValidateDiscountApi? = null

    private fun notifyConfirmSuccess(onSuccess: () -> Unit, it: String) {
        onSuccess()
    }

    private fun notifyConfirmFailure(
        onFailed: (Int, String) -> Unit,
        err: Int,
        msg: String,
    ) {
        onFailed(err, msg)
    }

    private fun notifyPlanSuccess(
        onSuccess: (Payment) -> Unit,
        entity: PaymentScheduleEntity,
    ) {
        val payment = Payment(entity)
        onSuccess(payment)
    }

    private fun notifyPlanFailure(
        onFailed: (Int, String) -> Unit,
        err: Int,
        msg: String,
    ) {
        onFailed(err, msg)
    }

    private fun notifySubscribeSuccess(
        onSuccess: (Payment) -> Unit,
        entity: PaymentScheduleEntity,
    ) {
        val payment = Payment(entity)
        onSuccess(payment)
    }

    private fun notifySubscribeFailure(
        onFailed: (Int, String) -> Unit,
        err: Int,
        msg: String,
    ) {
        onFailed(err, msg)
    }

    fun confirmInvitation(
        invitation: Invitation,
        identity: String,
        onSuccess: () -> Unit,
        onFailed: (
            Int,
            String,
        ) -> Unit,
    ) {
        // While a confirm is in flight, a repeat call returns silently without calling either
        // callback.
        if (null != confirmApi && confirmApi!!.isLoading)
            return

        confirmApi = InvitationConfirmApi(identity, invitation)
            .success { notifyConfirmSuccess(onSuccess, it) }
            .fail { err, msg -> notifyConfirmFailure(onFailed, err, msg) }
            .start()
    }

    fun requestPlan(
        planId: Int,
        code: String,
        onSuccess: (Payment) -> Unit,
        onFailed: (Int, String) -> Unit,
    ) {
        if (null != planApi && planApi!!.isLoading)
            return

        // The plan id widens from Int to Long. The code passes through TextFormatter.toHalfWidth
        // before validation, while subscribeWithInvite sends its discountCode without that step.
        val id = planId.toLong()
        val discount = TextFormatter.toHalfWidth(code)
        planApi = ValidateDiscountApi(id, discount)
            .success { entity -> notifyPlanSuccess(onSuccess, entity) }
            .fail { err, msg -> notifyPlanFailure(onFailed, err, msg) }
            .start()
    }

    fun subscribeWithInvite(
        inviteCode: String,
        planId: Int,
        discountCode: String,
        identity: String,
        onSuccess: (Payment) -> Unit,
        onFailed: (Int, String) -> Unit,
    ) {
        if (null != subscribeApi && subscribeApi!!.isLoading)
            return

        // Arguments go in the order plan id, discount code, identity, invite code, which differs
        // from this method's own parameter order.
        subscribeApi = SubmitPaymentApi(
            planId.toLong(), discountCode, identity, inviteCode
        )
            .success { entity -> notifySubscribeSuccess(onSuccess, entity) }
            .fail { err, msg -> notifySubscribeFailure(onFailed, err, msg) }
            .start()
    }
}
