/*
 * Wraps an image slide controller for the diary and opens a preview sheet dialog when a photo is
 * tapped. bindView must run first: setPhotos and addPhotos go through the nullable controller and
 * are skipped while it is null. Edit mode decides both whether the add-photo callback reaches the
 * controller and whether the dialog allows deletion. Changes made in the dialog flow back through
 * onPhotoDeleted, and dispose dismisses any open dialog and drops the controller.
 */
package app.diary.photo2

import android.content.Context
import androidx.annotation.DrawableRes
import app.binding.PhotoTabsBinding
import ui.controllers.ImageSlideController
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import app.dialogs.SheetDialogs
import app.diary.ui3.PhotoPreviewDialog

/**
 * Present PhotoController and dialog of Diary.
 *
 * @property context Context
 * @property isEditMode Boolean
 * @property onAddPhotoClick Function0<Unit>?
 * @property onPhotoDeleted Function1<List<DiaryPhoto>, Unit>?
 */
class DiaryPhotoViewImpl(
    private val context: Context,
    private val isEditMode: Boolean,
    private val onAddPhotoClick: (() -> Unit)? = null,
    private val onPhotoDeleted: ((List<DiaryPhoto>) -> Unit)? = null
) : DiaryPhotoView {

    /**
     * Null before bindView and after dispose.
     */
    private var photoController: ImageSlideController? = null
    /**
     * Kept so dispose can dismiss the open preview; cleared on cancel or dispose.
     */
    private var dialog: PhotoPreviewDialog? = null

    // --- Configuration Constants ---
    @DrawableRes
    private val placeholderRes = R.drawable.bg_prescription_default
    /**
     * Handed to the controller as its photo limit.
     */
    private val maxPhotoCount = 10

    /**
     * One listener shared by every dialog that showPhotoDialog builds.
     */
    private val dialogListener: PhotoPreviewDialog.PhotoListener =
        object : PhotoPreviewDialog.PhotoListener {
            override fun onCancelled() {
                dialog = null
            }

            // A null list is ignored; otherwise the full list from the dialog is passed to
            // onPhotoDeleted.
            override fun onPhotosChanged(diaryPhotoList: List<DiaryPhoto>?) {
                diaryPhotoList?.let { onPhotoDeleted?.invoke(it) }
            }
        }

    override fun dispose() {
        dialog?.dismiss()
        dialog = null
        photoController = null
    }

    /**
     * Each call replaces the previous controller; outside edit mode the controller receives no
     * add-photo callback.
     */
    override fun bindView(binding: PhotoTabsBinding) {
        photoController = ImageSlideController.create(
            binding = binding,
            defaultImageResId = placeholderRes,
            maxPhotoCount = maxPhotoCount,
            onPhotoClick = { diaryPhoto, selectedPhotoList ->
                // Opens the preview dialog for the clicked photo
                showPhotoDialog(diaryPhoto, selectedPhotoList)
            },
            onAddPhotoClick = if (isEditMode) onAddPhotoClick else null
        )
    }

    override fun setPhotos(photoList: List<DiaryPhoto>) {
        photoController?.setPhotos(photoList)
    }

    override fun addPhotos(photoList: List<DiaryPhoto>) {
        // Goes through the controller's bind, unlike setPhotos, which calls the controller's
        // setPhotos.
        photoController?.bind(photoList)
    }


    /**
     * Edit mode maps to CAN_DELETE, otherwise ONLY_VIEW; both the tapped photo and the list it
     * came from go to the builder.
     */
    private fun showPhotoDialog(diaryPhoto: DiaryPhoto, selectedPhotoList: List<DiaryPhoto>) {
        val photoMode =
            if (isEditMode) PhotoPreviewDialog.DeleteMode.CAN_DELETE else PhotoPreviewDialog.DeleteMode.ONLY_VIEW
        val dialogBuilder = PhotoPreviewDialog.Builder(context, dialogListener)
            .setPhotos(selectedPhotoList)
            .setPhoto(diaryPhoto)
            .setMode(photoMode)
            .setMultiple(true)
        dialog = SheetDialogs.createPresenter(dialogBuilder.build())
        dialog?.show()
    }

    companion object
}
