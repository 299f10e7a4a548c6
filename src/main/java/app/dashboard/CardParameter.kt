/*
 * Carries the two update flags and the user settings together as one value.
 */
package app.dashboard

import app.settings2.UserSettings

data class CardParameter(
    val isUpgradingDatabase: Boolean,
    val updateFromServer: Boolean,
    val userSettings: UserSettings,
)
