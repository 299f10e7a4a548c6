/*
 * Drives a consent profile form whose profile object, taken from a status event, is edited in
 * place. start() fills the profile's country by matching the repository's consent list against the
 * CountryRepository code, then publishes the profile and a completeness flag. setBirthday()
 * updates and republishes. proceed() compares the user's age with the country's digital consent
 * age: underage users in KR get a guardian email, other underage users get an underage event, and
 * others get a navigation event when offline or a consent URL fetch when online. Results reach the
 * UI through LiveData one-time events and a SharedFlow carrying the age limit, while isLoading
 * brackets each repository call.
 */
package consent.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.consent2.ConsentRepository
import app.country5.CountryRepository
import app.files3.NetworkMonitor
import com.evvezo.android.h2syncapp.R
import consent3.ConsentCategory
import consent3.ConsentCountry
import consent3.ConsentProfile
import consent3.ConsentStatusEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

internal class ConsentProfileViewModel(
    private val consentRepository: ConsentRepository,
    private val corRepository: CountryRepository
) : ViewModel() {

    /**
     * Null until start() stores a status event, and every profile accessor depends on it.
     */
    private val currentProfile: ConsentProfile?
        get() = consentStatus?.consentProfile

    /**
     * Once setCountry has run on a profile, the country is never null, so in practice this waits
     * on the birthday.
     */
    private val hasCompleteProfile: Boolean
        get() = currentProfile?.birthday != null && currentProfile?.country != null

    val profile: LiveData<ConsentProfile>
        get() = profileLiveData

    val errorEvent: LiveData<ConsumableEvent<Unit>>
        get() = mutableErrorEvent

    val consentUrlEvent: LiveData<ConsumableEvent<Pair<Int, String>>>
        get() = mutableConsentUrlEvent

    val underageEvent: LiveData<ConsumableEvent<Unit>>
        get() = mutableUnderageEvent

    val ageLimitFlow: SharedFlow<Int>
        get() = mutableAgeLimitFlow

    val hasProfile: LiveData<Boolean>
        get() = mutableHasProfile

    val isLoading: LiveData<Boolean>
        get() = mutableIsLoading

    val navigationEvent: LiveData<ConsumableEvent<Unit>>
        get() = mutableNavigationEvent

    /**
     * Set only by start(); its profile object is mutated directly by setCountry, setBirthday and
     * the Korea email path.
     */
    private var consentStatus: ConsentStatusEvent? = null

    private val profileLiveData: MutableLiveData<ConsentProfile> = MutableLiveData()
    private val mutableHasProfile: MutableLiveData<Boolean> = MutableLiveData(false)
    private val mutableIsLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val mutableNavigationEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val mutableErrorEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val mutableUnderageEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val mutableConsentUrlEvent: MutableLiveData<ConsumableEvent<Pair<Int, String>>> =
        MutableLiveData()
    /**
     * Has no replay or buffer, so emit waits for active collectors and the value is lost when none
     * are collecting.
     */
    private val mutableAgeLimitFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    /**
     * Republishes after every change to the profile object, since mutating its fields does not
     * notify LiveData observers.
     */
    private fun updateState() {
        profileLiveData.value = currentProfile
        mutableHasProfile.value = hasCompleteProfile
    }

    fun start(consentStatusEvent: ConsentStatusEvent) {
        consentStatus = consentStatusEvent
        // setCountry must finish before updateState so the completeness flag is computed with the
        // loaded country.
        viewModelScope.launch {
            setCountry()
            updateState()
        }
    }

    private fun sendKoreaUnderageEmail(
        consentCategory: ConsentCategory,
        consentProfile: ConsentProfile,
        age: Int
    ) {
        viewModelScope.launch {
            mutableIsLoading.value = true
            // Overwrites the email on the shared profile before sending, so later reads of this
            // profile see this value.
            consentProfile.email = "kr_underage"
            val success = consentRepository.sendConsentEmail(consentCategory, consentProfile)
            mutableIsLoading.value = false
            if (success) {
                // Emits the consent age limit passed in by proceed, not the user's computed age.
                mutableAgeLimitFlow.emit(age)
            } else {
                mutableErrorEvent.value = ConsumableEvent(Unit)
            }
        }
    }

    private suspend fun setCountry() {
        mutableIsLoading.value = true
        // Hidden while the country loads, and updateState in start() restores it afterwards.
        mutableHasProfile.value = false
        val profile = currentProfile
        if (profile == null) {
            mutableIsLoading.value = false
            return
        }

        // Falls back to a default ConsentCountry() when no entry matches the CountryRepository
        // code, so the country is set after this call.
        val countries = consentRepository.loadConsents()
        profile.country =
            countries.firstOrNull { it.iso2 == corRepository.countryIso2 } ?: ConsentCountry()
        mutableIsLoading.value = false
    }

    fun setBirthday(birthday: Date) {
        // With no profile the birthday is dropped, but state is still republished.
        currentProfile?.birthday = birthday
        updateState()
    }

    /**
     * Example: someone born on the 15th of a month and checked on the 14th of that month 14 years
     * later gives 14 minus 1 for the unreached day, which is 13.
     */
    private fun ageInYears(birthday: Date): Int {
        val birth = Calendar.getInstance().apply { time = birthday }
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH)
        val birthMonth = birth.get(Calendar.MONTH)
        if (month < birthMonth ||
            (month == birthMonth &&
                today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        ) age--
        return age
    }

    fun proceed() {
        // The completeness check means consentStatus, birthday and country are set for the
        // non-null assertions below.
        if (hasCompleteProfile) {
            // check if underage and korean
            // Whole calendar years since the birthday; a year counts only once its date is reached.
            val age = ageInYears(currentProfile!!.birthday!!)
            val digitalConsentAge = currentProfile!!.country!!.digitalConsentAge
            // Example: an age of 13 against a digitalConsentAge of 14 is underage.
            val isUnderage = age < digitalConsentAge
            // Korea is judged from CountryRepository, not from the profile's country.
            val isKoreaCountry = corRepository.countryIso2 == "KR"
            if (isUnderage && isKoreaCountry) {
                sendKoreaUnderageEmail(
                    consentStatus!!.consentCategory,
                    currentProfile!!,
                    digitalConsentAge
                )
            } else if (isUnderage) {
                mutableUnderageEvent.value = ConsumableEvent(Unit)
            } else {
                // Offline users who are not underage skip the URL fetch and go straight to
                // navigation.
                if (NetworkMonitor.instance.isDisconnected) {
                    mutableNavigationEvent.value = ConsumableEvent(Unit)
                } else {
                    consentStatus?.let {
                        // The status event's latestVersion is passed as the consent string for the
                        // URL request.
                        getConsentUrl(
                            it.consentCategory,
                            consentStatus!!.latestVersion
                        )
                    }
                }
            }
        } else {
            // Posts false again so observers can react to an attempt to proceed with an incomplete
            // profile.
            mutableHasProfile.value = false
        }
    }

    // ----- handle url -----

    private fun getConsentUrl(consentCategory: ConsentCategory, consentString: String) {
        // Clears hasProfile while loading and sets it to true afterwards whatever the outcome. An
        // empty URL is reported as an error instead of a URL event, and the event pairs the chosen
        // title string resource with the URL.
        viewModelScope.launch {
            mutableIsLoading.value = true
            mutableHasProfile.value = false

            val titleRes = when (consentCategory) {
                is ConsentCategory.SoloSmartPersonalInfo -> R.string.solosmart_personal_info_sharing_title
                else -> R.string.novo_personal_info_sharing_title
            }

            val consentUrl = consentRepository.getPersonalInfoConsentUrl(
                consentCategory,
                consentString
            )

            mutableIsLoading.value = false
            mutableHasProfile.value = true

            if (consentUrl.isNotEmpty())
                mutableConsentUrlEvent.value = ConsumableEvent(Pair(titleRes, consentUrl))
            else mutableErrorEvent.value = ConsumableEvent(Unit)
        }
    }
}
