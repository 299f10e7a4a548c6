/*
 * Final onboarding step. start calls view.previous, then launches a coroutine on the Main
 * dispatcher. That coroutine saves the profile and copies the user's weight unit into the cached
 * settings. It waits for the settings update callback, and only then calls view.next and
 * view.complete, so the view completes after both writes have returned.
 */
package app.onboarding.presenter

import com.h2.models.unit.annotation.WeightUnitType
import com.h2.models.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.loader2.Starter
import app.settings3.SettingsRepository
import partner.invite.ui.ConfirmPaymentPresenter
import profile3.ProfileRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CompletePresenter(
    private val user: User,
    private val view: ConfirmPaymentPresenter,
    private val settingRepository: SettingsRepository,
    private val profileRepository: ProfileRepository
) : Starter {

    override fun start() {
        view.previous()
        CoroutineScope(Dispatchers.Main).launch {
            profileRepository.updateProfileData(user, true)
            saveProfile()
            completeOnboarding()
        }
    }

    /**
     * Turns the callback-style updateSettings into a suspend call. The continuation resumes from
     * the update callback, or at once when weightUnit is null, so completeOnboarding waits for the
     * settings write.
     */
    private suspend fun saveProfile() = suspendCoroutine { continuation ->
        user.weightUnit?.let {
            val userSettings = settingRepository.getCachedSettings()
            userSettings.weightUnit = WeightUnitType.stringOf(it)
            // Resets the body fat target range for the user's gender on the same settings object
            // before it is saved.
            userSettings.targetRange.weight.setDefaultBodyFatRange(user.gender)
            settingRepository.updateSettings(userSettings) { _ ->
                continuation.resume(Unit)
            }
        } ?: continuation.resume(Unit)
    }

    private fun completeOnboarding() {
        view.next()
        view.complete()
    }
}
