/*
 * Declares the suspend server calls for invitations. Each call returns an InvitationResult that
 * wraps one of the InvitationApiResponse types. Four calls create a new invitation, and the others
 * look up an existing invitation by its code, fetch its statement, or read QR code information.
 */
package com.h2.partner.model.repository.source

import com.h2.partner.model.data.InvitationApiResponse
import com.h2.partner.model.data.InvitationResult

interface InvitationRemoteDataSource {

    /**
     * The email, phone, peer and QR code variants all return the same InvitationNewResponse and
     * differ only in which identifier they send.
     */
    suspend fun requestInvitationNewByEmail(email: String): InvitationResult<InvitationApiResponse.InvitationNewResponse>

    suspend fun requestInvitationNewByPhone(phone: String): InvitationResult<InvitationApiResponse.InvitationNewResponse>

    suspend fun requestInvitationNewByPeer(peerIdentify: String): InvitationResult<InvitationApiResponse.InvitationNewResponse>

    suspend fun requestInvitationNewByQrCode(qrCodeIdentify: String): InvitationResult<InvitationApiResponse.InvitationNewResponse>

    /**
     * Takes both the invitation code and a status string, whereas requestInvitation takes only the
     * code.
     */
    suspend fun requestInvitationByStatus(code: String, status: String): InvitationResult<InvitationApiResponse.InvitationResponse>

    suspend fun requestInvitation(code: String): InvitationResult<InvitationApiResponse.InvitationResponse>

    suspend fun getStatement(code: String): InvitationResult<InvitationApiResponse.StatementResponse>

    suspend fun requestQrCodeInfo(qrCodeIdentify: String): InvitationResult<InvitationApiResponse.QrCodeInfoResponse>
}
