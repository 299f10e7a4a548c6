/*
 * Starts photo capture and photo selection through launchers the caller supplies, then turns the
 * results into DiaryPhoto lists for a PhotoResultListener. Capture flows ask for camera
 * permission, reserve a storage path in currentPhotoPath, and launch the system camera,
 * PhotoActivity or FoodRecognitionActivity. onCaptureResult then either compresses that file or
 * deletes it. Selection flows build a SelectPhotoIntentItem and launch the PhotoSelector's select
 * intent, or its photo activity once storage permission is granted; onSelectPhotoResult hands the
 * returned data back to the PhotoSelector. Because currentPhotoPath is the only capture state, a
 * capture result must reach the same instance that launched it.
 */
package photo.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import app.analytics2.CrashReporter
import app.diary3.SelectPhotoIntentItem
import app.files3.FileUtils
import app.permission.AppPermissionRequester
import bluetooth.permission.PermissionRequest
import com.h2.models.diary.DiaryPhoto
import com.h2.photo.view.activity.PhotoActivity
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.h2.recognition.view.activity.FoodRecognitionActivity
import com.evvezo.android.h2syncapp.R
import h2.com.basemodule.activity.BaseActivity
import app.imaging.ImageCompressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fragments.BaseFragment
import java.io.File

/**
 * The context is used to reserve storage files, build intents and load transition animations.
 */
