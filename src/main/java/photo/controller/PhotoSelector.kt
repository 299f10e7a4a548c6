package photo.controller

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import app.country5.CountryRepository
import app.datetime.DateUtils2
import app.diary3.SelectPhotoIntentItem
import app.reminder.ReminderDialogs
import app.region.RegionConfigs
import app.analytics2.AppLogger
import com.h2.models.diary.DiaryPhoto
import com.h2.photo.view.activity.PhotoActivity
import app.files3.FileUtils
import app.imaging.ImageCompressor
import java.io.File
import java.io.Serializable
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoSelector(private val context: Context) {
    private val photoRepository by lazy { getRepository() }
    private var photoType: String = "normal"
    private var selectedPhotos: List<DiaryPhoto> = emptyList()
    private var allowTakenTimeUpdate = false

    /**
     * Copies selected photo from URI to local storage.
     * @param uri Source photo URI
     * @param photoType Photo type used for the file name
     * @return Copied file or null if failed
     */
    private fun copyPhotoFile(uri: Uri, photoType: String): File? {
        val dest = FileUtils.createFileName("photo", photoType)
        return FileUtils.copyPhotoFromUri(context, uri, dest)
    }

    /**
     * Queries photo capture time from MediaStore.
     * @param contentResolver ContentResolver
     * @param uri Photo URI
     * @return Capture timestamp or 0 if not found
     */
    private fun queryDateTaken(contentResolver: ContentResolver, uri: Uri): Long {
        // Stays 0 when the cursor is null or empty, or when the query throws.
        var dateTaken = 0L
        try {
            contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.Media.DATE_TAKEN),
                null, null,
                null
            )?.use { c ->
                if (c.moveToFirst()) {
                    val index = c.getColumnIndexOrThrow(
                        MediaStore.Images.Media.DATE_TAKEN
                    )
                    dateTaken = c.getLong(index)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.error(TAG, "Error getting date taken: ${e.message}")
        }
        return dateTaken
    }

    /**
     * @return true if device supports photo picker extension
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun hasPhotoPickerExtension(): Boolean {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2
    }

    /**
     * @return true if taken time update is allowed
     */
    private fun shouldUpdateTakenTime(
        diaryPhotoList: List<DiaryPhoto>,
        latestTakenTime: Long?
    ) = allowTakenTimeUpdate &&
            latestTakenTime != null &&
            !DateUtils2().isToday(Date(latestTakenTime)) &&
            diaryPhotoList.size != 1

    /**
     * Parses selected photos from intent.
     * @param extras Intent extra parameters
     * @param isShouldCreateFile If true, copies file to local storage
     * @return List of selected photos
     */
    private fun parseSelectedPhotos(
        extras: Bundle,
        isShouldCreateFile: Boolean
    ): List<DiaryPhoto> {
        val selectedPhotos: List<DiaryPhoto> = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getSerializable(
                "EXTRA_SELECTED_PHOTOS",
                Serializable::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            extras.getSerializable(
                "EXTRA_SELECTED_PHOTOS"
            )
        }?.let {
            // One element that is not a DiaryPhoto discards the whole list, so the result is empty
            // rather than partial.
            if (it is List<*> && it.all { item -> item is DiaryPhoto }) {
                it.filterIsInstance<DiaryPhoto>()
            } else null
        } ?: emptyList()
        return selectedPhotos.map { diaryPhoto ->
            val localUrl = diaryPhoto.localUrl
            // Only phone photos under the external images URI are copied; the others keep their
            // URL and only get originalLocalUrl.
            val absUrls = if (
                isShouldCreateFile
                && diaryPhoto.isPhotoFromLocalPhone()
                && diaryPhoto.localUrl.startsWith(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                )
            ) {
                copyPhotoFile(Uri.parse(localUrl), photoType)?.let {
                    ImageCompressor.compressFile(context, it)
                    // The copy's absolute path is used both as localUrl and as filePath.
                    arrayOf(it.absolutePath, it.absolutePath, it.name)
                }
            } else null
            if (absUrls != null) {
                val (absPath, _, fileName) = absUrls
                diaryPhoto.copy(
                    localUrl = absPath,
                    filename = fileName,
                    originalLocalUrl = localUrl
                )
            } else {
                diaryPhoto.copy(
                    originalLocalUrl = localUrl
                )
            }
        }
    }

    /**
     * Processes multiple selected photos from ClipData.
     * @param clipData ClipData containing multiple photos
     * @param isShouldCreateFile If true, copies files to local storage
     * @return List of processed photos
     */
    private suspend fun processMultiplePhotos(
        clipData: ClipData,
        isShouldCreateFile: Boolean
    ): List<DiaryPhoto> {
        val diaryPhotoList = mutableListOf<DiaryPhoto>()
        for (i in 0 until clipData.itemCount) {
            val item = clipData.getItemAt(i)
            val uri = item.uri
            diaryPhotoList.add(
                processSinglePhoto(uri, isShouldCreateFile)
            )
        }
        // A photo without takenTime counts as 0, so it never becomes the latest.
        val latestTakenTime =
            diaryPhotoList.maxOfOrNull { it.takenTime ?: 0L }
        // The dialog is offered only when files are copied, the shortcut flag is set, the latest
        // time is not today, and more than one photo was picked.
        return if (isShouldCreateFile && shouldUpdateTakenTime(
                diaryPhotoList,
                latestTakenTime
            )
        ) {
            // The reminder dialog is shown on the main thread because this function runs on the
            // caller's dispatcher, which is IO by default.
            val userTakenTime = withContext(Dispatchers.Main) {
                // latestTakenTime is non-null here because shouldUpdateTakenTime requires it.
                awaitTakenTimeUpdate(latestTakenTime!!)
            }
            for (photo in diaryPhotoList) {
                // Every photo gets the same time: now if the dialog was confirmed, otherwise the
                // latest taken time.
                photo.takenTime = userTakenTime
            }
            diaryPhotoList
        } else {
            diaryPhotoList
        }
    }

    /**
     * Processes selected photos from activity result.
     * @param intent Result intent
     * @param isShouldCreateFile If true, copies files to local storage
     * @param dispatcher Coroutine dispatcher (default: IO)
     * @return List of processed photos
     */
    suspend fun processSelectedPhotos(
        intent: Intent,
        isShouldCreateFile: Boolean = true,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ): List<DiaryPhoto> = withContext(dispatcher) {
        val result = mutableListOf<DiaryPhoto>()
        val uri = intent.data
        val clipData = intent.clipData
        // A single result sets data and a multi-selection sets clipData. Extras are read only when
        // both are absent, as in a PhotoActivity result.
        if (uri != null) {
            result.add(
                processSinglePhoto(uri, isShouldCreateFile)
            )
        } else if (clipData != null) {
            result += processMultiplePhotos(
                clipData,
                isShouldCreateFile
            )
        } else {
            intent.extras?.let {
                result += parseSelectedPhotos(it, isShouldCreateFile)
            }
        }
        // Photos passed to createSelectIntent come first and the new picks follow. If that method
        // was never called, only the new picks are returned.
        selectedPhotos + result
    }

    /**
     * Processes a single photo from URI.
     * @param uri Photo URI
     * @param isShouldCreateFile If true, copies file to local storage
     * @return Processed DiaryPhoto
     */
    private fun processSinglePhoto(uri: Uri, isShouldCreateFile: Boolean): DiaryPhoto {
        if (!isShouldCreateFile) {
            return createPhotoFromUri(uri)
        }
        // If the copy fails, the photo falls back to its URI and gets no taken time.
        val fileCopy = copyPhotoFile(uri, photoType) ?: return createPhotoFromUri(uri)
        ImageCompressor.compressFile(context, fileCopy)
        // The capture time is read from the source URI, since the local copy has no MediaStore
        // entry.
        val dateTaken = queryDateTaken(context.contentResolver, uri)
        return createPhotoFromFile(fileCopy, dateTaken, uri)
    }

    /**
     * Shows a dialog and waits for the taken time to use.
     * @param latestTakenTime Latest taken time
     * @return Current time if confirmed, otherwise latestTakenTime
     */
    private suspend fun awaitTakenTimeUpdate(latestTakenTime: Long): Long {
        // Confirming resumes with the current time; dismissing keeps latestTakenTime.
        return suspendCoroutine { cont ->
            ReminderDialogs.showPhotoReminder(
                context = context,
                onNowClicked = {
                    cont.resume(Date().time)
                },
                onPastClicked = {
                    cont.resume(latestTakenTime)
                },
                isCancelable = false
            )
        }
    }

    /**
     * Creates DiaryPhoto from URI only.
     */
    private fun createPhotoFromUri(uri: Uri): DiaryPhoto {
        return DiaryPhoto(localUrl = uri.toString(), originalLocalUrl = uri.toString())
    }

    /**
     * Creates DiaryPhoto from copied file.
     */
    private fun createPhotoFromFile(
        file: File,
        dateTaken: Long,
        uri: Uri
    ): DiaryPhoto {
        return DiaryPhoto(file).apply {
            // A date of 0 means the query failed, so the time DiaryPhoto(file) set is kept.
            dateTaken.takeIf { it > 0 }?.let { this.takenTime = it }
            originalLocalUrl = uri.toString()
        }
    }

    /**
     * Creates intent for PhotoActivity.
     * @param intentItem Intent configuration
     * @return Intent for PhotoActivity
     */
    fun createPhotoActivityIntent(
        intentItem: SelectPhotoIntentItem
    ): Intent {
        // photoType names the files copied from the next result, so it must be set before
        // processSelectedPhotos runs.
        photoType = intentItem.photoType
        return PhotoActivity.createSelectPhotoIntent(context, intentItem)
    }

    /**
     * Creates intent for photo selection.
     * @param intentItem Intent configuration
     * @return Intent for photo selection
     */
    fun createSelectIntent(
        intentItem: SelectPhotoIntentItem
    ): Intent {
        photoType = intentItem.photoType
        selectedPhotos = intentItem.selectedPhotos
        // This is the only place the flag is set, so the taken-time dialog depends on the last
        // select intent.
        allowTakenTimeUpdate =
            intentItem.isFromFoodDiaryShortcut
        val newIntent =
            if (SDK_INT >= Build.VERSION_CODES.R && hasPhotoPickerExtension()) {
                Intent(MediaStore.ACTION_PICK_IMAGES)
                    .apply {
                        // For example, max 9 with 3 already selected gives 6. A result of zero or
                        // less is raised to 1, and anything above the system maximum is lowered to
                        // it.
                        val limit = intentItem.maxPhotoSize -
                                intentItem.selectedPhotos.size
                        val maxLimit = MediaStore.getPickImagesMaxLimit()
                        val finalLimit = limit.coerceIn(1, maxLimit)
                        // With a limit of 1 the extra is left out, so the picker stays in
                        // single-select mode.
                        if (finalLimit > 1) {
                            putExtra(
                                MediaStore.EXTRA_PICK_IMAGES_MAX,
                                finalLimit
                            )
                        }
                        type = "image/*"
                    }
            } else {
                createPhotoActivityIntent(intentItem)
            }
        return newIntent
    }

    /**
     * @return true if photo picker is supported on this device
     */
    fun supportsPhotoPicker(): Boolean {
        return when {
            // From TIRAMISU on the picker is always available; on R and S it depends on the
            // extension version.
            SDK_INT >= Build.VERSION_CODES.TIRAMISU -> true
            SDK_INT >= Build.VERSION_CODES.R -> {
                hasPhotoPickerExtension()
            }

            else -> false
        }
    }

    private fun getRepository() = RegionConfigs.instance
        .getCnCountryConfig(
            CountryRepository
                .getInstance(context)
                .countryIso2
        )

    companion object {
        private const val TAG = "PhotoSelector"
    }
}
