/*
 * Saves a remote image to public media storage on a background dispatcher and returns the outcome
 * as a Result.
 */
package app.media

import android.net.Uri
import com.h2.models.diary.annotations.PhotoType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for downloading remote images to the user's public media storage.
 */
class ImageRepository(
    private val localDataSource: MediaStoreSaver,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * runCatching turns any exception from the saver into a failed Result. The title becomes the
     * relative directory, and the display name comes from PhotoType with the base "downloaded".
     */
    suspend fun downloadImageToGallery(source: String, title: String): Result<Uri> =
        withContext(dispatcher) {
            runCatching {
                localDataSource.saveImageToGallery(
                    imageUrl = source,
                    displayName = PhotoType.toFileName("downloaded"),
                    relativeDir = title,
                )
            }
        }
}
