/*
 * Shows diet photos in DietPhotoViewHolder rows that all share one photoClickListener, and can cap
 * how many rows are reported through the expanded flag.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DietPhotoBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.diet.DietPhoto
import dashboard.viewholder.DietPhotoViewHolder
import app.ui.base.BaseListAdapter

internal class DietPhotoAdapter(
    private val photoClickListener: DietPhotoViewHolder.PhotoClickListener
) : BaseListAdapter<DietPhoto>() {

    /**
     * Starts true, so every item counts until a caller sets it to false; getItemCount reads it on
     * every call.
     */
    var expanded: Boolean = true

    // When collapsed, at most 30 photos are shown
    override fun getItemCount(): Int {
        // For example, with 45 photos a collapsed list reports 30 and an expanded one reports all
        // 45; with 12 photos both report 12.
        return if (expanded) super.getItemCount() else super.getItemCount().coerceAtMost(30)
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DietPhoto>, position: Int) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DietPhoto> = DietPhotoBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ).let { DietPhotoViewHolder(binding = it, photoClickListener = photoClickListener) }

    companion object
}
