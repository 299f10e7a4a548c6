/*
 * Wraps each invitation API payload under a data field; the four response classes share one marker
 * interface so callers can handle them as one type.
 */
package com.h2.partner.model.data

interface InvitationApiResponse {

    data class InvitationResponse(
            val data: Invitation
    ) : InvitationApiResponse

    data class QrCodeInfoResponse(
            val data: QrCodeInfo
    ) : InvitationApiResponse

    data class StatementResponse(
            val data: Statement
    ) : InvitationApiResponse

    data class InvitationNewResponse(
            val data: InvitationNew
    ) : InvitationApiResponse

}