class PhotoController(
    private val context: Context
) {
    /**
     * Both callbacks have empty default bodies, so a listener overrides only the one for the flow
     * it started; onCaptureCompleted gets the captured path and a one-item list.
     */
    interface PhotoResultListener {
        fun onCaptureCompleted(currentPhotoPath: String, diaryPhotos: List<DiaryPhoto>) {}
        fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {}
    }

    /**
     * Holds the file reserved for the pending capture; it is set just before a capture launch and
     * cleared only after a successful capture is compressed.
     */
    private var currentPhotoPath: String? = null
    /**
     * Lazy, so the PhotoSelector is built only when a pick or select result first needs it.
     */
    private val viewModel by lazy { createViewModel() }

    private fun createViewModel(): PhotoSelector {
        return PhotoSelector(this.context)
    }

    private fun launchCameraIntent(
        photoType: String,
        photoHint: String?,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        val photoFile = FileUtils.getStorageFile(
            context = this.context,
            type = "photo",
            fileName = FileUtils.createFileName("photo", photoType)
        )
        val photoPath = photoFile.absolutePath
        // A null or empty hint opens the system camera writing to photoFile; any other hint opens
        // PhotoActivity with that hint at the same path.
        val cameraIntent = if (photoHint.isNullOrEmpty()) createCameraIntent(photoFile) else createPhotoViewIntent(photoPath, photoHint)
        // Stored before launching so that onCaptureResult can later compress or delete this file.
        currentPhotoPath = photoPath
        // If launching fails, the error is logged when a crash reporter is available and
        // PhotoActivity is launched instead, with an empty hint and the same reserved path.
        try {
            resultLauncher.launch(cameraIntent)
        } catch (e: Exception) {
            val errorLog = arrayOf("Launch take photo failure")
            CrashReporter.getCrashlytics()?.let { crashlyticsAnalytics ->
                crashlyticsAnalytics.log(errorLog[0])
                crashlyticsAnalytics.recordException(e)
            }
            resultLauncher.launch(createPhotoViewIntent(photoPath))
        }
    }

    private fun createCameraIntent(photoFile: File): Intent {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // EXTRA_OUTPUT makes the camera app write the full image to the file's URI, rather than
        // returning it in the result.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(this.context, photoFile))
        return cameraIntent
    }

    private fun createPhotoViewIntent(photoUrl: String, photoHint: String = ""): Intent {
        return PhotoActivity.createTakePhotoIntent(this.context, photoUrl, photoHint)
    }

    /**
     * Leaves currentPhotoPath set, so a later successful result would still refer to the deleted
     * path.
     */
    fun deleteCurrentPhoto() {
        currentPhotoPath?.let {
            FileUtils.deleteFile(File(it))
        }
    }

    private fun handleCapturePhoto(
        photoResultListener: PhotoResultListener
    ) {
        // Compress the captured file off the main thread, then notify the listener on main
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            // With no reserved path, nothing runs and the listener is never called.
            currentPhotoPath
                ?.let { photoPath ->
                    val photoFile = File(photoPath)
                    ImageCompressor.compressFile(context, photoFile)
                    // The DiaryPhoto is built from the same File only after compressFile returns.
                    val diaryPhoto = DiaryPhoto(photoFile)
                    withContext(Dispatchers.Main) {
                        // Cleared on the main thread right before the callback, so a capture the
                        // listener starts from inside the callback is not overwritten.
                        currentPhotoPath = null
                        photoResultListener.onCaptureCompleted(photoPath, listOf(diaryPhoto))
                    }
                }
        }
    }

    fun onCaptureResult(
        activityResult: ActivityResult,
        photoResultListener: PhotoResultListener
    ) {
        // Runs before the result code is checked, so it also happens on cancel.
        PermissionRequest.reset()
        // Any result other than RESULT_OK, RESULT_CANCELED included, deletes the reserved file.
        if (Activity.RESULT_OK == activityResult.resultCode)
            handleCapturePhoto(photoResultListener)
        else
            deleteCurrentPhoto()
    }

    fun onSelectPhotoResult(
        activityResult: ActivityResult,
        photoResultListener: PhotoResultListener,
        shouldCreateFile: Boolean = true
    ) {
        PermissionRequest.reset()
        // An OK result with null data produces no callback.
        if (Activity.RESULT_OK == activityResult.resultCode &&
            activityResult.data != null
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                val diaryPhotos = viewModel.processSelectedPhotos(
                    activityResult.data!!,
                    shouldCreateFile
                )
                // An empty list from the selector produces no callback.
                if (diaryPhotos.isNotEmpty())
                    photoResultListener.onPhotosPicked(diaryPhotos)
            }
        }
    }

    /**
     * Wraps the activity in a permission requester; with the defaults, up to 4 photos may be
     * picked and none are preselected.
     */
    fun pickPhotosFromActivity(
        activity: BaseActivity,
        resultLauncher: ActivityResultLauncher<Intent>,
        photoType: String,
        maxPhotos: Int? = null,
        existingPhotos: List<DiaryPhoto>? = null,
        isFromShortcut: Boolean = false
    ) {
        showPickPhotos(
            AppPermissionRequester(activity),
            resultLauncher,
            photoType,
            maxPhotos,
            existingPhotos,
            isFromShortcut
        )
    }

    /**
     * Same as pickPhotosFromActivity, but permission requests go through the fragment.
     */
    fun pickPhotosFromFragment(
        fragment: BaseFragment,
        resultLauncher: ActivityResultLauncher<Intent>,
        photoType: String,
        maxPhotos: Int? = null,
        existingPhotos: List<DiaryPhoto>? = null,
        isFromShortcut: Boolean = false
    ) {
        showPickPhotos(
            AppPermissionRequester(fragment),
            resultLauncher,
            photoType,
            maxPhotos,
            existingPhotos,
            isFromShortcut
        )
    }

    private fun showPickPhotos(
        permissionRequester: AppPermissionRequester,
        resultLauncher: ActivityResultLauncher<Intent>,
        photoType: String,
        maxPhotos: Int?,
        existingPhotos: List<DiaryPhoto>?,
        isFromShortcut: Boolean
    ) {
        // For example, maxPhotos = null gives maxPhotoSize 4, and existingPhotos = null gives an
        // empty selection.
        val selectPhotoIntentItem = SelectPhotoIntentItem(
            photoType = photoType,
            maxPhotoSize = maxPhotos ?: 4,
            selectedPhotos = existingPhotos ?: emptyList(),
            isFromFoodDiaryShortcut = isFromShortcut
        )
        // When the selector reports photo picker support, its intent is launched with no storage
        // permission request; otherwise the custom picker opens only after storage permission is
        // granted.
        if (viewModel.supportsPhotoPicker()) {
            resultLauncher.launch(viewModel.createSelectIntent(selectPhotoIntentItem))
        }
        else {
            permissionRequester.requestStorage {
                startPickerActivity(
                    selectPhotoIntentItem,
                    resultLauncher
                )
            }
        }
    }

    private fun startPickerActivity(
        selectItem: SelectPhotoIntentItem,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        val intent = viewModel.createPhotoActivityIntent(selectItem)
        // The picker slides in from the right.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )
        resultLauncher.launch(intent, options)
    }

    fun takeFoodPhoto(
        fragment: BaseFragment,
        resultLauncher: ActivityResultLauncher<Intent>,
        shouldShowGalleryButton: Boolean,
        isFromShortcut: Boolean
    ) {
        // FoodRecognitionActivity opens only after camera permission is granted.
        AppPermissionRequester(fragment).requestTakePhoto {
            launchFoodRecognition(fragment, shouldShowGalleryButton, isFromShortcut, resultLauncher)
        }
    }

    private fun launchFoodRecognition(
        fragment: BaseFragment,
        shouldShowGalleryButton: Boolean,
        isFromShortcut: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        val photoPath = FileUtils.getStorageFile(
            context = this.context,
            type = "photo",
            fileName = FileUtils.createFileName("photo", "food")
        ).absolutePath
        // False when the fragment has no arguments or the key is absent.
        val isFromFoodAI = fragment.arguments?.getBoolean("ARGUMENT_IS_FROM_FOOD_AI_MODAL_WINDOW") ?: false
        val intent = FoodRecognitionActivity.newTakePhotoIntent(
            context = this.context,
            intent = FoodRecognitionIntent.TakePhoto(
                photoPath,
                isFromFoodAI,
                shouldShowGalleryButton
            ),
            isFromShortcut
        )
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.slide_in_bottom,
            R.anim.slide_out_bottom
        )
        // Set right before launch, so onCaptureResult on this instance compresses or deletes the
        // same path the recognition activity was given.
        currentPhotoPath = photoPath
        resultLauncher.launch(intent, options)
    }

    private fun showTakePhoto(
        permissionRequester: AppPermissionRequester,
        resultLauncher: ActivityResultLauncher<Intent>,
        photoType: String,
        photoHint: String?
    ) {
        // The camera intent is built only after permission is granted, so no file path is reserved
        // when permission is denied.
        permissionRequester.requestTakePhoto {
            launchCameraIntent(photoType, photoHint, resultLauncher)
        }
    }

    fun takePhotoFromActivity(
        activity: BaseActivity,
        resultLauncher: ActivityResultLauncher<Intent>,
        photoType: String,
        photoHint: String? = null
    ) {
        showTakePhoto(
            AppPermissionRequester(activity),
            resultLauncher,
            photoType,
            photoHint
        )
    }

    fun takePhotoFromFragment(
        fragment: BaseFragment,
        resultLauncher: ActivityResultLauncher<Intent>,
        photoType: String,
        photoHint: String? = null
    ) {
        showTakePhoto(
            AppPermissionRequester(fragment),
            resultLauncher,
            photoType,
            photoHint
        )
    }
}
