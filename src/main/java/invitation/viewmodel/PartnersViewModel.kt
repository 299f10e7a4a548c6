/*
 * Turns the repository's partners state into separate LiveData for the partner screen: promotions,
 * invitations, partners, a peer entry and a no-partner marker. A collector launched in init
 * rebuilds all of them on every non-null emission. start shows loading while it calls
 * refreshPartners, and first pushes the cached peer. Accepting or declining an invitation and
 * deleting a partner call start again only on success. markPromotionAsRead patches the promotion
 * list locally, and the next emission replaces that patch.
 */
package invitation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files3.LanguageHelper
import app.food.Lockable
import com.h2.partner.model.data.InvitationResult
import com.h2.partner.model.data.Partner
import com.h2.partner.model.data.Partners
import com.h2.partner.model.item.PartnerListItem
import com.h2.partner.model.repository.PartnerRepository
import com.h2.partner.model.repository.source.InvitationRemoteDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import user.account.AccountManager

class PartnersViewModel(
    private val partnerRepository: PartnerRepository,
    private val invitationRemoteSource: InvitationRemoteDataSource,
    private val accountManager: AccountManager,
    private val localizationContent: Lockable,
    private val appVersion: String
) : ViewModel() {
    /**
     * Holds the running start job so that a call made while it is still active is ignored.
     */
    private var startJob: Job? = null

    private val loadingLiveData = MutableLiveData<Boolean>()
    private val promotionsLiveData = MutableLiveData<List<PartnerListItem.PromotionItem>>()
    private val invitationsLiveData = MutableLiveData<List<PartnerListItem.InvitationItem>>()
    private val partnersLiveData = MutableLiveData<List<PartnerListItem.PartnerItem>>()
    private val peerLiveData = MutableLiveData<PartnerListItem.PeerItem>()
    private val noPartnerLiveData = MutableLiveData<PartnerListItem.NoPartnerItem>()

    // Runs after the LiveData fields exist, since the collector writes to them.
    init {
        // The collection is cancelled together with viewModelScope when the view model is cleared.
        viewModelScope.launch {
            partnerRepository.getPartnersStateFlow().collect(PartnersCollector())
        }
    }

    private fun currentUserId(): Long {
        return accountManager.userId
    }

    private fun updateInvitations(invitationList: List<Partners.Invitation>) {
        // Invitations without an inviter are dropped, so three invitations with one null inviter
        // produce two items.
        val items = invitationList.mapNotNull { invitation ->
            invitation.inviter?.let { inviter ->
                PartnerListItem.InvitationItem(
                    inviteCode = invitation.inviteCode,
                    inviter = inviter
                )
            }
        }
        invitationsLiveData.value = items
    }

    private fun updateNoPartner(isNoPartner: Boolean) {
        // Posting null clears the marker once the user has partners.
        val item = if (isNoPartner) {
            PartnerListItem.NoPartnerItem
        } else {
            null
        }

        noPartnerLiveData.value = item
    }

    private fun updatePartners(partnerList: List<Partner>, hasWelterexPartner: Boolean) {
        // With no latest message, senderId is null and never equals the user id, so
        // isLatestMessageFromSelf is false. In the same case isSupport is true, because null !=
        // false; it is false only when a message exists and isSupport returns false.
        val items = partnerList.map { partner ->
            PartnerListItem.PartnerItem(
                isLatestMessageFromSelf = partner.latestMessage?.senderId == currentUserId(),
                partner = partner,
                hasWelterexPartner = hasWelterexPartner,
                isSupport = partner.latestMessage?.isSupport(appVersion) != false
            )
        }
        partnersLiveData.value = items
    }

    private fun updatePeer(peer: Partners.Peer) {
        var item: PartnerListItem.PeerItem? = null

        // The peer item appears only when localizationContent is locked and the peer is enabled or
        // the language is Traditional Chinese or Japanese; in every other case null hides it.
        if (localizationContent.isLocked) {
            val isPeerEnabled = accountManager.getUser()?.isPeerEnabled == true
            val isChinese = LanguageHelper.isTraditionalChinese || LanguageHelper.isJapanese

            if (isPeerEnabled || isChinese) {
                // For example, peer disabled and Japanese with isNewNotification true gives
                // PeerItem(false, false, true): the item shows, but without the new badge.
                val showNewNotification = isPeerEnabled && (peer.isNewNotification || peer.isNewRecommendation)
                item = PartnerListItem.PeerItem(showNewNotification, isPeerEnabled, peer.isNewNotification)
            }
        }

        peerLiveData.value = item
    }

    private fun updatePromotions(promotionList: List<Partners.Promotion>, hasWelterexPartner: Boolean) {
        val items = promotionList.map { promotion ->
            PartnerListItem.PromotionItem(
                name = promotion.name,
                iconUrl = promotion.iconUrl,
                linkUrl = promotion.linkUrl,
                hasWelterexPartner = hasWelterexPartner,
                isUnread = promotion.isUnread
            )
        }
        promotionsLiveData.value = items
    }

    private inner class PartnersCollector : FlowCollector<Partners?> {
        override suspend fun emit(partners: Partners?) {
            // A null emission is skipped and every LiveData keeps its last value.
            partners ?: return

            updatePromotions(partners.promotionList, partners.clinicList.any {
                it.isWelterexPartner
            })

            updateInvitations(partners.invitationList)

            // Clinics come before friends. The flag is true when any clinic is a Welterex partner,
            // and promotions get the same flag.
            updatePartners(partners.clinicList + partners.friendList, partners.clinicList.any {
                it.isWelterexPartner
            })
            // Runs on every emission with the same rules start applies to the cached peer.
            updatePeer(partners.peer)
            updateNoPartner(partners.isNoPartner())
        }
    }

    fun getNoPartnerLiveData() = noPartnerLiveData as LiveData<PartnerListItem.NoPartnerItem>
    fun getPartnersLiveData() = partnersLiveData as LiveData<List<PartnerListItem.PartnerItem>>
    /**
     * Typed nullable because updatePeer posts null to hide the peer row.
     */
    fun getPeerLiveData() = peerLiveData as LiveData<PartnerListItem.PeerItem?>
    fun getPromotionsLiveData() = promotionsLiveData as LiveData<List<PartnerListItem.PromotionItem>>
    fun getLoadingLiveData() = loadingLiveData as LiveData<Boolean>

    /**
     * The remote mark finishes before the local copy is changed, and only items whose linkUrl
     * matches get isUnread = false. If no promotions have arrived yet, the value stays null.
     */
    fun markPromotionAsRead(linkUrl: String) {
        viewModelScope.launch {
            partnerRepository.markHighlightPromotionAsRead(linkUrl)

            var newPromotions = promotionsLiveData.value?.map {
                if (linkUrl == it.linkUrl) {
                    it.copy(isUnread = false)
                } else {
                    it
                }
            }

            promotionsLiveData.value = newPromotions
        }
    }

    fun start() {
        // Guards against overlapping refreshes, for example from repeated resumes or the start
        // calls made after confirmInvitation and deletePartner.
        if (startJob?.isActive == true) {
            return
        }

        startJob = viewModelScope.launch {
            loadingLiveData.value = true
            // Shows the cached peer before the network call. It is skipped when the state has no
            // value yet.
            partnerRepository.getPartnersStateFlow().value?.peer?.let { peer ->
                updatePeer(peer)
            }
            partnerRepository.refreshPartners()
            loadingLiveData.value = false
        }
    }

    fun confirmInvitation(inviteCode: String, accept: Boolean) {
        viewModelScope.launch {
            loadingLiveData.value = true
            // The status is sent as the string "accepted" or "declined". Any result other than
            // Success leaves the lists untouched.
            val result = invitationRemoteSource.requestInvitationByStatus(
                code = inviteCode,
                status = if (accept) {
                    "accepted"
                } else {
                    "declined"
                }
            )

            if (result is InvitationResult.Success) {
                // This start call is ignored if an earlier start job is still active.
                start()
            }
            loadingLiveData.value = false
        }
    }

    fun deletePartner(partner: Partner) {
        viewModelScope.launch {
            loadingLiveData.value = true

            // deletePartner reports success as a Boolean. Only a true result triggers a refresh.
            if (partnerRepository.deletePartner(partner)) {
                start()
            }

            loadingLiveData.value = false
        }
    }

    /**
     * Exposes the invitation list read-only; it is written only by updateInvitations.
     */
    fun getInvitationsLiveData() = invitationsLiveData as LiveData<List<PartnerListItem.InvitationItem>>
}
