package choiceadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.h2.viewholder.SingleChoiceViewHolder

/** The rows of a single-choice list: one title a row; a tap reports the row's position. */
class SingleChoiceAdapter(
    private val listener: SingleChoiceItemListener,
) : RecyclerView.Adapter<SingleChoiceViewHolder>() {

    interface SingleChoiceItemListener {
        fun onItemSelected(position: Int)
    }

    private var titles: List<String> = emptyList()

    fun setTitles(titles: List<String>?) {
        this.titles = titles ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SingleChoiceViewHolder(parent, listener)

    override fun onBindViewHolder(holder: SingleChoiceViewHolder, position: Int) = holder.bind(titles[position])

    override fun getItemCount() = titles.size
}
