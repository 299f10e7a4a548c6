/*
 * Registers a take-photo result launcher when the lifecycle owner is created, then routes each
 * result. A nutrition-label result turns into diary info. A reload result refreshes the diary
 * list. Any other result goes to the photo controller, whose capture callback creates a food photo
 * diary entry. openPhotoPicker only works after onCreate has set the launcher. After an entry is
 * created or a reload arrives, the dispatcher is told of a filter change and then a reset, in that
 * order.
 */
package diary.observer

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di3.AppServices
import base.BaseFragment
import com.h2.models.diary.DiaryPhoto
import diary.listener.DiaryListenerDispatcher
import diary.ellevia.CreateFoodPhotoDiaryUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nutrition.label.NutritionLabelUtils
import photo.controller.PhotoController
import user.account.AccountManager

class DiaryShortcutObserver(
    val registry: ActivityResultRegistry,
    private val mainDataContainer: AppServices,
    private val photoController: PhotoController,
    private val diaryEventController: DiaryListenerDispatcher
) : DefaultLifecycleObserver {
    private val photoStore = mainDataContainer.userStore
    /**
     * Stays null until onCreate registers it, and while it is null, openPhotoPicker silently does
     * nothing.
     */
    private var takePhotoLauncher: ActivityResultLauncher<Intent>? = null

    private val photoCallback = object : PhotoController.PhotoResultListener {
        override fun onCaptureCompleted(currentPhotoPath: String, diaryPhotos: List<DiaryPhoto>) {
            createFoodPhotoDiary(diaryPhotos)
        }
    }

    private fun createFoodPhotoDiary(photos: List<DiaryPhoto>) {
        // A new main-dispatcher scope is created on every call and is not tied to the owner's
        // lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            val useCase = CreateFoodPhotoDiaryUseCase(
                settingsLocalDataSource = photoStore,
                diaryRepository = mainDataContainer.diaryRepository,
                diaryLocalRepository = mainDataContainer.diaryLocalRepository,
                diaryPreferences = mainDataContainer.lockScreen,
                h2AccountManager = AccountManager.getInstance()
            )
            useCase.execute(CreateFoodPhotoDiaryUseCase.Params(diaryPhotoList = photos))
            // These run only after execute has finished, so the list reload comes after the new
            // diary entry has been created.
            diaryEventController.onFilterChanged(true)
            diaryEventController.onReset()
        }
    }

    fun openPhotoPicker(fragment: BaseFragment) {
        takePhotoLauncher?.let {
            photoController.takeFoodPhoto(
                fragment = fragment,
                resultLauncher = it,
                isFromShortcut = true,
                shouldShowGalleryButton = true
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registering with a LifecycleOwner must happen before that owner reaches STARTED, which
        // is why this is done in onCreate, and the fixed key identifies this launcher in the
        // registry.
        takePhotoLauncher = registry.register(
            "food_take_photo_key",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            when(result.resultCode){
                ACTIVITY_SHOW_NUTRITION_LABEL -> {
                    val userSettings = photoStore.getUserSettings()
                    // When buildDiaryInfo returns null, no diary info event is dispatched.
                    NutritionLabelUtils.buildDiaryInfo(result.data, userSettings)?.let {
                        diaryEventController.onDiaryInfoChanged(it)
                    }
                }
                ACTIVITY_RELOAD_LIST ->{
                    diaryEventController.onFilterChanged(true)
                    diaryEventController.onReset()
                }
                else ->{
                    // Every other result code, including the standard OK and cancelled codes, goes
                    // to the photo controller together with photoCallback.
                    photoController.onCaptureResult(result, photoCallback)
                }
            }
        }
    }

    companion object {
        /**
         * Custom result codes compared against what the launched screen returns, so they must
         * match the codes that screen sets.
         */
        private const val ACTIVITY_SHOW_NUTRITION_LABEL = 202
        private const val ACTIVITY_RELOAD_LIST = 203
    }
}
