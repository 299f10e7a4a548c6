/*
 * Lays out a day's diet screen from a mixed list of DietDailyItem subtypes, each shown by its own
 * view holder. getItemViewType gives each item class a fixed code from 1 to 6. onCreateViewHolder
 * turns that code into a binding plus holder and wires in the matching listener from the
 * constructor. Meal items and empty meal items share one layout and holder, but the empty variant
 * is inflated under a different theme. The codes in both methods must stay in step, because a code
 * with no branch throws IllegalArgumentException.
 */
package dashboard.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DietJaldaDorBinding
import app.binding.DietDailyMealBinding
import app.binding.DietMealTypeBinding
import app.binding.DietSettingsTargetBinding
import app.binding.ItemDietDailySummaryBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.diet.DietJaldaDorItem
import com.h2.dashboard.model.diet.DietDailyItem
import com.h2.dashboard.model.diet.DietMealItem
import com.h2.dashboard.model.diet.DietMealOverviewItem
import com.h2.dashboard.model.diet.DietSummaryItem
import com.h2.dashboard.model.diet.DietTargetSettingsItem
import com.h2.dashboard.model.diet.EmptyDietMealItem
import com.evvezo.android.h2syncapp.R
import dashboard.viewholder.DietDailyJaldaDorViewHolder
import dashboard.viewholder.DietGoalsViewHolder
import dashboard.viewholder.DietMealOverviewViewHolder
import dashboard.viewholder.DietMealViewHolder
import dashboard.viewholder.DietPhotoViewHolder
import dashboard.viewholder.DietSummaryViewHolder
import app.ui.base.BaseListAdapter

/**
 * Each listener goes only to the holder type named in its declared type, and all holders of that
 * type share it.
 */
internal class DietDailyAdapter(
    private val targetSettingsClickListener: DietGoalsViewHolder.Listener,
    private val jaldaDorClickListener: DietDailyJaldaDorViewHolder.AdClickListener,
    private val mealTypeClickListener: DietMealOverviewViewHolder.MealTypeClickListener,
    private val summaryClickListener: DietSummaryViewHolder.DietItemListener,
    private val photoClickListener: DietPhotoViewHolder.PhotoClickListener,
) : BaseListAdapter<DietDailyItem>() {

    /**
     * The when has no else branch, so it compiles only while it covers every DietDailyItem
     * subtype. A null item at this position fails the !! with a NullPointerException. A new
     * subtype needs both a code here and a branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)!!) {
        is DietJaldaDorItem -> 1
        is DietMealOverviewItem -> 2
        is DietSummaryItem -> 3
        is DietMealItem -> 4
        is EmptyDietMealItem -> 5
        is DietTargetSettingsItem -> 6
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DietDailyItem>, position: Int) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DietDailyItem> = when (viewType) {
        1 -> DietJaldaDorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { DietDailyJaldaDorViewHolder(binding = it, clickListener = jaldaDorClickListener) }
        // For example, a DietMealOverviewItem gets code 2 and becomes a DietMealOverviewViewHolder
        // wired to mealTypeClickListener.
        2 -> DietMealTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { DietMealOverviewViewHolder(binding = it, clickListener = mealTypeClickListener) }
        3 -> ItemDietDailySummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { DietSummaryViewHolder(binding = it, listener = summaryClickListener) }
        4 -> DietDailyMealBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { DietMealViewHolder(binding = it, photoClickListener = photoClickListener) }
        // Uses the same layout and holder as code 4, but the inflater comes from a
        // ContextThemeWrapper with R.style.DietDailyEmpty. Theme attributes that the layout
        // resolves are therefore taken from that style for EmptyDietMealItem rows.
        5 -> DietDailyMealBinding
            .inflate(
                LayoutInflater.from(ContextThemeWrapper(parent.context, R.style.DietDailyEmpty)),
                parent,
                false
            )
            .let { DietMealViewHolder(binding = it, photoClickListener = photoClickListener) }
        6 -> DietSettingsTargetBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { DietGoalsViewHolder(binding = it, listener = targetSettingsClickListener) }
        else -> throw IllegalArgumentException()
    }

    companion object
}
