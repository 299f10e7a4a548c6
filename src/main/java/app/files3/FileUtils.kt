/*
 * Creates, locates, writes and deletes the app's files, picking external storage when it is
 * available and internal storage otherwise. Callers build a name with createFileName, turn it into
 * a path with getStorageFile or getCacheFile, then fill it through copyPhotoFromUri or
 * writeBytesToFile. Sharing and gallery export wrap files in content URIs through FileProvider or
 * MediaStore. Most failures are recorded through publish and returned as null rather than thrown.
 */
package app.files3

import app.analytics2.AppLogger
import app.analytics2.recordException as publish
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.files2.FileTypes
import androidx.core.content.FileProvider
import com.h2.medication.model.data.MedicinePicture
import com.h2.medication.model.data.PrescriptionPicture
import com.h2.models.diary.DiaryPhoto
import com.h2.models.diary.annotations.PhotoType
import com.evvezo.android.h2syncapp.R
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {

    private val TAG = FileUtils::class.java.simpleName

    //region private

    /**
     * Ensure cache directories exist, otherwise create it.
     */
    private fun ensureCacheDirs(context: Context) {
        // Creates the internal cache dir if needed, then the external one. If externalCacheDir is
        // null, it records an exception and stops without creating anything external; any thrown
        // exception is recorded and swallowed.
        try {
            if (!context.cacheDir.exists()) {
                context.cacheDir.mkdirs()
            }
            val externalCahceDir = context.externalCacheDir
            // The return inside run leaves ensureCacheDirs entirely, not just this expression.
            val existsExternal = externalCahceDir?.exists() ?: run {
                Exception("ExternalCacheDir is null").publish()
                return
            }
            if (!existsExternal) {
                context.externalCacheDir?.mkdirs()
            }
        } catch (ex: Exception) {
            ex.publish()
        }
    }

    /**
     * Make directory if it does not exist; return false only if that throws.
     */
    private fun ensureDir(exFile: File): Boolean {
        // The result of mkdirs is not checked, so a creation that returns false without throwing
        // still yields true.
        try {
            if (!exFile.exists()) {
                exFile.mkdirs()
            }
            return true
        } catch (ex: Exception) {
            ex.publish()
        }
        return false
    }

    //endregion

    /**
     * Builds a file name with the extension of [fileType]: photos are named by [photoType],
     * other types by the current date and time.
     */
    fun createFileName(fileType: String, photoType: String? = null): String {
        // For "photo", the name comes from PhotoType. For any other type it is a yyyyMMdd_HHmmss
        // timestamp plus the extension, so two calls within the same second produce the same name.
        val ext = FileTypes.getFileExtension(fileType)
        when (fileType) {
            "photo" -> if (photoType.isNullOrEmpty()) {
                // A photo name cannot be built without a photo type, so callers must pass
                // photoType whenever fileType is "photo".
                throw Exception("Missing photoType!")
            } else {
                return PhotoType.toFileName(photoType) + ext
            }
            else -> return SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ext
        }
    }

    @JvmStatic
    fun deleteFile(file: File) {
        // The delete result is ignored, and a missing file is a no-op.
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Get return cache dir from external/internal storage.
     * will return null if no cache root path is available
     */
    private fun getTypeCacheDir(context: Context, fileType: String): File? {
        // The external cache is used when media is mounted or storage is built in; otherwise the
        // internal cache is used. If the chosen dir is null, the method returns null.
        val cacheRootPath: String? = if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()
        ) {
            // Check if media is mounted or storage is built-in, if so, try and use cache dir
            // otherwise use internal cache dir
            context.externalCacheDir?.absolutePath
        } else {
            context.cacheDir?.absolutePath
        }
        var cacheDir: File? = null
        cacheRootPath?.let {
            cacheDir = File(it, FileTypes.getDirectoryName(fileType))
            // The cache roots are created first, and then the per-type subdirectory. Its creation
            // result is ignored, so the File is returned even if the directory could not be made.
            ensureCacheDirs(context)
            ensureDir(cacheDir!!)
        }
        return cacheDir
    }

    /**
     * Get content resolver.
     */
    private fun getResolver(context: Context): ContentResolver {
        return context.contentResolver
    }

    /**
     * Get File by type.
     * @param type file type
     * @param fileName Just File name (Ex. filename.jpg)
     */
    @JvmStatic
    fun getStorageFile(context: Context, type: String, fileName: String): File {
        // Uses the app-specific external files dir for the type's subdirectory. It falls back to
        // filesDir itself, without a type subfolder, when that dir is null or ensureDir returns
        // false.
        val externalCacheDir = context.getExternalFilesDir(FileTypes.getDirectoryName(type))
        ensureCacheDirs(context)

        val exDirNotAccess = externalCacheDir == null
        if (exDirNotAccess) {
            Exception("ExternalFile is null, use internal storage instead. Type: $type").publish()
        }
        // The || short-circuits, so the !! is only reached when externalCacheDir is non-null.
        val cacheRootPath = if (exDirNotAccess || !ensureDir(externalCacheDir!!)) {
            context.filesDir
        } else {
            externalCacheDir
        }
        return File(cacheRootPath, fileName)
    }

    /**
     * Metadata for a new gallery row: capture time in epoch milliseconds and a JPEG MIME type,
     * matching the JPEG compression in saveToGallery.
     */
    private fun buildImageValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        return values
    }

    /**
     * Get File by type.
     * @param type file type
     * @param fileName Just File name (Ex. filename.jpg)
     */
    fun getCacheFile(context: Context, type: String, fileName: String): File {
        // When getTypeCacheDir returns null, java.io.File treats the null parent as absent, and
        // the result is a relative path of just fileName.
        return File(getTypeCacheDir(context, type), fileName)
    }

    /**
     * Reads the whole source into memory, then writes it into the "photo" storage file. It returns
     * null if the resolver gives no stream or the write fails; exceptions from opening the stream
     * reach the caller.
     */
    fun copyPhotoFromUri(context: Context, photoUri: Uri, photoFileName: String): File? {
        val privatePhotoFile = FileUtils.getStorageFile(context, "photo", photoFileName)
        return getResolver(context).openInputStream(photoUri)?.use {
            val byteBuffer = it.readBytes()
            writeBytesToFile(byteBuffer, privatePhotoFile)
        }
    }

    // Remove all files from app private storage
    fun deleteAllFiles(context: Context) {
        // Recursively deletes each file type's external files dir, then both the internal and the
        // external cache trees.
        FileTypes.getFileTypes().forEach {
            context.getExternalFilesDir(FileTypes.getDirectoryName(it))?.let { file ->
                file.deleteRecursively()
            }
        }
        context.cacheDir.deleteRecursively()
        context.externalCacheDir?.deleteRecursively()
    }

    fun deleteDiaryPhoto(diaryPhoto: DiaryPhoto) {
        // The uploaded check (photoId > 0) comes first. Only unuploaded photos taken from the
        // local phone have their localUrl file deleted.
        when {
            diaryPhoto.photoId > 0 -> return // photo already uploaded
            !diaryPhoto.isPhotoFromLocalPhone() -> return // not able to delete photo from local phone
            else -> deleteFile(File(diaryPhoto.localUrl))
        }
    }

    fun deleteMedicinePicture(picture: MedicinePicture) {
        // Deletes whatever path url holds; nothing happens if no file is there.
        deleteFile(File(picture.url))
    }

    fun deletePrescriptionPicture(picture: PrescriptionPicture) {
        deleteFile(File(picture.url))
    }

    fun getFileUri(context: Context, file: File): Uri? {
        return try {
            // The authority is the file_provider_authorities string formatted with the package
            // name. FileProvider throws IllegalArgumentException when the file is outside its
            // configured paths, which is logged, recorded and turned into null.
            FileProvider.getUriForFile(
                context,
                context.getString(R.string.file_provider_authorities, context.packageName),
                file
            )
        } catch (exError: IllegalArgumentException) {
            val error = "Error FileUri: ${file.absolutePath}"
            AppLogger.errorWithCause(
                TAG,
                Exception(error, exError)
            )
            exError.publish(error)
            null
        }
    }

    /**
     * Collects private local diary photo files (not yet uploaded photos on local phone).
     */
    fun collectLocalPhotoFiles(context: Context, diaryPhotos: List<DiaryPhoto>?): ArrayList<File> {
        // A null list gives an empty result. Only unuploaded local-phone photos are kept, the same
        // ones deleteDiaryPhoto would delete.
        return ArrayList<File>().apply {
            diaryPhotos?.let {
                diaryPhotos
                    .filter { photo -> photo.photoId <= 0 && photo.isPhotoFromLocalPhone() }
                    .forEach { file ->
                        val localFile = File(file.localUrl)
                        // The file at localUrl is preferred when it exists. Otherwise the path is
                        // rebuilt from filename in photo storage without checking that it exists,
                        // and an empty filename skips the photo.
                        var photoFile: File? = if (localFile.exists()) {
                            localFile
                        } else {
                            var photoPrivateFile: File?
                            photoPrivateFile = if (file.filename.isNotEmpty()) {
                                getStorageFile(context, "photo", file.filename)
                            } else {
                                null
                            }
                            photoPrivateFile
                        }
                        photoFile?.let { add(it) }
                    }
            }
        }
    }

    suspend fun saveBitmapForSharing(context: Context, bitmap: Bitmap, fileName: String): Uri? =
        withContext(Dispatchers.IO) {
            // Shared images go in an "images" folder under the internal cache, and the work runs
            // on the IO dispatcher.
            val cachePath = File(context.cacheDir, "images")
            try {
                if (!cachePath.exists()) {
                    cachePath.mkdirs()
                }
                val file = File(cachePath, fileName)
                // An existing file with the same name is removed first, so repeated shares under
                // one name replace the old image.
                if (file.exists()) {
                    file.delete()
                }
                // PNG is lossless, so the quality value 100 has no effect here.
                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.flush()
                }
                // This authority is the package name plus ".fileprovider", which is built
                // differently from the resource-based authority in getFileUri.
                val contentUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                contentUri
            } catch (ex: Exception) {
                // Any failure, including an unmatched FileProvider path, is recorded and returns
                // null.
                ex.publish()
                null
            }
        }

    /**
     *  Saves a Bitmap holds JPEG with a full quality image in device gallery
     */
    fun saveToGallery(context: Context, bitmap: Bitmap, fileName: String? = null): Uri? {
        // Inserts a MediaStore row, then streams the bitmap into it as full-quality JPEG. The
        // finally block recycles the bitmap on success and failure alike, so callers must not use
        // it after this call.
        return try {
            val resolver = getResolver(context)
            val imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val imageDetails = buildImageValues()
            // Without a fileName, no DISPLAY_NAME is set and MediaStore chooses the name.
            fileName?.let { imageDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, it) }

            val imageUri = resolver.insert(imageCollection, imageDetails)
            if (imageUri != null) {
                getResolver(context).openOutputStream(imageUri)?.use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
            }
            imageUri
        } catch (ex: Exception) {
            AppLogger.error(TAG, "saveToGalleryAndGetUri error: ${ex.message}")
            ex.publish("saveToGalleryAndGetUri error: ${ex.message}")
            null
        } finally {
            bitmap.recycle()
        }
    }


    /**
     * Overwrites any existing content. It returns the same file on success, or null after
     * recording and logging a write failure.
     */
    fun writeBytesToFile(byteArray: ByteArray, file: File): File? {
        try {
            FileOutputStream(file).use { os ->
                os.write(byteArray)
                os.flush()
            }
        } catch (ex: Exception) {
            ex.publish()
            AppLogger.errorWithCause(
                TAG,
                Exception("Error when byteArray write to file.", ex)
            )
            return null
        }
        return file
    }

}
