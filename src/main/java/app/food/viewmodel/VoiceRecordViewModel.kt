/*
 * Records voice into a caller-supplied file through VoiceRecordController, uploads it through
 * VoiceRecordRepository, and reports each outcome to the UI as LiveData, mostly wrapped in
 * ConsumableEvent. voiceFile is the shared state: startRecording sets it, sendVoiceData reads it,
 * and deleteVoiceFile removes the file and clears it. viewState goes to Loading on start, Failure
 * on stop, and Idle on reset or recording error. restart uses that state to decide whether to keep
 * the file.
 */
package app.food.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.diary.builder.DiaryEntryFactory
import app.food.FoodItemModel
import voice.VoiceRecordRepository
import app.nfc.media.VoiceRecordController
import com.h2.diary.data.model.DiaryInfoModel
import app.files3.FileUtils
import app.files3.NetworkMonitor
import kotlinx.coroutines.launch
import result.DiaryOutcome
import result.DiaryQueryResult
import java.io.File

@StabilityInferred(parameters = 0)
class VoiceRecordViewModel(
    private val repository: VoiceRecordRepository,
    private val voiceRecordController: VoiceRecordController,
    private val localizationContent: FoodItemModel,
    private var isActivePremium: Boolean
) : ViewModel() {

    // 录音文件管理（临时文件）
    private var voiceFile: File? = null

    // 引导页显示状态
    private val exampleState = MutableLiveData<ConsumableEvent<Boolean>>()
    fun getExampleStateLive(): LiveData<ConsumableEvent<Boolean>> = exampleState

    // 剩余使用次数
    private val level = MutableLiveData<ConsumableEvent<Int>>()
    fun getLevelLive(): LiveData<ConsumableEvent<Int>> = level

    // 录音结束事件
    private val recordingStopped = MutableLiveData<ConsumableEvent<Unit>>()
    fun getRecordingStoppedLive(): LiveData<ConsumableEvent<Unit>> = recordingStopped

    private val sendSuccess = MutableLiveData<ConsumableEvent<Unit>>()
    fun getSendSuccessLive(): LiveData<ConsumableEvent<Unit>> = sendSuccess

    // 错误消息
    private val errorMessage = MutableLiveData<ConsumableEvent<String>>()
    fun getErrorMessages(): LiveData<ConsumableEvent<String>> = errorMessage

    // 高级状态享有状态
    private val premiumStatus = MutableLiveData<Boolean>()
    fun getPremiumStatusLive(): LiveData<Boolean> = premiumStatus

    private val premiumEvent = MutableLiveData<ConsumableEvent<Unit>>()
    fun getPremiumEventLive(): LiveData<ConsumableEvent<Unit>> = premiumEvent

    // 录制结束
    private val recordingFinished = MutableLiveData<ConsumableEvent<Unit>>()
    fun getRecordingFinishedLive(): LiveData<ConsumableEvent<Unit>> = recordingFinished

    // 录制结束并成功获取实体
    private val diaryInfo = MutableLiveData<ConsumableEvent<DiaryInfoModel>>()
    fun getDiaryInfoLive(): LiveData<ConsumableEvent<DiaryInfoModel>> = diaryInfo

    // 展示界面初始化状态
    private val viewState = MutableLiveData<ConsumableEvent<DiaryOutcome>>()
    fun getViewStateLive(): LiveData<ConsumableEvent<DiaryOutcome>> = viewState

    /**
     * True only when the latest view state is Failure, which stopRecording sets once a recording
     * ends; before any state is emitted it is false.
     */
    fun isIdleState(): Boolean = DiaryOutcome.Failure == viewState.value?.peekContent()

    val isRecording: Boolean
        get() = voiceRecordController.isRecording

    fun cancelExample() {
        viewModelScope.launch {
            repository.saveIsNeedShowVoiceExample(false)
            exampleState.value = ConsumableEvent(false)
        }
    }

    /**
     * Stopping is launched in a coroutine, so the checks below run before it completes. With
     * isDeleteFileDirectly false and a stopped recording pending, the file is kept for a later
     * send and only the status is refreshed.
     */
    fun restart(isDeleteFileDirectly: Boolean, isDirectlyResetView: Boolean = true) {
        // 无论什么状态，都要把录制停止不再继续了
        viewModelScope.launch { voiceRecordController.stopRecord() }

        if (!isDeleteFileDirectly && isIdleState()) {
            setMainViewStatus()
            return
        }

        deleteVoiceFile()

        if (isDirectlyResetView) viewState.value = ConsumableEvent(DiaryOutcome.Idle)

        setMainViewStatus()
    }

    fun sendVoiceData() {
        viewModelScope.launch {
            // After deleteVoiceFile has run, for example after a successful send or a restart,
            // there is no file, so only an error event is emitted.
            val file = voiceFile ?: run {
                errorMessage.value = ConsumableEvent("Voice file is null when sendVoiceData.")
                return@launch
            }

            // Only the three listed result kinds produce an event; any other result is ignored.
            when (val outcome = repository.sendVoice(file)) {
                is DiaryQueryResult.EmptyResult -> sendSuccess.value = ConsumableEvent(Unit)
                is DiaryQueryResult.FailureResult -> errorMessage.value = ConsumableEvent("")
                is DiaryQueryResult.DiaryResult -> {
                    // The recording is removed, and the usage count drops only for non-premium
                    // users, before the entry is mapped for display.
                    deleteVoiceFile()
                    if (!repository.isPremium()) repository.decreaseUsageTimes()
                    val uiModel = DiaryEntryFactory.buildRecordModel(
                        outcome.diary,
                        localizationContent.isReadOnly
                    )
                    diaryInfo.value = ConsumableEvent(uiModel)
                }
                else -> {}
            }
        }
    }

    fun setMainViewStatus() {
        viewModelScope.launch {
            val remain = repository.getRemainingTimes()
            // Example: a non-premium user with remain 0 gets false, while remain 3 or remain -1
            // gives true.
            val hasPremiumStatus = repository.isPremium() || remain > 0 || remain == -1
            premiumStatus.value = hasPremiumStatus

            // 高级版用户需要看一下引导
            if (repository.isPremium() && repository.isNeedShowVoiceExample()) {
                exampleState.value = ConsumableEvent(true)
                return@launch
            }

            if (repository.isPremium()) return@launch

            // 普通用户
            if (remain in 0..5) {
                level.value = ConsumableEvent(remain)
                return@launch
            }

            if (repository.isNeedShowVoiceExample()) exampleState.value = ConsumableEvent(true)
        }
    }

    fun startRecording(file: File) {
        // Loading marks the recording as in progress; the error callback returns the view to Idle
        // so the screen can start again.
        viewState.value = ConsumableEvent(DiaryOutcome.Loading)
        voiceFile = file
        voiceRecordController.startRecord(file, {
            recordingFinished.value = ConsumableEvent(Unit)
        }) { error ->
            viewState.value = ConsumableEvent(DiaryOutcome.Idle)
            errorMessage.value = ConsumableEvent(error)
        }
    }

    fun stopRecording() {
        viewModelScope.launch {
            // Failure is set first so that isIdleState reports a finished recording, which restart
            // then keeps. dispatchState gets two callbacks: one only emits recordingStopped, the
            // other uploads at once via sendVoiceData.
            viewState.value = ConsumableEvent(DiaryOutcome.Failure)
            voiceRecordController.stopRecord()
            NetworkMonitor.instance.dispatchState({
                recordingStopped.value = ConsumableEvent(Unit)
            }, {
                sendVoiceData()
            })
        }
    }

    fun updatePremiumData() {
        viewModelScope.launch {
            // The upgrade events fire only once per instance, when the repository first reports
            // premium.
            if (isActivePremium) return@launch
            if (!repository.isPremium()) return@launch
            isActivePremium = true
            premiumEvent.value = ConsumableEvent(Unit)
            premiumStatus.value = true
            if (repository.isNeedShowVoiceExample()) exampleState.value = ConsumableEvent(true)
        }
    }

    // 仅仅清理文件，部分状态需要保留不能彻底处理
    private fun deleteVoiceFile() {
        // voiceFile is cleared even when no file existed, so a later sendVoiceData reports a
        // missing file instead of resending.
        voiceFile?.let { file ->
            FileUtils.deleteFile(file)
        }
        voiceFile = null
    }

    companion object

}
