/*
 * Adapter for the insulin, steps and CGM spinner. Its closed view shows an icon for the selected
 * filter instead of a text label. Drop-down rows come from FilterAdapter's default text layout,
 * with highlighting.
 */
package app.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evvezo.android.h2syncapp.R

class ImageFilterAdapter(context: Context, filterList: List<Filter<Int>>,
                              currentFilter: Filter<Int>) :
    FilterAdapter<Int>(context = context, filterList = filterList, currentFilter = currentFilter) {

    private val filters = filterList

    private fun bindIcon(imageView: ImageView, position: Int) {
        val filter = filters.getOrNull(position)
        // A position outside the list gives a null filter, which falls through to the transparent
        // drawable.
        val resId = when(filter?.value) {
            0 -> R.drawable.ic_insulin_solid_circlebg
            1 -> R.drawable.ic_step_solid_circlebg
            2 -> R.drawable.ic_cgm_solid_circlebg
            else -> R.drawable.bg_transparent
        }

        imageView.setImageResource(resId)
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it contains image_icon; otherwise a fresh
        // item_image_filter is inflated.
        return convertView?.findViewById<ImageView>(R.id.image_icon)?.let {
            bindIcon(it, position)
            convertView
        } ?: kotlin.run {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_image_filter, parent, false)

            bindIcon(view.findViewById(R.id.image_icon), position)

            view
        }
    }
}
