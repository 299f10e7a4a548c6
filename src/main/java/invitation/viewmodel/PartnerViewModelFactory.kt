/*
 * Builds the invitation and purchase view models for a ViewModelProvider, giving each the
 * dependencies it needs from a single Context. Each shared dependency is built lazily, the first
 * time a view model that needs it is requested, and later create calls on the same factory reuse
 * it. A class matching none of the branches is rejected with IllegalArgumentException.
 */
package invitation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingManager
import app.partner.web.ProgramPurchaseWebViewModel as ProgramPurchaseViewModel
import com.h2.partner.model.repository.PartnerRepository
import com.h2.partner.model.repository.remote.InvitationRemoteSource
import persistence.BitmapLoader
import preferences.accountPreferences
import subscription.SubscriptionRepository
import app.prefs.getSecureStore

class PartnerViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Kotlin's default lazy is synchronized, so the email, phone, code and scanner view models
     * from this factory all get the same InvitationRemoteSource.
     */
    private val invitationSourceLazy = lazy {
        InvitationRemoteSource()
    }

    private val accountStoreLazy = lazy {
        BitmapLoader(context)
    }

    /**
     * Built only when ProgramPurchaseViewModel is first requested, so no BillingManager is created
     * for the invitation screens.
     */
    private val partnerServiceLazy = lazy {
        SubscriptionRepository(
            billingManger = BillingManager(context = context),
            accountPreferences = context.accountPreferences()
        )
    }

    private val invitationSource: InvitationRemoteSource
        get() = invitationSourceLazy.value

    private val accountStore: BitmapLoader
        get() = accountStoreLazy.value

    private val partnerService: SubscriptionRepository
        get() = partnerServiceLazy.value

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when {
            modelClass.isAssignableFrom(InvitationEmailViewModel::class.java) -> {
                InvitationEmailViewModel(invitationSource)
            }
            modelClass.isAssignableFrom(InvitationPhoneViewModel::class.java) -> {
                InvitationPhoneViewModel(invitationSource)
            }
            modelClass.isAssignableFrom(InvitationCodeViewModel::class.java) -> {
                // getSecureStore is called on every create and is not cached like the other
                // dependencies.
                InvitationCodeViewModel(invitationSource, context.getSecureStore())
            }
            modelClass.isAssignableFrom(QrCodeScannerViewModel::class.java) -> {
                QrCodeScannerViewModel(accountStore, invitationSource)
            }
            modelClass.isAssignableFrom(ProgramPurchaseViewModel::class.java) -> {
                // ProgramPurchaseViewModel is the import alias of ProgramPurchaseWebViewModel, and
                // it receives the shared PartnerRepository.INSTANCE rather than a factory-built
                // repository.
                ProgramPurchaseViewModel(partnerService, PartnerRepository.INSTANCE)
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
