/*
 * Runs an AI meal analysis for a diary and exposes its report, loading state and failure events as
 * LiveData. loadEditDiary is the entry point: it sets loading to true, then either publishes a
 * report already stored on the diary or launches an analysis. The analysis builds a request from
 * country, user, BMI, optional encoded food photos and the diary, and sends it through the
 * repository. Success publishes the report, while a timeout or server error clears loading and
 * fires a separate event. Satisfaction feedback can be sent only after a report is present, and
 * clearing the view model cancels analysis.
 */
package food.viewmodel

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppLogger
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import com.h2.diary.data.model.Diary
import com.h2.food.model.annotation.DalvoTorDissatisfiedReason
import com.h2.food.model.creator.DalvoTorRequestCreator
import com.h2.food.model.data.AnalyzeResult
import com.h2.food.model.data.DalvoTorReport
import com.h2.food.model.data.DalvoTorRequest
import com.h2.food.model.data.DalvoTorSatisfaction
import com.h2.food.model.enums.DalvoTorType
import com.h2.food.model.repository.DalvoTorRepository
import diary.photo.DiaryPhotoHandler
import h2.usecase.GetBmiUseCase
import app.imaging.ImageCompressor
import java.io.File
import kotlinx.coroutines.launch
import nutrition.DalvoTorClassifier
import user.account.AccountManager

class DalvoTorViewModel(
    private val diaryPhotoHandler: DiaryPhotoHandler,
    private val dalvoTorRequestCreator: DalvoTorRequestCreator,
    private val dalvoTorRepository: DalvoTorRepository,
    private val corRepository: CountryRepository,
    private val getBmiUseCase: GetBmiUseCase,
    private val accountManager: AccountManager,
    private val photoProcessor: PhotoProcessor = DefaultPhotoProcessor()
) : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val reportLiveData = MutableLiveData<DalvoTorReport>()
    /**
     * Timeout and server failure go out on separate LiveData, each as a ConsumableEvent wrapping
     * Unit, and neither one touches reportLiveData.
     */
    private val timeoutEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val serverErrorEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private fun showReport(report: DalvoTorReport) {
        publishReport(report)
    }

    private fun sendSatisfaction(satisfaction: DalvoTorSatisfaction) {
        viewModelScope.launch {
            dalvoTorRepository.sendSatisfaction(satisfaction)
        }
    }

    private fun startAnalyzeMealWithAI(diary: Diary) {
        viewModelScope.launch {
            val request = createDalvoTorRequest(diary)
            // Each of the three branches sets loading back to false, so the flag raised in
            // loadEditDiary never stays true once a result arrives.
            when (val result = dalvoTorRepository.analyzeMealWithAI(request)) {
                is AnalyzeResult.Success -> publishReport(result.data)
                AnalyzeResult.TimeoutError -> {
                    loadingLiveData.value = false
                    timeoutEvent.value = ConsumableEvent(Unit)
                }
                AnalyzeResult.ServerError -> {
                    loadingLiveData.value = false
                    serverErrorEvent.value = ConsumableEvent(Unit)
                }
            }
        }
    }

    private fun publishReport(report: DalvoTorReport) {
        loadingLiveData.value = false
        reportLiveData.value = report
    }

    private suspend fun createDalvoTorRequest(diary: Diary): DalvoTorRequest {
        val builder = dalvoTorRequestCreator.newBuilder(corRepository.countryIso2 ?: "")
        // Profile and BMI are added only when getUser returns a user, and BMI only when the use
        // case returns a non-null value.
        accountManager.getUser()?.let {
            builder.setUserProfile(it)
            getBmiUseCase(GetBmiUseCase.Params(it))?.let { bmi -> builder.setBmi(bmi) }
        }

        val dalvoTorType = DalvoTorClassifier.dalvoTorType(diary)
        // Photos are attached only when the classifier returns FOOD_PHOTOS, and every other type
        // gets no photo list.
        when (DalvoTorType.FOOD_PHOTOS) {
            dalvoTorType -> builder.setPhotoBase64List(getFoodPhotoBase64List(diary))
            else -> {}
        }

        builder.setDiary(diary)
        return builder.build(dalvoTorRequestCreator)
    }

    private suspend fun getFoodPhotoBase64List(diary: Diary): List<String> {
        if (diary.foodPhotoList.isEmpty()) {
            return emptyList()
        }
        // Photos that do not resolve to a file are dropped, and so are those the processor fails
        // to encode, so the list can be shorter than foodPhotoList.
        val photoFiles = diary.foodPhotoList.mapNotNull { diaryPhotoHandler.resolveFoodPhotoFile(it) }
        if (photoFiles.isEmpty()) {
            return emptyList()
        }
        return photoFiles.mapNotNull { file -> photoProcessor.encodePhoto(file) }
    }

    fun submitDissatisfaction(@DalvoTorDissatisfiedReason.Type reasonType: String, otherReason: String?) {
        // With no report published yet, the feedback is dropped without sending, because the
        // analysisId comes from the current report.
        reportLiveData.value?.let {
            sendSatisfaction(DalvoTorSatisfaction(it.analysisId, reasonType, otherReason))
        }
    }

    fun submitSatisfaction() {
        reportLiveData.value?.let {
            sendSatisfaction(DalvoTorSatisfaction(it.analysisId))
        }
    }

    fun loadEditDiary(editDiary: Diary?) {
        // A diary with no report falls back to -1, and so does a null diary. An analysisId of 0
        // also counts as unsaved, so for example id 0 triggers a new analysis while id 42 shows
        // the stored report.
        val existingAnalysisId = editDiary?.dalvoTorReport?.analysisId ?: -1L
        val isReportSaved = existingAnalysisId > 0L
        // Loading is set before either branch runs. publishReport or a failed analysis sets it back to false.
        loadingLiveData.value = true

        when (isReportSaved) {
            // The !! holds because a positive analysisId can only have come from a non-null
            // report.
            true -> showReport(editDiary?.dalvoTorReport!!)

            else -> startAnalyzeMealWithAI(editDiary ?: Diary())
        }
    }

    override fun onCleared() {
        dalvoTorRepository.cancelAnalysis()
    }

    fun getReport(): LiveData<DalvoTorReport> {
        return reportLiveData
    }

    fun getServerErrorEvent(): LiveData<ConsumableEvent<Unit>> {
        return serverErrorEvent
    }

    fun getTimeoutEvent(): LiveData<ConsumableEvent<Unit>> {
        return timeoutEvent
    }

    fun getLoadingState(): LiveData<Boolean> {
        return loadingLiveData
    }

    private class DefaultPhotoProcessor : PhotoProcessor {
        override fun encodePhoto(file: File): String? {
            return try {
                // Compresses the file, Base64-encodes the bytes and prefixes them as a JPEG data
                // URI. Any exception is logged with the file name and returns null, so the caller
                // skips that photo.
                val bytes = ImageCompressor.compressToBytes(file)
                "$DATA_URI_BASE64_PREFIX${Base64.encodeToString(bytes, Base64.DEFAULT)}"
            } catch (e: Exception) {
                AppLogger.error("DalvoTorViewModel", "Error processing photo: ${file.name}")
                null
            }
        }
    }

    /**
     * Lets the photo encoder be swapped through the constructor. A null result means the photo is
     * left out of the request.
     */
    interface PhotoProcessor {
        fun encodePhoto(file: File): String?
    }

    companion object {
        private const val DATA_URI_BASE64_PREFIX = "data:image/jpeg;base64,"
    }
}
