/*
 * Watches a lifecycle owner, registering a photo-result launcher on create, and turns the results
 * that come back into diary actions. launchPhotoPicker only works after onCreate has set the
 * launcher; before that it does nothing. A result with code 202 is parsed into diary info and
 * shown. A result carrying a photo list goes to the photo controller with a listener that creates
 * a diary from taken photos. Any other result is parsed as a single photo, which becomes a
 * one-photo diary. Diary creation runs in a main-dispatcher coroutine and, after the use case,
 * marks diaries updated and notifies listeners.
 */
package com.h2.diary.result.observer

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.h2.diary.data.model.DiaryPhoto
import diaryevent.DiaryEventController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import maindata.MainDataContainer
import parser.DiaryResultParser
import photo.PhotoController
import ui.BaseFragment
import upload.UploadCaptureData
import usecase.CreateFoodPhotoDiaryUseCase

class DiaryShortcutObserver(
    private val registry: ActivityResultRegistry,
    private val mainDataContainer: MainDataContainer,
    private val photoController: PhotoController,
    private val diaryEventController: DiaryEventController
) : DefaultLifecycleObserver {

    private lateinit var photoLauncher: ActivityResultLauncher<Intent>
    private val dataProvider = mainDataContainer.dataProvider()

    private val photoListener = object : PhotoController.Listener {
        override fun onPhotoTaken(currentPhotoPath: String, diaryPhotos: ArrayList<DiaryPhoto>) {
            createFoodPhotoDiary(diaryPhotos)
        }

        override fun onPhotosPicked(diaryPhotos: ArrayList<DiaryPhoto>) {
        }
    }

    fun getRegistry(): ActivityResultRegistry = registry

    fun launchPhotoPicker(fragment: BaseFragment) {
        // Guards against calls before onCreate registers the launcher, since reading an unset
        // lateinit property would throw.
        if (::photoLauncher.isInitialized) {
            photoController.takePhoto(fragment, photoLauncher, true)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registering with the owner ties this callback to the owner's lifecycle under a fixed
        // key.
        photoLauncher = getRegistry().register(
            "food_take_photo_key",
            owner,
            ActivityResultContracts.StartActivityForResult(),
            ::onFoodPhotoResult
        )
    }

    /**
     * Branch order matters: the manual-input code wins even if a photo list is present, and a null
     * parse in either parsing branch produces no action.
     */
    private fun onFoodPhotoResult(result: ActivityResult) {
        if (RESULT_CODE_FOR_GO_TO_MANUALLY_INPUT == result.resultCode) {
            val p = DiaryResultParser.parseDiaryInfo(
                result.data, dataProvider.profile()
            )
            if (p != null) {
                diaryEventController.showDiaryInfo(p)
            }
        } else if (DiaryResultParser.hasPhotoList(result.data)) {
            photoController.handleActivityResult(
                result,
                photoListener
            )
        } else {
            val p = DiaryResultParser.parsePhoto(
                result.data
            )
            p?.let { createFoodPhotoDiary(arrayListOf(it)) }
        }
    }

    private fun createFoodPhotoDiary(photos: ArrayList<DiaryPhoto>) {
        // Each call makes a fresh scope with no parent job, so the owner's lifecycle ending does
        // not cancel this work.
        CoroutineScope(Dispatchers.Main).launch {
            CreateFoodPhotoDiaryUseCase(
                dataProvider,
                mainDataContainer.diaryRepository(),
                mainDataContainer.photoRepository(),
                mainDataContainer.recordRepository(),
                UploadCaptureData.allowRetry()
            ).execute(CreateFoodPhotoDiaryUseCase.Params(photos))
            diaryEventController.setDiaryUpdated(true)
            diaryEventController.notifyDiaryChanged()
        }
    }

    companion object {
        private const val RESULT_CODE_FOR_GO_TO_MANUALLY_INPUT = 202
    }
}
