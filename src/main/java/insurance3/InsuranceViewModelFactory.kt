package insurance3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.h2.partner.model.repository.local.PartnerLocalSource

/** Builds the insurance list view model over the local partner store. */
class InsuranceViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        InsuranceViewModel(PartnerLocalSource.INSTANCE) as T
}
