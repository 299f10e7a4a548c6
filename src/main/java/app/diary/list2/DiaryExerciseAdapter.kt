/*
 * Maps each DiaryExerciseListItem to one of two row holders by its numeric type. Type 0 inflates
 * an ExerciseItemBinding for a DiaryExerciseItemViewHolder, and type 1 builds a
 * DiaryExerciseViewHolder from the parent alone. getItemViewType passes the item's type to
 * onCreateViewHolder, and onBindItem checks the same type again to cast the holder before binding,
 * so the two switches must stay in step. Both holders share the listener given to the constructor.
 */
package app.diary.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ExerciseItemBinding
import app.diary.ui.DiaryExerciseItemViewHolder
import app.diary.ui.DiaryExerciseListViewHolder
import app.diary.ui.DiaryExerciseViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryExerciseListItem

class DiaryExerciseAdapter(
    private val onDiaryExerciseListener: DiaryExerciseListViewHolder.DiaryExerciseListener
) : BaseListAdapter<DiaryExerciseListItem>() {

    /**
     * A null item throws here instead of falling back to a default type, so each position must
     * hold an item when RecyclerView asks for its type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type
            ?: throw IllegalArgumentException("Illegal DiaryExerciseListItem type")
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryExerciseListItem>, position: Int) {
        val item = getItem(position)
        item?.let {
            // The casts rely on onCreateViewHolder having built the matching holder for this type:
            // type 0 needs a DiaryExerciseItemViewHolder and type 1 a DiaryExerciseViewHolder, or
            // the cast throws ClassCastException.
            when (it.type) {
                0 -> {
                    (viewHolder as DiaryExerciseItemViewHolder).bind(it)
                }

                1 -> {
                    (viewHolder as DiaryExerciseViewHolder).bind(item)
                }

                else -> {
                    throw IllegalArgumentException("Illegal DiaryExerciseListItem type")
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DiaryExerciseListItem> {
        return when (viewType) {
            0 -> {
                // attachToRoot is false so RecyclerView, not the inflater, adds the row to the
                // parent.
                val binding: ExerciseItemBinding = ExerciseItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryExerciseItemViewHolder(binding, onDiaryExerciseListener)
            }

            1 -> {
                DiaryExerciseViewHolder(parent, onDiaryExerciseListener)
            }

            else -> {
                throw IllegalArgumentException("Illegal DiaryExerciseListItem type")
            }
        }
    }

}
