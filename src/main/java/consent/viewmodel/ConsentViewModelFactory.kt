/*
 * Builds the four consent view models from a single DiaryExtendedDependencies container, passing
 * productCatalog where a ConsentRepository is taken and deviceManager where a CountryRepository is
 * taken.
 */
package consent.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dependencies.DiaryExtendedDependencies

internal class ConsentViewModelFactory(private val syncDataContainer: DiaryExtendedDependencies) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel =
            when {
                // isAssignableFrom also matches a requested supertype, so asking for ViewModel
                // itself returns this first branch's ConsentStatusViewModel, and branch order
                // decides such cases.
                modelClass.isAssignableFrom(ConsentStatusViewModel::class.java) ->
                    ConsentStatusViewModel()

                modelClass.isAssignableFrom(ConsentProfileViewModel::class.java) ->
                    ConsentProfileViewModel(
                        syncDataContainer.productCatalog,
                        syncDataContainer.deviceManager
                    )

                modelClass.isAssignableFrom(CountrySelectionViewModel::class.java) ->
                    CountrySelectionViewModel(syncDataContainer.productCatalog)

                modelClass.isAssignableFrom(GuardianEmailViewModel::class.java) ->
                    GuardianEmailViewModel(
                        syncDataContainer.productCatalog
                    )

                else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }

        // The cast holds because a branch is taken only when T is the built class or a supertype
        // of it.
        return viewModel as T
    }
}
