/*
 * Resolves a country, loads that country's consent terms and lets the user tick them before
 * confirming terms or logging in again. A country comes from the repository's stored code, then
 * its cached country, and failing both from an IP lookup. The consent list in countries is the
 * shared state: consentItems and requiredConsentsGiven are derived from it, and each toggle
 * changes the Consent objects in place, reassigns the list so those views recompute, and saves the
 * agreed categories. start must have loaded consents before the confirm or re-login calls have a
 * country to send.
 */
package app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.auth3.AuthResult
import app.auth3.AuthorizationInfo
import app.auth3.Consent
import app.auth3.EmailAuthAgainInfo
import app.auth3.LoginInfo
import app.auth3.PhoneAuthAgainInfo
import app.auth3.SocialAuthAgainInfo
import app.common2.ConsumableEvent
import app.consent3.BaseConsentItem
import app.country.Country
import app.country5.CountryRepository
import app.login.repository.LoginRepository
import app.region.RegionConfigs
import kotlinx.coroutines.launch

class ConsentByCountryViewModel(
    private val loginRepository: LoginRepository,
    private val corRepository: CountryRepository
) : SocialAuthViewModel(loginRepository, corRepository) {

    /**
     * Holds the selected country's consents. Setters change isAgreed on these same objects and
     * then reassign the list, because only an assignment makes observers fire.
     */
    private val countries = MutableLiveData<List<Consent>>()

    /**
     * Each read of this property returns a new LiveData mapped from countries.
     */
    val consentItems: LiveData<List<BaseConsentItem>>
        get() = countries.map {
            buildConsentItems(it)
        }

    private val events = MutableLiveData<ConsumableEvent<Unit>>()
    fun getEvents(): LiveData<ConsumableEvent<Unit>> = events

    private val selectedCountry = MutableLiveData<Country>()
    fun getSelectedCountry(): LiveData<Country> = selectedCountry

    private val loading = MutableLiveData(false)
    fun getLoading(): LiveData<Boolean> = loading

    val requiredConsentsGiven: LiveData<Boolean>
        get() = countries.map {
            allRequiredAccepted(it)
        }

    fun start() {
        viewModelScope.launch {
            val iso2 = corRepository.countryIso2 ?: corRepository.getCachedCountry()
            // Repeated calls for an already selected code return without reloading, so the user's
            // ticks survive.
            if (selectedCountry.value != null && iso2 == selectedCountry.value?.iso2) {
                return@launch // The selected country hasn't changed
            }

            loading.value = true
            when {
                // No country selected, fall back to the country of the current IP
                iso2.isNullOrEmpty() -> {
                    // A null lookup leaves the consents unloaded, and only the loading flag is
                    // reset.
                    getIpToCountry()?.let { countryIso2 ->
                        onCountrySelected(countryIso2)
                    }
                }
                else -> {
                    // An unknown code selects nothing and loads no consents.
                    corRepository.findCountryByIso2(iso2)?.let { countryIso2 ->
                        selectedCountry.value = countryIso2
                        onCountrySelected(countryIso2.iso2)
                    }
                }
            }
            loading.value = false
        }
    }

    /**
     * Resolves the country the same way as start but never loads or saves consents.
     */
    fun startOnlyCountry() {
        viewModelScope.launch {
            val iso2 = corRepository.countryIso2 ?: corRepository.getCachedCountry()
            if (selectedCountry.value != null && iso2 == selectedCountry.value?.iso2) {
                return@launch // The selected country hasn't changed
            }

            loading.value = true
            when {
                // No country selected, fall back to the country of the current IP
                iso2.isNullOrEmpty() -> {
                    getIpToCountry()
                }
                else -> {
                    corRepository.findCountryByIso2(iso2)?.let { countryIso2 ->
                        selectedCountry.value = countryIso2
                    }
                }
            }
            loading.value = false
        }
    }

    /**
     * Saves and selects the IP-derived country before returning its code, so the caller only loads
     * consents.
     */
    private suspend fun getIpToCountry(): String? =
        corRepository.getCurrentCountry()?.let {
            corRepository.saveCountry(it.iso2)
            selectedCountry.value = it
            it.iso2
        }

    /**
     * Empty gives false. Required agreed with optional not agreed gives true. No required entries
     * gives true. Any required entry not agreed gives false.
     */
    private fun allRequiredAccepted(consented: List<Consent>): Boolean {
        return when {
            consented.isEmpty() -> false
            else -> {
                val requiredConsents = consented.filter {
                    it.isRequired
                }
                return if (requiredConsents.isEmpty()) {
                    true
                } else {
                    requiredConsents.all {
                        it.isAgreed
                    }
                }
            }
        }
    }

    private suspend fun onCountrySelected(countryIso2: String) {
        // Null entries in the region config are dropped. Consents that start agreed are saved
        // right away by pushSelectedCategories.
        countries.value = RegionConfigs.getDefaultCountryConfig(countryIso2).entries.filterNotNull()
        corRepository.saveUserCountryIso2(countryIso2)
        pushSelectedCategories()
    }

    private fun pushSelectedCategories() {
        // Categories go into a set, so duplicates collapse. Nothing is saved while the list is
        // unset, and an empty list saves an empty set.
        countries.value?.filter { it.isAgreed }
            ?.map { it.category }
            ?.toSet()
            ?.let { loginRepository.saveAgreedConsent(it) }
    }

    private suspend fun saveSelectedCountry() {
        selectedCountry.value?.let { corRepository.saveUserCountryIso2(it.iso2) }
    }

    /**
     * "h2s_basic" becomes item type 0 and every other category type 2. allSelected is true only
     * when every consent is agreed, the basic one included.
     */
    private fun buildConsentItems(consents: List<Consent>): List<BaseConsentItem> {
        val consentItems = mutableListOf<BaseConsentItem>()
        var allSelected = true
        consents.forEach {
            allSelected = allSelected and it.isAgreed
            consentItems.add(
                when (it.category) {
                    "h2s_basic" -> BaseConsentItem.ConsentItem(
                        0,
                        it
                    )
                    else -> BaseConsentItem.ConsentItem(
                        2,
                        it
                    )
                }
            )
        }

        // An "agree to all" row is only shown when there is at least one optional consent
        if (consentItems.isNotEmpty() && consentItems.any { it.itemType == 2 }) {
            consentItems.add(0, BaseConsentItem.AgreeAllConsentItem(allSelected))
        }

        return consentItems
    }

    /**
     * Saves the selected country before feedBackTou. An empty code is sent when none is selected.
     */
    fun confirmCOR(accessToken: String) {
        viewModelScope.launch {
            mutableLoading.value = true
            saveSelectedCountry()
            feedBackTou(accessToken, selectedCountry.value?.iso2 ?: "")
        }
    }

    /**
     * Same as confirmCOR but without saving the country.
     */
    fun confirmTou(accessToken: String) {
        viewModelScope.launch {
            mutableLoading.value = true
            feedBackTou(accessToken, selectedCountry.value?.iso2 ?: "")
        }
    }

    fun onAuthenticated(authInfo: AuthorizationInfo) {
        // Stored before confirmTou so the authorization is available to the flow it starts.
        authorizationInfo = authInfo
        confirmTou(authInfo.accessToken)
    }

    fun onAuthAgain(authAgainInfo: LoginInfo) {
        viewModelScope.launch {
            mutableLoading.value = true
            // Saves the country before the login call, so the re-login happens with it stored.
            saveSelectedCountry()
            // Used as an expression, so this when must cover every LoginInfo subtype. Each subtype
            // calls its own repository login.
            val result = when (authAgainInfo) {
                is EmailAuthAgainInfo -> loginRepository.emailLogin(
                    authAgainInfo.email,
                    authAgainInfo.password
                )
                is PhoneAuthAgainInfo -> loginRepository.smsLogin(
                    authAgainInfo.phoneNumber,
                    authAgainInfo.code
                )
                is SocialAuthAgainInfo -> loginRepository.socialLogin(
                    authAgainInfo.socialUserInfo
                )
            }

            // On success it stores the authorization, signals the login type only for new
            // registrations, and clears the session before checkTou. Any other result clears
            // loading and sends a Unit event.
            if (result is AuthResult.AuthorizedResult) {
                authorizationInfo = result.data
                if (result.data.isNewRegister) {
                    mutableTouState.value = ConsumableEvent(authAgainInfo.loginType)
                }
                loginRepository.clearSession()
                checkTou(result.data)
            } else {
                mutableLoading.value = false
                events.value = ConsumableEvent(Unit)
            }
        }
    }

    /**
     * Reassigning the list recomputes the agree-all state and the required check.
     */
    fun setAllConsents(isChecked: Boolean) {
        countries.value?.let { consents ->
            consents.forEach {
                it.isAgreed = isChecked
            }
            countries.value = consents
            pushSelectedCategories()
        }
    }

    fun setConsentChecked(consentCategory: String, isChecked: Boolean) {
        countries.value?.let {
            // An unknown category changes nothing, but the list is still re-emitted and saved.
            it.find { consent -> consentCategory == consent.category }?.isAgreed = isChecked
            countries.value = it
            pushSelectedCategories()
        }
    }
}
