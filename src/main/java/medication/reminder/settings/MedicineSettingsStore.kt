package medication.reminder.settings

import app.measurement.CalriFenStore
import app.medication.schedule.MedicationTimeMapper
import com.h2.models.calrifen.CalriFen
import java.util.HashMap
import preferences.AccountPreferences
import app.prefs.AppSettings

/**
 * Every member reads or writes the preference objects directly with no cached copy, so each call
 * sees the latest stored value.
 */
public class MedicineSettingsStore(
    private val accountPreferences: AccountPreferences,
    private val settingsPreferences: AppSettings
) : CalriFenStore {
    public override fun setInterval(time: Int): Unit =
        settingsPreferences.setCalriFenBeforeMeal(time)

    public override fun getInterval(): Int =
        settingsPreferences.getCalriFenBeforeBed()

    /**
     * A new map is built on every call from the stored start time, startHour, repeatCount and
     * getInterval(), so a change to any of them shows on the next call.
     */
    public override fun getTimeSlots(): HashMap<Int, String> =
        MedicationTimeMapper().buildTimeMap(
            startTime = settingsPreferences.getUserSettings().getStartTime(),
            firstInterval = startHour,
            slotCount = repeatCount,
            intervalHours = getInterval(),
        )

    /**
     * May return null, and setPlan also accepts null.
     */
    public override fun getPlan(): CalriFen? =
        accountPreferences.getCalriFen()

    public override val startHour: Int
        get() = settingsPreferences.getCalriFenBeforeMeal()

    public override val isEnabled: Boolean
        get() = settingsPreferences.isCalriFenTurnOn

    public override fun isReminderOn(): Boolean =
        accountPreferences.isCalriFenNeedUpload

    public override fun setReminderOn(flag: Boolean): Unit =
        accountPreferences.setCalriFenNeedUpload(flag)

    public override val repeatCount: Int
        get() = settingsPreferences.getCalriFenAfterMeal()

    public override fun setPlan(plan: CalriFen?) {
        accountPreferences.setCalriFen(plan)
    }

    public override fun setStartHour(time: Int) {
        settingsPreferences.setCalriFenBeforeBed(time)
    }

    public override fun setNotify(flag: Boolean): Unit =
        settingsPreferences.setCalriFenTurnOn(flag)

    public override fun setSnoozeMinutes(time: Int): Unit =
        settingsPreferences.setCalriFenAfterMeal(time)
}
