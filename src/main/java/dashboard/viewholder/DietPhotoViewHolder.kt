/*
 * Binds one diet photo into a list row. The photo URL is loaded into the image view, with a
 * default image used as the placeholder and on error. The date label is filled in and shown, or
 * hidden, according to the item's flag. The bound photo is kept so that a tap on the row can hand
 * it to the listener.
 */
package dashboard.viewholder

import android.view.View
import app.binding.DietPhotoBinding
import app.format2.formatSkeleton
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.diet.DietPhoto
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class DietPhotoViewHolder(
    private val binding: DietPhotoBinding,
    private val photoClickListener: PhotoClickListener
) : ItemViewHolder<DietPhoto>(binding.root) {

    interface PhotoClickListener {
        fun onPhotoSelected(photo: DiaryPhoto)
        fun onPositionClicked(position: Int)
    }

    init {
        // Registered once at construction, the handler reads the photo field at tap time, so it
        // reports the last bound photo and ignores taps made before any bind.
        binding.root.setOnClickListener(::onPhotoClicked)
    }

    private var photo: DiaryPhoto? = null

    private fun onPhotoClicked(view: View) {
        val selectedPhoto = photo ?: return
        photoClickListener.onPhotoSelected(selectedPhoto)
    }

    override fun bind(data: DietPhoto) {
        this.photo = data.photo
        ImageLoader.from(itemView.context)
            .loadUrl(data.photo.getSafePhotoUrl())
            .errorRes(R.drawable.default_photo)
            .placeholderRes(R.drawable.default_photo)
            .useOriginal()
            .into(binding.imageFoodPhoto)

        if (data.isShowDate) {
            binding.textPhotoDate.text = formatSkeleton(data.diaryDate, "date")
            binding.textPhotoDate.showWithTransition()
        } else {
            binding.textPhotoDate.hideWithTransition()
        }
    }
}
