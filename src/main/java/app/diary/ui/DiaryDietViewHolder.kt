/*
 * Hosts the diet card of the diary list as Compose content inside a classic view holder. The
 * Compose tree is created once in init and draws from dietState, so bind only swaps the state
 * value and recomposition redraws the card. Compose callbacks write back the header, footer and
 * fiber badge views so the owner can read them later.
 */
package app.diary.ui

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import app.binding.DiaryDietItemBinding
import app.common.AppTheme
import app.diary.list2.DiaryPhotoListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryDietItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.diary.model.data.ElleViaPredictionState
import com.h2.food.model.data.BaseFood
import app.compose.ComposeViewSetup

class DiaryDietViewHolder(
    binding: DiaryDietItemBinding,
    internal val listener: OnEditDiaryListener,
    internal val dietListener: DiaryDietListener,
    internal val photoListener: DiaryPhotoListAdapter.PhotoListener,
) : ItemViewHolder<DiaryItem>(binding.root) {

    /**
     * These views are set from DietComposeContent callbacks and stay null until the card has
     * reported them.
     */
    var headerView: View? = null
        internal set
    var footerView: View? = null
        internal set
    var fiberBadgeView: View? = null
        internal set

    /**
     * neverEqualPolicy makes every assignment trigger recomposition, even when bind receives the
     * same item instance again after it was changed in place.
     */
    internal val dietState: MutableState<DiaryDietItem?> =
        mutableStateOf(value = null, policy = neverEqualPolicy())

    init {
        ComposeViewSetup.setup(binding.contentView)
        binding.contentView.setContent {
            AppTheme.Theme {
                DietComposeContent(this).renderContent()
            }
        }
    }

    override fun bind(data: DiaryItem) {
        if (data is DiaryDietItem) {
            dietState.value = data
        }
    }

    interface DiaryDietListener {
        fun onSpikePredictionClick(state: ElleViaPredictionState)
        fun onFoodItemClick(food: BaseFood)
        fun onAddFoodClick()
        fun onDeleteMealClick()
        fun onFoodEditClick(food: BaseFood)
        fun onAddPhotoClick()
        fun onMealTypeClick(type: String)
        fun onSpikePredictionEdit(state: ElleViaPredictionState)
        fun onEditMealClick()
        fun onShowFiberInfo()
        fun onFooterClick()
    }
}
