/*
 * Turns the callback-based partner list and delete API requests into suspend functions. Each
 * method builds one request, resumes the coroutine from its success or failure callback, and then
 * starts the request.
 */
package com.h2.partner.model.repository.remote

import com.h2.partner.model.api.PartnerDeleteApi
import com.h2.partner.model.api.PartnerListApi
import com.h2.partner.model.data.Partner
import com.h2.partner.model.entity.PartnersEntity
import com.h2.partner.model.repository.source.PartnerRemoteDataSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PartnerRemoteSource : PartnerRemoteDataSource {

    /**
     * On failure this resumes with null, and on success with the entity the callback hands over.
     */
    override suspend fun fetchPartners(): PartnersEntity? = suspendCoroutine { cont ->
        PartnerListApi().success {
            cont.resume(it)
        }.fail { _, _ ->
            cont.resume(null)
        }.start()
    }

    override suspend fun deletePartner(partner: Partner): Boolean = suspendCoroutine { cont ->
        PartnerDeleteApi(partner).success {
            cont.resume(true)
        }.fail { _, _ ->
            cont.resume(false)
        }.start()
    }
}
