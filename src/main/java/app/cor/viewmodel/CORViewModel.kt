/*
 * Drives a country-picker screen: loadCountries reads the saved or cached country and the full
 * list from the repository, and the list is exposed as items flagged by the current selection.
 * Filtering by name, toggling a single selection and confirming all work on the shared
 * selectedCountry and allCountries fields. Confirming saves the ISO2 code, then emits a one-shot
 * event.
 */
package app.cor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.country.Country
import app.country4.CountryItem
import app.country5.CountryRepository
import kotlinx.coroutines.launch

class CORViewModel(private val corRepository: CountryRepository) : ViewModel() {
    private val countryItems = MutableLiveData<List<CountryItem>>()
    private var selectedCountry: Country? = null
    private var allCountries: List<Country>? = null
    private val hasSelection = MutableLiveData<Boolean>(false)

    private val confirmEvents = MutableLiveData<ConsumableEvent<Unit>>()

    // Convert a list of Country objects to List<CountryItem>
    private fun List<Country>?.toItems(): List<CountryItem> {
        return this?.map { country ->
        CountryItem(country, country == selectedCountry)
            } ?: emptyList()
    }

    /**
     * An empty query shows every country, otherwise a case-insensitive name match. Before loading,
     * an empty query posts null while any other query posts an empty list, because only the second
     * path calls toItems on a null receiver.
     */
    fun filterCountries(query: String) {
        val filteredItems = if (query.isEmpty()) {
            allCountries?.toItems()
        } else {
            allCountries?.filter { it.name.contains(query, ignoreCase = true) }.toItems()
        }
        countryItems.value = filteredItems
    }

    fun confirmCountrySelection() {
        viewModelScope.launch {
            // Copied to a local so it can be smart-cast to non-null for the save.
            val selectedCountry = selectedCountry
            if (selectedCountry == null) {
                hasSelection.value = false
                return@launch
            }

            // The event fires only after the save returns; if the save throws, nothing is emitted.
            corRepository.saveUserCountryIso2(selectedCountry.iso2)
            confirmEvents.value = ConsumableEvent(Unit)
        }
    }

    fun loadCountries() {
        viewModelScope.launch {
            var userCountryIso2 = corRepository.countryIso2
            if (userCountryIso2 == null) {
                // Falls back to the cached country, then to an empty code so the lookup always
                // gets a non-null argument.
                userCountryIso2 = corRepository.getCachedCountry() ?: ""
            }
            selectedCountry = corRepository.findCountryByIso2(userCountryIso2)

            allCountries = corRepository.getCountryList()

            countryItems.value = allCountries.toItems()

            hasSelection.value = selectedCountry != null
        }
    }

    fun getCountryItems(): LiveData<List<CountryItem>> = countryItems
    fun getHasSelection(): LiveData<Boolean> = hasSelection
    fun getConfirmEvent(): LiveData<ConsumableEvent<Unit>> = confirmEvents

    fun selectCountry(country: Country) {
        // Picking the already selected country again clears the selection.
        selectedCountry = if (country == selectedCountry) null else country

        // Update isSelected for all items in the list
        countryItems.value?.let { items ->
            items.forEach { item ->
                item.isSelected = item.country == selectedCountry
            }
            countryItems.value = items // Reassign to notify observers of the list change
        }

        // Update hasSelection LiveData
        hasSelection.value = selectedCountry != null
    }

    override fun onCleared() {
        // Reset the selection state
        selectedCountry = null
        hasSelection.value = false
    }
}
