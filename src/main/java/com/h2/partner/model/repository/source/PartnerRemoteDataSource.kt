/*
 * Declares the remote partner calls: fetching all partners as a nullable entity, and deleting one
 * partner with a Boolean result.
 */
package com.h2.partner.model.repository.source

import com.h2.partner.model.data.Partner
import com.h2.partner.model.entity.PartnersEntity

interface PartnerRemoteDataSource {

    suspend fun fetchPartners(): PartnersEntity?

    suspend fun deletePartner(partner: Partner): Boolean
}
