/*
 * Holds dashboard state for one friend id: whether the viewer is looking at their own data, a
 * one-off prompt signal, and two change-event streams. updateSelfStatus fills isSelfLiveData and
 * may raise the prompt. The notify methods emit Unit into the matching shared flow from
 * viewModelScope.
 */
package dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.settings3.SettingsRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SharedDietViewModel(
    private val friendId: Long,
    private val settingsRepository: SettingsRepository
) : ViewModel() {
    private val mutableIsSelfLiveData = MutableLiveData<Boolean>()

    private val mutablePromptLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    val promptLiveData: LiveData<ConsumableEvent<Unit>> get() = mutablePromptLiveData
    val isSelfLiveData: LiveData<Boolean> get() = this.mutableIsSelfLiveData

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector takes it, which is why the notify methods launch a
     * coroutine.
     */
    private val diaryChangedEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val diaryChangedFlow: SharedFlow<Unit> by lazy {
        this.diaryChangedEvents.asSharedFlow()
    }

    private val dietTargetChangedEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
    val dietTargetChangedFlow: SharedFlow<Unit> by lazy {
        this.dietTargetChangedEvents.asSharedFlow()
    }


    private fun shouldShowPrompt(): Boolean {
        val hasPendingSync = settingsRepository.hasPendingSync()
        val cachedInputCount =
            settingsRepository.getCachedSettings().targetRange.diet.calories
        // For example, a pending sync with 0 cached calories gives true, while a pending sync with
        // 1500 gives false.
        return hasPendingSync && cachedInputCount <= 0
    }

    fun updateSelfStatus() {
        // A friendId of zero or less means self; any positive id skips clearing and the prompt
        // check.
        val isSelf = this.friendId <= 0L
        this.mutableIsSelfLiveData.value = isSelf
        if (!isSelf) return
        this.settingsRepository.clearLocalState()
        if (shouldShowPrompt()) {
            mutablePromptLiveData.value = ConsumableEvent(Unit)
        }
    }

    fun notifyDiaryCacheChanged() {
        viewModelScope.launch {
            diaryChangedEvents.emit(Unit)
        }
    }

    fun notifyDietTargetChanged() {
        viewModelScope.launch {
            dietTargetChangedEvents.emit(Unit)
        }
    }
}
