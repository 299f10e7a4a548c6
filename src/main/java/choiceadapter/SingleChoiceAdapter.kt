package choiceadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.h2.viewholder.SingleChoiceViewHolder
import h2.com.basemodule.viewholder.BaseViewHolder

/** The rows of a single-choice list: one title a row; a tap reports the row's position. */
class SingleChoiceAdapter(
    private val listener: SingleChoiceItemListener,
) : RecyclerView.Adapter<BaseViewHolder<String>>() {

    interface SingleChoiceItemListener {
        fun onItemSelected(position: Int)
    }

    private var titles: List<String> = emptyList()

    fun setTitles(titles: List<String>?) {
        this.titles = titles ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> =
        SingleChoiceViewHolder(parent, listener)

    override fun onBindViewHolder(holder: BaseViewHolder<String>, position: Int) = holder.bind(titles[position])

    override fun getItemCount() = titles.size
}
