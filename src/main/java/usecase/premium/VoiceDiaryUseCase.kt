/*
 * Reads and writes voice diary state in two preference stores: the premium record in account
 * preferences and an enabled flag kept in app settings as isNeedShowVoiceExample.
 */
package usecase.premium

import com.h2.models.user.premium.Premium
import preferences.AccountPreferences
import app.prefs.AppSettings

class VoiceDiaryUseCase(
    private val accountPreferences: AccountPreferences,
    private val settingsPreferences: AppSettings,
) {

    suspend fun getPremium(): Premium {
        return accountPreferences.premium
    }

    suspend fun isVoiceDiaryEnabled(): Boolean {
        return settingsPreferences.isNeedShowVoiceExample
    }

    suspend fun setVoiceDiaryEnabled(value: Boolean) {
        settingsPreferences.isNeedShowVoiceExample = value
    }

    suspend fun updateVoiceDiaryRemaining(total: Int) {
        // Writing the whole object back stores the new count together with the other premium
        // fields.
        val premium = accountPreferences.premium
        premium.voiceDiaryRemaining = total
        accountPreferences.premium = premium
    }
}
