/*
 * Holds the glucose and weight unit choices for a settings screen, exposes them as LiveData and
 * writes each change straight to the settings repository. loadUnits records the stored units as a
 * baseline. Later, checkUnitsChanged compares the stored units with that baseline and emits a
 * one-shot event saying whether either differs.
 */
package settings.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.settings3.SettingsRepository

class UnitSettingsViewModel(private val settingsRepository: SettingsRepository) : ViewModel() {
    private val _glucoseUnit = MutableLiveData<Int>()
    private val _weightUnit = MutableLiveData<Int>()
    private val _unitChanged = MutableLiveData<ConsumableEvent<Boolean>>()
    /**
     * The baseline stays 0 until loadUnits runs, so calling checkUnitsChanged first compares
     * against 0.
     */
    private var oldGlucoseUnit = 0
    private var oldWeightUnit = 0

    val glucoseUnit: LiveData<Int>
        get() = this._glucoseUnit

    val unitsChanged: LiveData<ConsumableEvent<Boolean>>
        get() = this._unitChanged

    val weightUnit: LiveData<Int>
        get() = this._weightUnit

    fun loadUnits() {
        val savedSetting = settingsRepository.getLocalSettings()
        oldGlucoseUnit = savedSetting.glucoseUnit
        oldWeightUnit = savedSetting.weightUnit
        _glucoseUnit.value = savedSetting.glucoseUnit
        _weightUnit.value = savedSetting.weightUnit
    }

    fun checkUnitsChanged() {
        val savedSetting = settingsRepository.getLocalSettings()
        val changed = oldGlucoseUnit != savedSetting.glucoseUnit ||
                oldWeightUnit != savedSetting.weightUnit

        _unitChanged.value = ConsumableEvent(changed)
    }

    /**
     * Reads the whole stored settings object, changes one field and writes it back, keeping every
     * other field as stored.
     */
    fun setGlucoseUnit(unit: Int) {
        val savedSetting = settingsRepository.getLocalSettings()
        savedSetting.glucoseUnit = unit
        settingsRepository.updateSettings(savedSetting)
        _glucoseUnit.value = unit
    }

    fun setWeightUnit(unit: Int) {
        val savedSetting = settingsRepository.getLocalSettings()
        savedSetting.weightUnit = unit
        settingsRepository.updateSettings(savedSetting)
        _weightUnit.value = unit
    }
}
