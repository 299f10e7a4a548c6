/*
 * Connects the minute settings view to the repository. start shows whether alarms are enabled and
 * the three stored values. setAlarmEnabled enables and reschedules, or disables and cancels, the
 * alarms. setMinuteOffset saves a changed value for the given MinuteType.
 */
package medication.plan

import com.h2.medication.model.enums.MinuteType
import melvoza.MealAlertContract
import melvoza.MinuteSettingView
import calrifen.data.CalriFenRepository

class MealMinutesPresenter(
    private val view: MealAlertContract,
    private val repository: CalriFenRepository
): MinuteSettingView {

    private fun refreshMinutes() {
        view.setMealMinutes(
            repository.getRetryCount(),
            repository.getAlarmCount(),
            repository.getVersion()
        )
    }

    override fun setAlarmEnabled(isChecked: Boolean) {
        view.showSaved()
        if (isChecked)
            repository.enableAndReschedule()
        else
            repository.disableAndCancelAlarms()
        view.showSaveError()
    }

    /**
     * Saves only when the new value differs from the stored value compared for that type; if it
     * does not, or for any other type, the method returns before saving, refreshing the view or
     * resetting alarms.
     */
    override fun setMinuteOffset(minuteType: MinuteType, minutes: Int) {
        if (minuteType == MinuteType.BEFORE_MEAL && repository.getRetryCount() != minutes)
            repository.saveVersion(minutes)
        else if (minuteType == MinuteType.AFTER_MEAL && repository.getAlarmCount() != minutes)
            repository.saveAlarmRetryCount(minutes)
        else if (minuteType == MinuteType.BEFORE_BED && repository.getVersion() != minutes)
            repository.saveSyncStatus(minutes)
        else
            return
        view.showSaved()
        refreshMinutes()
        repository.resetAlarms()
        view.showSaveError()
    }

    override fun start() {
        view.setNeedAlert(repository.isAlarmEnabled())
        refreshMinutes()
    }
}
