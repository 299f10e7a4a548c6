package app.nutrition.goals

import app.loader2.Starter
import app.settings2.UserSettings

/**
 * View contract exposing UserSettings by setter and getter, typed range updates, start/stop
 * lifecycle, beginner mode and item navigation.
 */
interface SettingsView : Starter {

    fun setUserSettings(userSettings: UserSettings)

    fun getUserSettings(): UserSettings

    fun refreshView()

    fun setRange(type: String, from: Float, to: Float)

    fun onStart()

    fun onStop()

    fun setBeginnerMode(isFromBeginner: Boolean)

    fun navigateTo(pageItem: Int)
}
