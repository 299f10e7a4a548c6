/*
 * Drives the account screen. On start it shows or hides the email, phone and extra rows based on
 * preference flags and VIP status, then loads the country list on the main dispatcher and shows
 * the name of the current country.
 */
package app.account.presenter

import contract.AccountView
import app.country5.CountryRepository
import app.food.UserStatus
import app.loader2.Starter
import app.region.RegionConfigs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import preferences.AccountPreferences
import user.account.AccountManager

class AccountPresenter(
    private val accountPreferences: AccountPreferences,
    private val corRepository: CountryRepository,
    private val view: AccountView,
) : Starter {

    init {
        view.presenter = this
    }

    /**
     * Fetched once at construction; start reads its isVip flag on every call.
     */
    private val repository: UserStatus = RegionConfigs.getUserStatus()

    override fun start() {
        val currentUser = AccountManager.getInstance().getUser()
        if (accountPreferences.isVerifyEmail) {
            view.showEmailAddress(currentUser?.email)
        } else {
            view.hideEmailAddress()
        }
        // Non-VIP users only get the info views hidden; VIP users always lose the email rows and
        // then see either the phone number or the hidden rows.
        if (!repository.isVip) {
            view.hideInfoViews()
        } else {
            if (accountPreferences.isVerifyPhoneNumber) {
                view.hideEmailRows()
                view.showPhoneNumber(currentUser?.phoneNumber)
            } else {
                view.hideEmailRows()
                view.showHiddenRows()
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            val countryList = corRepository.getCountryList()
            // Name of the country whose ISO code matches the current one
            val name = countryList.find { corRepository.countryIso2 == it.iso2 }?.name
            // When no country matches, name is null and an empty string is shown.
            view.showDisplayName(name.orEmpty())
        }
    }

}
