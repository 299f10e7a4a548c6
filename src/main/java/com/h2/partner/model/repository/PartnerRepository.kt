/*
 * Keeps partner data in step between a remote source and a local store, and publishes the result.
 * refreshPartners calls fetchPartners to pull from the remote source and write each part locally.
 * It then reads the combined local view back and pushes it to a StateFlow, then to registered
 * callbacks on the main thread. Lookups and marking a promotion read go to the local source, while
 * deletion goes to the remote source, all run on the injected dispatcher.
 */
package com.h2.partner.model.repository

import androidx.annotation.RestrictTo
import com.h2.partner.model.data.Partner
import com.h2.partner.model.data.Partners
import com.h2.partner.model.repository.local.PartnerLocalSource
import com.h2.partner.model.repository.remote.PartnerRemoteSource
import com.h2.partner.model.repository.source.PartnerLocalDataSource
import com.h2.partner.model.repository.source.PartnerRemoteDataSource
import java.util.Collections
import java.util.HashSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PartnerRepository private constructor(
    private val partnerRemoteSource: PartnerRemoteDataSource,
    private val partnerLocalSource: PartnerLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    interface PartnerEventCallback {
        fun onPartnerDataUpdated(partners: Partners)
    }

    /**
     * Holds null until the first refresh finishes and again after clear, so collectors should read
     * null as no data yet. StateFlow skips a value equal to the current one, but callbacks are
     * still called.
     */
    private val partnersMutableStateFlow: MutableStateFlow<Partners?> = MutableStateFlow(null)
    /**
     * Synchronized so listeners can be added or removed from any thread; being a set, registering
     * the same callback twice keeps one entry.
     */
    private val callbacks: MutableSet<PartnerEventCallback> = Collections.synchronizedSet(HashSet())
    private val mainScope = CoroutineScope(Dispatchers.Main)

    companion object {
        // Built once, on first access under a lock, with the default IO dispatcher.
        @JvmStatic
        val INSTANCE: PartnerRepository
                by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    PartnerRepository(
                        PartnerRemoteSource(),
                        PartnerLocalSource.INSTANCE
                    )
                }

        // Lets tests inject fake sources and a dispatcher they control.
        @RestrictTo(RestrictTo.Scope.TESTS)
        fun newTestInstance(
            partnerRemoteSource: PartnerRemoteDataSource,
            partnerLocalSource: PartnerLocalDataSource,
            dispatcher: CoroutineDispatcher
        ): PartnerRepository {
            return PartnerRepository(
                partnerRemoteSource,
                partnerLocalSource,
                dispatcher
            )
        }
    }

    fun getPartnersStateFlow(): StateFlow<Partners?> = partnersMutableStateFlow.asStateFlow()

    suspend fun markHighlightPromotionAsRead(linkUrl: String): Unit = withContext(dispatcher) {
        partnerLocalSource.markHighlightPromotionAsRead(linkUrl)
    }

    suspend fun deletePartner(partner: Partner): Boolean = withContext(dispatcher) {
        partnerRemoteSource.deletePartner(partner)
    }

    suspend fun getClinicByBelong(belongs: String): Partner.Clinic? = withContext(dispatcher) {
        partnerLocalSource.getClinicByBelong(belongs)
    }

    suspend fun getClinicById(id: Long): Partner.Clinic? = withContext(dispatcher) {
        partnerLocalSource.getClinicById(id)
    }

    fun registerCallback(callback: PartnerEventCallback) {
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: PartnerEventCallback) {
        callbacks.remove(callback)
    }

    /**
     * For callers outside a coroutine; the launch starts on Main and refreshPartners then switches
     * to the dispatcher.
     */
    fun refresh() {
        mainScope.launch {
            refreshPartners()
        }
    }

    suspend fun refreshPartners() = withContext(dispatcher) {
        // When the remote returns null nothing is written, yet the data already stored locally is
        // still read and published.
        fetchPartners()
        // Published data comes from the local store rather than the fetched object, so it carries
        // the message info the local source adds.
        val partners = partnerLocalSource.getPartnersWithMessageInfo()
        partnersMutableStateFlow.emit(partners)
        // Switches back to Main so callbacks may touch the UI directly.
        withContext(Dispatchers.Main) {
            notifyCallbacks(partners)
        }
    }

    suspend fun fetchPartners() = withContext(dispatcher) {
        val partnersEntity = partnerRemoteSource.fetchPartners() ?: return@withContext
        val partners = Partners(partnersEntity)
        // Parts are written one at a time in this order; if a later write throws, the earlier ones
        // stay applied.
        partnerLocalSource.updateProfile(partners.peer)
        partnerLocalSource.updateClinicList(partners.clinicList)
        partnerLocalSource.updateFriendList(partners.friendList)
        partnerLocalSource.updateInvitationList(partners.invitationList)
        partnerLocalSource.updatePromotionList(partners.promotionList)
    }

    private fun notifyCallbacks(partners: Partners) {
        callbacks.forEach {
            it.onPartnerDataUpdated(partners)
        }
    }

    /**
     * Resets to the initial null state, so collectors see no data until the next refresh and no
     * listener is called.
     */
    fun clear() {
        callbacks.clear()
        partnersMutableStateFlow.value = null
    }
}
