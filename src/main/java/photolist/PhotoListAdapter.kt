/*
 * Shows diary photo items in a RecyclerView with two row kinds: photo grid rows and a loading row.
 * New data arrives through submitPhotoList, which diffs the held items against the new list with
 * PhotoDiffCallback and then stores the new list. Taps on photo rows are passed to onItemClicked.
 */
package photolist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.PhotoLoadingBinding
import app.binding.PhotoRowGridBinding
import app.diary3.DiaryListItem2
import app.photo.LoadMoreViewHolder
import app.photo.PhotoViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder

class PhotoListAdapter(
    private val onItemClicked: (DiaryListItem2.PhotoItem) -> Unit
) : BaseListAdapter<DiaryListItem2>() {

    /**
     * The callback holds this adapter so the diff result can notify it directly.
     */
    private val diffCallback = PhotoDiffCallback(this)

    /**
     * If a position has no item, this throws rather than returning a fallback view type.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.itemType
        ?: throw IllegalArgumentException("Illegal PhotoListItem type")

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryListItem2>, position: Int) {
        // A position without an item is left unbound.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    // view type 0 is a photo row, any other type is the loading row
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 0) {
            PhotoRowGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .run { PhotoViewHolder(this, onItemClicked) }
        } else {
            PhotoLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .run { LoadMoreViewHolder(this) }
        }

    fun submitPhotoList(newList: List<DiaryListItem2>) {
        // The diff is taken against the items currently held, before setItems replaces them.
        diffCallback.updateList(getItems(), newList)
        setItems(newList)
    }
}
