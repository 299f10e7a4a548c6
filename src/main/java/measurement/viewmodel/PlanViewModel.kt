/*
 * Holds a draft of the meal-time plan read from local settings, lets the screen edit it and
 * publishes the edited times through items. start must run first, because updateTime and save do
 * nothing while the draft is null. save checks and writes the draft, then signals navigation;
 * error, close and navigation values are wrapped in ConsumableEvent so each is handled once.
 */
package measurement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.meal2.MealSlot
import app.settings3.SettingsRepository
import meal.schedule.MealTimeSettings
import calrifen.data.CalriFenRepository
import medication3.MedicineAlertHandler
import routine.RoutineEntryType
import ui2.ListenerRegistry

class PlanViewModel(
    private val calriFenRepository: CalriFenRepository,
    private val settingsRepository: SettingsRepository,
    private val beginnerEventController: ListenerRegistry,
    private val medicineAlertHandler: MedicineAlertHandler
) : ViewModel() {

    private val _items = MutableLiveData<List<MealSlot>>()
    val items: LiveData<List<MealSlot>> by lazy { _items }
    private val _navigation = MutableLiveData<ConsumableEvent<RoutineEntryType>>()
    val navigation: LiveData<ConsumableEvent<RoutineEntryType>> by lazy { _navigation }

    private val _closeEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val closeEvent: LiveData<ConsumableEvent<Unit>> by lazy { _closeEvent }
    private val _errorMessage = MutableLiveData<ConsumableEvent<Int>>()
    val errorMessage: LiveData<ConsumableEvent<Int>> by lazy { _errorMessage }
    /**
     * Null until loadPlan runs; every later edit and save works on this same instance.
     */
    private var reminderDraft: MealTimeSettings? = null
    private var fromBeginner: Boolean = false
    private var entryType: RoutineEntryType = RoutineEntryType.SETTING

    fun loadPlan() {
        val plan = MealTimeSettings(settingsRepository.getLocalSettings())
        _items.value = plan.getTimes()
        reminderDraft = plan
    }

    fun updateTime(period: Int, hour: Int, minute: Int) {
        reminderDraft?.let {
            it.setTime(period, hour, minute)
            _items.value = it.getTimes()
        }
    }

    /**
     * An unchanged draft skips the check and the write but still notifies, marks the routine set
     * and navigates; a validation error returns early, so nothing is written and no navigation is
     * emitted.
     */
    fun save() {
        reminderDraft?.let {
            if (it.hasChanges()) {
                val messageRes = it.getValidationErrorRes()
                if (messageRes.isValidId()) {
                    _errorMessage.value = ConsumableEvent(messageRes)
                    return
                }
                // Alarms and medicine take times are refreshed only after the new settings are
                // written.
                settingsRepository.updateSettings(it.save(), null)
                calriFenRepository.resetAlarms()
                medicineAlertHandler.updateTakeTime(true)

            }
            if (fromBeginner) {
                beginnerEventController.notifyListeners()
            }
            settingsRepository.setDailyRoutine(true)
            _navigation.value = ConsumableEvent(entryType)

        }
    }

    /**
     * A resource id of zero or below means the draft passed validation.
     */
    private fun Int.isValidId() = this > 0


    fun start(entryType: RoutineEntryType, isFromBeginner: Boolean) {
        this.entryType = entryType
        fromBeginner = isFromBeginner
        loadPlan()
        if (isSettingEntry()) {
            _closeEvent.value = ConsumableEvent(Unit)
        }
    }

    fun isSettingEntry(): Boolean = entryType == RoutineEntryType.SETTING
}
