/*
 * Runs a food photo screen: the current intent (take or preview a photo) lives in a state flow,
 * and one-off effects such as navigation, messages, tooltips and finish results go out through a
 * shared flow. Callers set the intent with updateTakenPhoto or updatePreview before initCamera,
 * the upload click or the time reset read it. A single picked or taken photo opens a preview,
 * while other selections go straight to the diary use case, which is followed by
 * FinishCreateDiary. A private flag carries the example-message state from initCamera to the next
 * preview.
 */
package app.pellalix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.models.diary.DiaryPhoto
import com.h2.recognition.model.data.FoodRecognitionEffect
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.h2.recognition.model.data.FoodRecognitionUiState
import app.datetime.DateUtils2
import diary.ellevia.CreateFoodPhotoDiaryUseCase
import app.food.FoodNutritionInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.prefs.FoodPreferences
import preferences.AccountPreferences
import sharing.AccessLevel
import java.util.Date

class FoodRecognitionViewModel(
    private val foodPreferences: FoodPreferences,
    private val accountPreferences: AccountPreferences,
    private val createFoodPhotoDiaryUseCase: CreateFoodPhotoDiaryUseCase,
    private val foodLocalization: FoodNutritionInfo,
    private val dateTimeUtils: DateUtils2 = DateUtils2(),
) : ViewModel() {

    private val mutableState = MutableStateFlow<FoodRecognitionUiState>(FoodRecognitionUiState())
    val state = mutableState.asStateFlow()

    /**
     * Built with no replay and no extra buffer, so an effect emitted while nothing collects is
     * dropped, and with collectors emit suspends until each one takes it.
     */
    private val mutableEvents = MutableSharedFlow<FoodRecognitionEffect>()
    val events = mutableEvents.asSharedFlow()

    // Set after the example message was shown; passed on with the next preview and then cleared.
    private var isProcessing = false

    /**
     * Acts only when the current intent is TakePhoto. The example message is emitted when
     * recognition is not locked and the intent still asks for it. The flag is then cleared in
     * state, so a later call falls through to the tooltip check instead.
     */
    fun initCamera() {
        val intent = mutableState.value.intent
        if (intent is FoodRecognitionIntent.TakePhoto) {
            viewModelScope.launch {
                if (accountPreferences.premium.isRecognitionLocked || !intent.isShowExampleMessage) {
                    // Starts its own coroutine and is not awaited.
                    showPhotoLibraryTooltipIfNeeded()
                } else {
                    mutableEvents.emit(
                        FoodRecognitionEffect.ShowExampleMessage(
                            photoPath = intent.photoUrl,
                            samplePhotoResId = foodLocalization.iconRes
                        )
                    )
                    isProcessing = true
                    mutableState.update {
                        it.copy(
                            intent = intent.copy(isShowExampleMessage = false)
                        )
                    }
                }
            }
        }
    }

    /**
     * The flag is read into the preview intent before it is cleared, so only the first preview
     * after the example message asks for the recognition tooltip.
     */
    fun onTakePhotoSuccess(foodPhoto: DiaryPhoto) {
        viewModelScope.launch {
            val intent = FoodRecognitionIntent.PreviewPhoto(
                foodPhoto = foodPhoto,
                mode = AccessLevel.UPLOAD,
                isFromTakePhotoFlow = true,
                shouldShowRecognitionTooltip = isProcessing,
            )
            mutableEvents.emit(
                FoodRecognitionEffect.NavigateToPhotoPreview(intent)
            )
            isProcessing = false
        }
    }

    /**
     * With no previewed photo, the screen finishes with a null result. Outside the diary shortcut
     * the photo is returned to the caller as is. Inside the shortcut it goes through the date
     * check first.
     */
    fun onUploadButtonClicked() {
        viewModelScope.launch {
            val foodPhoto = getPreviewPhoto()
            if (foodPhoto == null) {
                emitNoPhotoEvent()
                return@launch
            }

            if (!mutableState.value.isFromDiaryShortcut) {
                mutableEvents.emit(FoodRecognitionEffect.FinishWithResult(foodPhoto))
            } else {
                handleFoodPhoto(foodPhoto)
            }
        }
    }

    /**
     * Unlike the upload path, this skips the today check. With resetTakenTime true, the taken time
     * becomes the current epoch milliseconds, so an old photo is filed as now.
     */
    fun resetPhotoTime(resetTakenTime: Boolean) {
        viewModelScope.launch {
            val photo = getPreviewPhoto()
                ?: run {
                    emitNoPhotoEvent()
                    return@launch
                }
            val newFoodPhoto = if (resetTakenTime) {
                photo.copy(takenTime = Date().time)
            } else {
                photo
            }
            createFoodPhotoDiary(listOf(newFoodPhoto))
        }
    }

    fun updatePreview(intent: FoodRecognitionIntent.PreviewPhoto) {
        mutableState.update { it.copy(intent = intent) }
    }

    fun updateTakenPhoto(intent: FoodRecognitionIntent.TakePhoto, isFromDiaryShortcut: Boolean) {
        mutableState.update {
            it.copy(intent = intent, isFromDiaryShortcut = isFromDiaryShortcut)
        }
    }

    /**
     * Shown once: the preference is set to false right after the effect is emitted, and only for
     * the diary shortcut entry.
     */
    fun showPhotoLibraryTooltipIfNeeded() {
        viewModelScope.launch {
            if (mutableState.value.isFromDiaryShortcut && foodPreferences.isShowAiPhotoLibraryTooltip()) {
                mutableEvents.emit(FoodRecognitionEffect.ShowFoodAiTooltip)
                foodPreferences.setShowAiPhotoLibraryTooltip(false)
            }
        }
    }

    /**
     * Exactly one photo opens a preview. Any other count, including an empty list, goes straight
     * to diary creation with the whole list.
     */
    fun updateSelectedPhoto(foodPhotos: List<DiaryPhoto>) {
        viewModelScope.launch {
            if (foodPhotos.size != 1) {
                createFoodPhotoDiary(foodPhotos)
            }
            else {
                val intent = FoodRecognitionIntent.PreviewPhoto(
                    foodPhoto = foodPhotos.single(),
                    mode = AccessLevel.UPLOAD,
                    shouldShowRecognitionTooltip = isProcessing
                )
                mutableEvents.emit(FoodRecognitionEffect.NavigateToPhotoPreview(intent))
                isProcessing = false
            }
        }
    }

    /**
     * Yields null when the intent is TakePhoto or holds no preview.
     */
    private fun getPreviewPhoto(): DiaryPhoto? =
        (mutableState.value.intent as? FoodRecognitionIntent.PreviewPhoto)?.foodPhoto

    private suspend fun emitNoPhotoEvent() {
        mutableEvents.emit(FoodRecognitionEffect.FinishWithResult(null))
    }

    private suspend fun handleFoodPhoto(foodPhoto: DiaryPhoto) {
        // A photo without a taken time is treated like one taken today and is saved.
        val takenDate = foodPhoto.takenTime?.let { Date(it) }
        if (takenDate != null && !dateTimeUtils.isToday(takenDate)) {
            mutableEvents.emit(FoodRecognitionEffect.ShowNotTodayMessage)
        } else {
            createFoodPhotoDiary(listOf(foodPhoto))
        }
    }

    /**
     * FinishCreateDiary is emitted only after the use case returns. If the use case throws, no
     * effect is sent.
     */
    private suspend fun createFoodPhotoDiary(foodPhotos: List<DiaryPhoto>) {
        createFoodPhotoDiaryUseCase(CreateFoodPhotoDiaryUseCase.Params(foodPhotos))
        mutableEvents.emit(FoodRecognitionEffect.FinishCreateDiary)
    }
}
