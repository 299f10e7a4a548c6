/*
 * Context extensions that each construct a new preferences object per call. Names do not always
 * follow the returned type: cachePreferences returns AlarmPreferences, and userPreferences takes
 * userId ahead of the context.
 */
package preferences

import android.content.Context

/**
 * Each new instance has its own keys lazy, so key loading runs again per call.
 */
fun Context.encryptedPreferences(): EncryptedPreferences = EncryptedPreferences(this)

fun Context.upgradePreferences(): UpgradePreferences = UpgradePreferences(this)

fun Context.cachePreferences(): AlarmPreferences = AlarmPreferences(this)

fun Context.sessionPreferences(): DeviceIdPreferences = DeviceIdPreferences(this)

fun Context.settingsPreferences(): UpgradePromotionPrefs = UpgradePromotionPrefs(this)

fun Context.accountPreferences(): AccountPreferences = AccountPreferences(this)

fun Context.exercisePreferences(): ExercisePreferences = ExercisePreferences(this)

fun Context.titrationPreferences(): TitrationPreferences = TitrationPreferences(this)

fun Context.toolsPreferences(): ToolsPreferences = ToolsPreferences(this)

fun Context.userPreferences(
    userId: Long,
): BolusCalculatorPreferences = BolusCalculatorPreferences(userId, this)
