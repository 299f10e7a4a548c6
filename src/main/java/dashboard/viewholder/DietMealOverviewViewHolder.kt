/*
 * Shows four meal tiles (breakfast, lunch, dinner, snack) and forwards taps on them. The
 * constructor gives each tile a single-tap listener that passes a fixed meal-type string to
 * onMealTypeSelected, which notifies the click listener and logs an analytics event. bind pushes
 * each recorded flag, with the same string, to its tile through setViews.
 */
package dashboard.viewholder

import app.analytics2.logEvent
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import com.h2.dashboard.model.diet.DietDailyItem
import com.h2.dashboard.model.diet.DietMealOverviewItem
import com.h2.diary.data.annotation.DiaryMealType
import app.binding.DietMealTypeBinding

/**
 * @brief diet meal type. It will only show a set of ListItems in recycler
 * view which indicates whether the User has recorded breakfast,
 * lunch, dinner and snack.
 **/
class DietMealOverviewViewHolder constructor(
    private val binding: DietMealTypeBinding,
    private val clickListener: MealTypeClickListener,
) : ItemViewHolder<DietDailyItem>(binding.root) {
    init {
        // Each tile passes the same string that bind gives it, so "snacks" is used for the snack
        // tile in both places.
        val function = ::onMealTypeSelected
        binding.layoutBreakfast.setOnSingleTapListener{function.invoke("breakfast")}
        binding.layoutLunch.setOnSingleTapListener{function.invoke("lunch")}
        binding.layoutDinner.setOnSingleTapListener{function.invoke("dinner")}
        binding.layoutSnack.setOnSingleTapListener{function.invoke("snacks")}
    }

    /**
     * The listener is called before the analytics event is logged.
     */
    private fun onMealTypeSelected(@DiaryMealType.Type type: String) {
        clickListener.onAddDiary(type)
        "tap_add_diary_in_diet_dashboard".logEvent()
    }

    override fun bind(data: DietDailyItem) {
        // Other DietDailyItem types return here and leave the tiles exactly as the last bind set
        // them.
        if (data !is DietMealOverviewItem) {
            return
        }

        with(binding) {
            layoutBreakfast.setViews(data.isBreakfastRecorded, "breakfast")
            layoutLunch.setViews(data.isLunchRecorded, "lunch")
            layoutDinner.setViews(data.isDinnerRecorded, "dinner")
            layoutSnack.setViews(data.isSnackRecorded, "snacks")
        }
    }

    /**
     * Receives the meal-type string of the tapped tile.
     */
    interface MealTypeClickListener {
        fun onAddDiary(@DiaryMealType.Type diaryMealType: String)
    }
}
