/*
 * Turns callback-driven invitation requests into suspend functions that each return a single
 * InvitationResult. Every method builds one request object for its parameters, chains a success
 * handler and a fail handler, and then calls start. suspendCoroutine suspends the caller until one
 * of those handlers calls resume. The success handler wraps the payload in a model object and that
 * object in a response type, and the fail handler passes only the first failure argument into
 * InvitationResult.Error. No state is kept between calls, so separate calls are independent of
 * each other.
 */
package com.h2.partner.model.repository.remote

import com.h2.partner.model.api.InvitationApi
import com.h2.partner.model.api.InvitationByStatusApi
import com.h2.partner.model.api.InvitationNewByEmailApi
import com.h2.partner.model.api.InvitationNewByPeerApi
import com.h2.partner.model.api.InvitationNewByPhoneApi
import com.h2.partner.model.api.InvitationNewByQrCodeApi
import com.h2.partner.model.api.InvitationStatementApi
import com.h2.partner.model.api.QrCodeInfoApi
import com.h2.partner.model.data.Invitation
import com.h2.partner.model.data.InvitationApiResponse.InvitationNewResponse
import com.h2.partner.model.data.InvitationApiResponse.InvitationResponse
import com.h2.partner.model.data.InvitationApiResponse.QrCodeInfoResponse
import com.h2.partner.model.data.InvitationApiResponse.StatementResponse
import com.h2.partner.model.data.InvitationNew
import com.h2.partner.model.data.InvitationResult
import com.h2.partner.model.data.QrCodeInfo
import com.h2.partner.model.data.Statement
import com.h2.partner.model.repository.source.InvitationRemoteDataSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each override completes its coroutine through exactly one resume; resuming a suspendCoroutine
 * continuation a second time throws IllegalStateException, and a request that never calls either
 * handler leaves the caller suspended.
 */
class InvitationRemoteSource : InvitationRemoteDataSource {

    /**
     * Handlers are chained before start(), so they are in place before the request runs.
     */
    override suspend fun getStatement(code: String) = suspendCoroutine<InvitationResult<StatementResponse>> { cont ->
        InvitationStatementApi(code)
                .success {
                    // The payload alone does not make a Statement; the requested code is stored
                    // with it.
                    val statement = Statement(it, code)
                    cont.resume(InvitationResult.Success(StatementResponse(statement)))
                }
                .fail { i, _ -> cont.resume(InvitationResult.Error(i)) }
                .start()
    }

    /**
     * Same path as getStatement, but the payload and code build an Invitation wrapped in
     * InvitationResponse.
     */
    override suspend fun requestInvitation(code: String) = suspendCoroutine<InvitationResult<InvitationResponse>> { cont ->
        InvitationApi(code)
                .success {
                    val invitation = Invitation(it, code)
                    cont.resume(InvitationResult.Success(InvitationResponse(invitation)))
                }
                .fail { i, _ -> cont.resume(InvitationResult.Error(i)) }
                .start()
    }

    /**
     * Adds a status filter to the request; the response is built from the payload and code,
     * exactly as in requestInvitation.
     */
    override suspend fun requestInvitationByStatus(code: String, status: String) = suspendCoroutine<InvitationResult<InvitationResponse>> { cont ->
        InvitationByStatusApi(code, status)
                .success {
                    val invitation = Invitation(it, code)
                    cont.resume(InvitationResult.Success(InvitationResponse(invitation)))
                }
                .fail { i, _ -> cont.resume(InvitationResult.Error(i)) }
                .start()
    }

    /**
     * Unlike the code-based lookups, the new-invitation requests build InvitationNew from the
     * payload alone and keep none of their inputs.
     */
    override suspend fun requestInvitationNewByEmail(email: String) = suspendCoroutine<InvitationResult<InvitationNewResponse>> { cont ->
        InvitationNewByEmailApi(email)
                .success {
                    val invitationNew = InvitationNew(it)
                    cont.resume(InvitationResult.Success(InvitationNewResponse(invitationNew)))
                }
                .fail { i, _ -> cont.resume(InvitationResult.Error(i)) }
                .start()
    }

    /**
     * Same flow as the email variant, keyed by a peer identifier.
     */
    override suspend fun requestInvitationNewByPeer(peerIdentify: String) = suspendCoroutine<InvitationResult<InvitationNewResponse>> { cont ->
        InvitationNewByPeerApi(peerIdentify)
                .success {
                    val invitationNew = InvitationNew(it)
                    cont.resume(InvitationResult.Success(InvitationNewResponse(invitationNew)))
                }
                .fail { i, _ -> cont.resume(InvitationResult.Error(i)) }
                .start()
    }

    /**
     * Same flow as the email variant, keyed by a phone number.
     */
    override suspend fun requestInvitationNewByPhone(phone: String) = suspendCoroutine<InvitationResult<InvitationNewResponse>> { cont ->
        InvitationNewByPhoneApi(phone)
                .success {
                    val invitationNew = InvitationNew(it)
                    cont.resume(InvitationResult.Success(InvitationNewResponse(invitationNew)))
                }
                .fail { i, _ -> cont.resume(InvitationResult.Error(i)) }
                .start()
    }

    /**
     * Same flow as the email variant, keyed by a QR code identifier.
     */
    override suspend fun requestInvitationNewByQrCode(qrCodeIdentify: String) = suspendCoroutine<InvitationResult<InvitationNewResponse>> { cont ->
        InvitationNewByQrCodeApi(qrCodeIdentify)
                .success {
                    val invitationNew = InvitationNew(it)
                    cont.resume(InvitationResult.Success(InvitationNewResponse(invitationNew)))
                }
                .fail { i, _ -> cont.resume(InvitationResult.Error(i)) }
                .start()
    }

    /**
     * Returns a sealed QrCodeInfo variant chosen from the payload's type field rather than a
     * single fixed model.
     */
    override suspend fun requestQrCodeInfo(qrCodeIdentify: String) = suspendCoroutine<InvitationResult<QrCodeInfoResponse>> { cont ->
        QrCodeInfoApi(qrCodeIdentify)
                .success {
                    // Only the exact string "clinic" selects Clinic, and any other type, including
                    // null, falls to User; null fields become "", so type "clinic" with clinicName
                    // null and inviteCode "A1" gives Clinic("", "A1").
                    val info = when (it.type) {
                        "clinic" -> QrCodeInfo.Clinic(it.clinicName ?: "", it.inviteCode
                                ?: "")
                        else -> QrCodeInfo.User(it.firstName ?: "", it.lastName ?: "")
                    }
                    cont.resume(InvitationResult.Success(QrCodeInfoResponse(info)))
                }
                .fail { i, _ -> cont.resume(InvitationResult.Error(i)) }
                .start()
    }
}
