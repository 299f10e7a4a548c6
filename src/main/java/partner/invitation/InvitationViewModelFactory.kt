/*
 * Builds InvitationCodeViewModel for a ViewModelProvider, giving it a shared remote source and the
 * secure store reached through the held Context; any other ViewModel class is rejected.
 */
package partner.invitation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.h2.partner.model.repository.remote.InvitationRemoteSource
import invitation.viewmodel.InvitationCodeViewModel
import app.prefs.getSecureStore

/**
 * Factory to create InvitationCodeViewModel instances.
 */
class InvitationViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Created on the first create call and reused for every ViewModel this factory builds.
     */
    private val remoteSource by lazy { createRemoteSource() }

    private fun createRemoteSource(): InvitationRemoteSource {
        return InvitationRemoteSource()
    }

    /**
     * The cast is unchecked, but the isAssignableFrom test below ensures the requested class
     * accepts an InvitationCodeViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(InvitationCodeViewModel::class.java)) {
            return InvitationCodeViewModel(
                remoteSource,
                context.getSecureStore()
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
