/*
 * Holds country-selection state as private LiveData: a list of country options, loading and
 * enabled flags that start false and true, and a one-time selected-country event.
 */
package consent.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.consent2.ConsentRepository
import app.options.OptionItem
import consent3.ConsentCountry

internal class CountrySelectionViewModel(private val consentRepository: ConsentRepository) :
    ViewModel() {

    private val countries = MutableLiveData<List<OptionItem<ConsentCountry>>>()
    private val isLoading = MutableLiveData(false)
    private val isEnabled = MutableLiveData(true)

    private val selectedCountry = MutableLiveData<ConsumableEvent<ConsentCountry>>()
}
