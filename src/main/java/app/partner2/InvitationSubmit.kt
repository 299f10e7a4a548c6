/*
 * Starts an invitation request for a partner code and maps its outcome onto two caller callbacks.
 * Success and error code -109 both call onFinish, while any other error calls onAlert. The started
 * request is kept in invitationApi.
 */
package app.partner2

import com.h2.partner.model.api.BaseInvitationApi
import com.h2.partner.model.api.InvitationApi
import com.h2.partner.model.entity.InvitationEntity
import markers.Marker

@Marker
class InvitationSubmit {
    private var invitationApi: BaseInvitationApi<InvitationApi, InvitationEntity?>? = null
    private fun notifyInvitationSuccess(
        onFinish: () -> Unit,
        entity: InvitationEntity?,
    ) {
        onFinish()
    }

    private fun handleInvitationFailure(
        onFinish: () -> Unit,
        onAlert: () -> Unit,
        err: Int,
        msg: String,
    ) {
        // Error code -109 still finishes the flow
        when (err) {
            -109 -> onFinish()
            else -> onAlert()
        }
    }

    fun submitInvitation(
        partnerCode: String?,
        onFinish: () -> Unit,
        onAlert: () -> Unit,
    ) {
        // A null code starts no request and calls onAlert at once.
        if (partnerCode != null) {
            invitationApi = InvitationApi(partnerCode)
                .success { entity -> notifyInvitationSuccess(onFinish, entity) }
                .fail { err, msg -> handleInvitationFailure(onFinish, onAlert, err, msg) }
                .start()
        } else {
            onAlert()
        }
    }

}
