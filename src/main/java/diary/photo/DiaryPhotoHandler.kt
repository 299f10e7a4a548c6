/*
 * Turns diary photos into local File copies. A photo stored on the phone is copied to a new file.
 * A photo held on the server is downloaded through the image loader and then copied the same way.
 * Remote downloads block the calling thread on a CountDownLatch until the loader reports success
 * or failure. mapPhotoFiles does this for a batch of photos, and the two suspend functions handle
 * single lookups on the IO dispatcher.
 */
package diary.photo

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import app.files3.FileUtils
import com.h2.models.diary.DiaryPhoto
import imageloader.ImageLoader
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DiaryPhotoHandler(private val context: Context) {

    // Local photos are copied first; remote ones are downloaded only when no local copy was made
    fun mapPhotoFiles(
        notePhotoList: List<DiaryPhoto>,
        foodPhotoList: List<DiaryPhoto>
    ): HashMap<DiaryPhoto, File> {
        val photoFileMap = hashMapOf<DiaryPhoto, File>()
        // Note photos come before food photos, and only photos passing isIdNotExisted are handled.
        val filterList = (notePhotoList + foodPhotoList).filter { it.isIdNotExisted() }

        filterList.forEach { photo ->
            var file: File? = null

            if (photo.isPhotoFromLocalPhone()) {
                file = localPhotoFile(photo)
            }

            if (file == null && photo.isPhotoFromServer()) {
                file = downloadRemotePhoto(RemotePhoto(photo.photoType, photo.photoUrl))
            }

            // A photo that yields no file in either way is left out of the map rather than mapped
            // to null.
            file?.let { photoFileMap[photo] = it }
        }

        return photoFileMap
    }

    suspend fun getLocalFoodPhotoFiles(photoList: List<DiaryPhoto>) = withContext(Dispatchers.IO) {
        photoList.filter { it.isPhotoFromLocalPhone() }
            .mapNotNull { photo -> localPhotoFile(photo) }
    }

    suspend fun resolveFoodPhotoFile(photo: DiaryPhoto) = withContext(Dispatchers.IO) {
        if (photo.isPhotoFromLocalPhone()) {
            // If the local file no longer exists, control falls through to the server download
            // when the photo has a URL.
            val localFile = File(photo.localUrl)
            if (localFile.exists()) {
                val newFileName = FileUtils.createFileName("photo", "food")
                return@withContext FileUtils.copyPhotoFromUri(context, Uri.fromFile(localFile), newFileName)
            }
        }

        if (photo.isPhotoFromServer()) {
            return@withContext downloadRemotePhoto(RemotePhoto("food", photo.photoUrl))
        }

        return@withContext null
    }

    /**
     * The single photo is wrapped in a list; the first result, or null if none came back, is the
     * copy.
     */
    private fun localPhotoFile(photo: DiaryPhoto) =
        FileUtils.collectLocalPhotoFiles(context, listOf(photo)).firstOrNull()

    private fun imageLoader() = ImageLoader.with(context)

    private fun fetchRemotePhoto(
        remotePhoto: RemotePhoto,
        processedPhotoLatch: CountDownLatch,
        onAddPhoto: (photo: File) -> Unit
    ) {
        // The latch is counted down on both success and failure. On success it happens only after
        // onAddPhoto runs, so the waiter sees the file already added. A failed copy still releases
        // the latch, with no file added.
        imageLoader()
            .asFile(remotePhoto.photoUrl)
            .intoTarget(object : CustomTarget<File>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Nothing to do here
                }

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    val photoUri = Uri.fromFile(resource)
                    val newPhotoFileName = FileUtils.createFileName("photo", remotePhoto.photoType)
                    FileUtils.copyPhotoFromUri(context, photoUri, newPhotoFileName)?.let {
                        onAddPhoto(it)
                    }
                    processedPhotoLatch.countDown()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    processedPhotoLatch.countDown()
                }
            })
    }

    // Blocks the calling thread until the image load has succeeded or failed
    private fun downloadRemotePhoto(remotePhoto: RemotePhoto): File? =
        CountDownLatch(1).let { countDownLatch ->
            val photoFiles = arrayListOf<File>()
            fetchRemotePhoto(remotePhoto, countDownLatch) { photoFiles.add(it) }
            // Waits with no timeout until one of the two load callbacks fires.
            countDownLatch.await()
            return photoFiles.firstOrNull()
        }

    /**
     * photoType feeds the new file's name; photoUrl is what the loader fetches.
     */
    private data class RemotePhoto(val photoType: String, val photoUrl: String)
}
