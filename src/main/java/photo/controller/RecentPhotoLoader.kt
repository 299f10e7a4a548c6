/*
 * Pages through the JPEG and PNG images in external MediaStore, newest added first. Each row
 * becomes a DiaryListItem2.PhotoItem wrapping a DiaryPhoto with its content URI. The constructor
 * runs the query on the constructing thread and keeps the cursor open. Each requestPhotos call
 * reads the next 99-row page on the background executor, then posts a copy to the main executor
 * with a first-page flag. close cancels background work and closes the cursor, so it must come
 * after the last request.
 */
package photo.controller

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.diary3.DiaryListItem2
import com.h2.models.diary.DiaryPhoto
import executors.AppExecutors

class RecentPhotoLoader(
    private val context: Context
) {
    companion object {
        const val MAX_PREFETCH_PAGES = 8
    }
    /**
     * Stays open between pages; when the query returns null, loadPage returns without ever calling
     * onLoaded.
     */
    private var cursor: Cursor? = null
    private var totalCount = 0
    private val mAppExecutor: AppExecutors = AppExecutors()
    private val mPhotosToLoad = ArrayList<DiaryListItem2>()
    /**
     * 1-based, and advanced by every loadPage call that has a cursor.
     */
    private var mPageNum = 1

    init {
        // The query runs on whichever thread constructs the loader.
        queryImages()
    }

    private fun queryImages() {
        val columns = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_TAKEN
        )
        val mimetypeColumn = MediaStore.Images.Media.MIME_TYPE
        // The two placeholders are bound to the JPEG and PNG types in selectionArgs.
        val selection = "$mimetypeColumn=? or $mimetypeColumn=?"
        val selectionArgs = arrayOf("image/jpeg", "image/png")
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            columns,
            selection,
            selectionArgs,
            sortOrder,
        )
        totalCount = cursor?.count ?: 0
    }

    private fun loadPage(
        onLoaded: (
            list: List<DiaryListItem2>,
            isFirstPage: Boolean
        ) -> Unit
    ) {
        val cursor = cursor ?: return
        mPhotosToLoad.clear()

        // Each page holds 99 photos
        val end = mPageNum * 99
        for (i in (mPageNum - 1) * 99..<end) {
            if (i >= totalCount)
                break

            // Rows the cursor cannot move to are skipped, not added as empty items.
            if (cursor.moveToPosition(i)) {
                val photoId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    photoId
                )
                val dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))

                val diaryPhoto = DiaryPhoto()
                diaryPhoto.localUrl = contentUri.toString()
                // A non-positive DATE_TAKEN leaves takenTime at the DiaryPhoto default.
                if (dateTaken > 0) {
                    diaryPhoto.takenTime = dateTaken
                }
                val item = DiaryListItem2.PhotoItem(diaryPhoto)
                mPhotosToLoad.add(item)
            }
        }
        val isFirstPage = mPageNum == 1
        mPageNum++
        val page = ArrayList(mPhotosToLoad)
        mAppExecutor.mainExecutor().execute { onLoaded(page, isFirstPage) }
    }

    fun requestPhotos(
        onLoaded: (
            list: List<DiaryListItem2>,
            isFirstPage: Boolean
        ) -> Unit
    ) {
        mAppExecutor.backgroundExecutor().execute { loadPage(onLoaded) }
    }

    fun close() {
        // Background work is cancelled before the cursor is closed, so cancelled page loads do not
        // start against the closed cursor.
        mAppExecutor.backgroundExecutor().cancel()
        cursor?.close()
    }
}
