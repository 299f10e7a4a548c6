/*
 * Renders one lab test row with its localized name and a favorite icon chosen by isFavorite. Taps
 * are forwarded to LabTestListener together with the bound test. The click handlers are set once
 * in init and read the last bound item.
 */
package app.lab.holders

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import app.decor.LabTestListener
import app.lab.model.LabTestCategoryEntry
import app.lab.model.LabTestItem
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R
import app.binding.LabtestCategoryItemBinding

class LabTestItemViewHolder(
    private val binding: LabtestCategoryItemBinding,
    private val labTestItemClickListener: LabTestListener
) : ItemViewHolder<LabTestCategoryEntry>(binding.root) {
    /**
     * Null before the first LabTestItem is bound, so clicks until then do nothing. Binding another
     * entry type keeps the previous item.
     */
    private var item: LabTestItem? = null

    init {
        with  (binding) {
            imageFavorite.setOnClickListener { onFavoriteClicked() }
            root.setOnClickListener { onItemClicked() }
        }
    }

    /**
     * A tap on the favorite icon always reports the test as added, whatever its current favorite
     * state.
     */
    private fun onFavoriteClicked() {
        item?.also { labTestItemClickListener.onLabTestAdded(it.labTest) }
    }
    private fun onItemClicked() {
        // A tap elsewhere on the row reports the test as removed.
        item?.also { labTestItemClickListener.onLabTestRemoved(it.labTest) }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: LabTestCategoryEntry) {
        if (data is LabTestItem) {
            val context = itemView.context
            binding.textLabtestDisplayName.text = data.labTest.getLocalizedName(context)
            val image = if (data.isFavorite) {
                R.drawable.ic_labdata_favorite_selected
            } else {
                R.drawable.ic_labdata_favorite_unselected
            }
            binding.imageFavorite.setImageDrawable(
                    ContextCompat.getDrawable(context, image)
            )
            item = data
        }
    }
}
