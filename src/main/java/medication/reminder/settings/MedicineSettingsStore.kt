/*
 * Implements CalriFenStore over two preference stores. The plan itself and the
 * isCalriFenNeedUpload flag live in AccountPreferences, while the on/off switch and the three
 * timing values live in AppSettings. Every accessor reads or writes one preference directly
 * without caching, so values are as current as the preferences themselves.
 */
package medication.reminder.settings

import app.measurement.CalriFenStore
import app.medication.schedule.MedicationTimeMapper
import com.h2.models.calrifen.CalriFen
import java.util.HashMap
import preferences.AccountPreferences
import app.prefs.AppSettings

public class MedicineSettingsStore(
    private val accountPreferences: AccountPreferences,
    private val settingsPreferences: AppSettings
) : CalriFenStore {
    public override fun setInterval(time: Int) {
        settingsPreferences.calriFenBeforeMeal = time
    }

    public override fun getInterval(): Int =
        settingsPreferences.calriFenBeforeBed

    /**
     * Builds a fresh time map on each call from the user's routine and the current before-meal,
     * after-meal and before-bed values. These are read through getStartHour, getRepeatCount and
     * getInterval respectively.
     */
    public override fun getTimeSlots(): HashMap<Int, String> =
        MedicationTimeMapper().buildTimeMap(
            dailyRoutine = settingsPreferences.userSettings.routine,
            beforeMealTime = getStartHour(),
            afterMealTime = getRepeatCount(),
            beforeBedTime = getInterval(),
        )

    public override fun getPlan(): CalriFen? =
        accountPreferences.calriFen

    public override fun getStartHour(): Int =
        settingsPreferences.calriFenBeforeMeal

    public override fun isEnabled(): Boolean =
        settingsPreferences.isCalriFenTurnOn

    /**
     * Reports the account's isCalriFenNeedUpload flag, not the isCalriFenTurnOn switch that
     * isEnabled reads.
     */
    public override fun isReminderOn(): Boolean =
        accountPreferences.isCalriFenNeedUpload

    public override fun setReminderOn(flag: Boolean) {
        accountPreferences.isCalriFenNeedUpload = flag
    }

    public override fun getRepeatCount(): Int =
        settingsPreferences.calriFenAfterMeal

    public override fun setPlan(plan: CalriFen?) {
        accountPreferences.calriFen = plan
    }

    public override fun setStartHour(time: Int) {
        settingsPreferences.calriFenBeforeBed = time
    }

    public override fun setNotify(flag: Boolean) {
        settingsPreferences.isCalriFenTurnOn = flag
    }

    public override fun setSnoozeMinutes(time: Int) {
        settingsPreferences.calriFenAfterMeal = time
    }
}
