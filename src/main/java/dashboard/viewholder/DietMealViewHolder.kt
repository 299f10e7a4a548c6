/*
 * Binds one meal card in the diet daily list: a title, a blood glucose trend section, a nutrition
 * summary, a food list and a photo grid with a load-more control. A DietMealItem is shown from its
 * data, while an EmptyDietMealItem fills a gray placeholder with a fixed breakfast title and no
 * photos. The food and photo adapters live as long as the holder and are refilled on every bind.
 * The load-more click and bind share currentMeal: the click flips isShowAllPhotos on that item and
 * asks the adapter to rebind this row, and bind then reapplies the flag to the adapter and the
 * control.
 */
package dashboard.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.chart.StateCalculator
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.units2.toMgPerDl
import app.util3.resolveThemeColor
import colorscheme.ColorScheme
import colorscheme.GreenColorScheme
import com.h2.dashboard.model.diet.DietDailyItem
import com.h2.dashboard.model.diet.DietMealItem
import com.h2.dashboard.model.diet.EmptyDietMealItem
import com.h2.diary.data.annotation.DiaryPeriodType
import com.evvezo.android.h2syncapp.R
import app.files3.UnitLabels
import app.binding.DietDailyMealBinding
import dashboard.adapter.BaseFoodAdapter
import dashboard.adapter.DietPhotoAdapter
import glucose.GlucoseLevel
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import kotlin.math.abs

class DietMealViewHolder(
    private val binding: DietDailyMealBinding,
    photoClickListener: DietPhotoViewHolder.PhotoClickListener
) : ItemViewHolder<DietDailyItem>(binding.root) {

    /**
     * Item from the last DietMealItem bind. It is set to null for the placeholder, so the
     * load-more click then does nothing.
     */
    private var currentMeal: DietMealItem? = null
    /**
     * Both adapters are created once per holder and are refilled with setItems plus
     * notifyDataSetChanged in each bind.
     */
    private val foodAdapter = BaseFoodAdapter()
    private val photoAdapter = DietPhotoAdapter(photoClickListener)

    init {
        binding.recyclerFood.adapter = foodAdapter
        // Photo list setup: changed items are redrawn without the change animation (this step is
        // skipped if the animator is not a SimpleItemAnimator), the size is declared fixed, and
        // each photo gets a margin.
        binding.photoRecycler.adapter = photoAdapter
        (binding.photoRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.photoRecycler.setHasFixedSize(true)
        // Puts the xsmall margin on all four sides of each photo, so two neighbouring photos end
        // up twice that margin apart.
        binding.photoRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // getDimension gives a float that toInt truncates; for example, 7.5 px becomes 7.
                val margin = itemView.context.resources.getDimension(R.dimen.xsmall).toInt()
                outRect.top = margin
                outRect.bottom = margin
                outRect.left = margin
                outRect.right = margin
            }
        })
        binding.viewPhotoLoadMore.setOnClickListener {
            val meal = currentMeal ?: return@setOnClickListener
            // expanded gets the negated flag before the flag itself is flipped, so the adapter and
            // the item end on the same value.
            photoAdapter.expanded = !meal.isShowAllPhotos
            meal.isShowAllPhotos = !meal.isShowAllPhotos
            // Requests a rebind of this row, which rereads isShowAllPhotos to set expanded, expand
            // or collapse the control, and refresh the photos. With no bound adapter, nothing is
            // requested.
            bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
        }
    }

    /**
     * Maps a glucose level to a color int: the level picks a color resource from a fresh
     * NutritionColorResolver, and the context resolves it.
     */
    private fun getStateColor(state: GlucoseLevel, context: Context): Int {
        return ContextCompat.getColor(
            context,
            state.colorRes(NutritionColorResolver(context))
        )
    }

    /**
     * Returns the signed before-to-after change with one decimal, with the sign added by hand
     * because abs drops it. Before 120 and after 95.5 give "-" plus 24.5 formatted, before 90 and
     * after 130 give "+" plus 40 formatted, and equal values give "+" plus a formatted 0.
     */
    private fun formatDifference(gluBefore: Float, gluAfter: Float): String {
        return if (gluBefore > gluAfter) {
            "-" + formatFloat(abs(gluBefore - gluAfter), 1)
        } else if (gluBefore < gluAfter) {
            "+" + formatFloat(abs(gluBefore - gluAfter), 1)
        } else {
            "+" + formatInt(0)
        }
    }

    /**
     * Colors the change by its state: both readings go through toMgPerDl(unit),
     * StateCalculator.evaluateChange rates them with the same unit, and getStateColor turns the
     * resulting state into a color.
     */
    private fun getTrendColor(context: Context, gluBefore: Float, gluAfter: Float, unit: Int): Int {
        val differenceState = StateCalculator().evaluateChange(
            gluBefore.toMgPerDl(unit),
            gluAfter.toMgPerDl(unit),
            unit
        ).state
        return getStateColor(differenceState, context)
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun bind(data: DietDailyItem) {
        val context = itemView.context

        if (data is DietMealItem) {
            currentMeal = data
            binding.mealTitle.setText(DiaryPeriodType.toStringResId(data.periodType))

            // Blood glucose trend section
            val bg = data.glucose
            // A recycled holder may have had these six views set GONE by setGlucoseTrendVisible,
            // so they are made visible again before the cases below decide the rest.
            if (bg != null) {
                binding.imageGlucoseTrend.visibility = View.VISIBLE
                binding.textTrendWarning.visibility = View.VISIBLE
                binding.textGlucoseTrendTitle.visibility = View.VISIBLE
                binding.textGlucoseTrend.visibility = View.VISIBLE
                binding.textGlucoseTrendUnit.visibility = View.VISIBLE
                binding.layoutMealBeforeAfter.visibility = View.VISIBLE

                // The unit label, trend icon and icon background come from the glucose data
                // whenever glucose is present.
                binding.textGlucoseTrendUnit.setText(UnitLabels.getUnitLabelResId(bg.glucoseUnit))
                binding.imageGlucoseTrend.setImageResource(bg.getGlucoseTrendRes().glucoseTrendResId)
                binding.imageGlucoseTrend.setBackgroundResource(bg.getGlucoseTrendRes().glucoseBgResId)

                val beforeMealState = bg.stateGlucoseBefore
                val afterMealState = bg.stateGlucoseAfter
                val singleState = bg.stateGlucoseSingle

                // Cases are tried in this order: before and after together, after only, before
                // only, a single reading, then none. So an after reading outranks a before
                // reading, and both outrank the single one.
                if (beforeMealState != null && afterMealState != null) {
                    // The trend color reflects the change between the two readings, while each
                    // reading below keeps the color of its own state.
                    val trendColor = getTrendColor(
                        context,
                        beforeMealState.value,
                        afterMealState.value,
                        bg.glucoseUnit
                    )

                    showWithTransition(binding.layoutMealBeforeAfter)

                    binding.glucoseTrendBeforeMealTitle.setText(
                        bg.getGlucoseTrendBeforeResId(data.periodType)
                    )
                    binding.glucoseTrendBeforeMealText.text = formatFloat(beforeMealState.value, 1)
                    binding.glucoseTrendBeforeMealText.setTextColor(
                        getStateColor(beforeMealState.state, context)
                    )

                    binding.glucoseTrendAfterMealTitle.setText(
                        bg.getGlucoseTrendAfterResId(data.periodType)
                    )
                    binding.glucoseTrendAfterMealText.text = formatFloat(afterMealState.value, 1)
                    binding.glucoseTrendAfterMealText.setTextColor(
                        getStateColor(afterMealState.state, context)
                    )

                    // The large number shows the difference, not a reading; 110 to 150 shows "+"
                    // plus 40 formatted to one decimal.
                    binding.textGlucoseTrend.text = formatDifference(
                        beforeMealState.value,
                        afterMealState.value
                    )
                    binding.textGlucoseTrend.setTextColor(trendColor)
                    binding.textGlucoseTrendUnit.setTextColor(trendColor)
                    binding.textGlucoseTrendTitle.setText(bg.getTrendTitleResId(data.periodType))
                    // Padding is reset to 0 here because the single-reading cases pad the icon
                    // with medium_normal, and a recycled holder keeps that padding.
                    binding.imageGlucoseTrend.setPadding(0, 0, 0, 0)

                    // 顯示提醒文字
                    when (bg.getGlucoseTrendRes().glucoseTrendResId) {
                        // The warning follows the icon chosen by getGlucoseTrendRes. The high icon
                        // gets the orange background and high text, the down icon gets the purple
                        // background and low text, and any other icon hides the warning.
                        R.drawable.ic_diet_glucose_trend_high -> {
                            showWithTransition(binding.textTrendWarning)
                            binding.textTrendWarning.setBackgroundResource(R.drawable.bg_orange_trend_warning)
                            binding.textTrendWarning.text = context.getString(R.string.diet_bg_differ_high)
                        }

                        R.drawable.ic_diet_glucose_trend_down -> {
                            showWithTransition(binding.textTrendWarning)
                            binding.textTrendWarning.setBackgroundResource(R.drawable.bg_purple_trend_warning)
                            binding.textTrendWarning.text = context.getString(R.string.diet_bg_differ_low)
                        }

                        else -> {
                            hideWithTransition(binding.textTrendWarning)
                        }
                    }
                } else if (afterMealState != null) {
                    // After only: the large number shows the after reading itself in its own
                    // state's color, and the before/after layout and the warning are hidden.
                    val stateColor = getStateColor(afterMealState.state, context)

                    hideWithTransition(binding.layoutMealBeforeAfter)
                    hideWithTransition(binding.textTrendWarning)

                    binding.textGlucoseTrend.text = formatFloat(afterMealState.value, 1)
                    binding.textGlucoseTrendUnit.setTextColor(stateColor)
                    binding.textGlucoseTrend.setTextColor(stateColor)
                    binding.textGlucoseTrendTitle.setText(bg.getTrendTitleResId(data.periodType))
                    val padding = context.resources.getDimensionPixelSize(R.dimen.medium_normal)
                    binding.imageGlucoseTrend.setPadding(padding, padding, padding, padding)
                } else if (beforeMealState != null) {
                    // Before only works like after only, using the before reading.
                    val stateColor = getStateColor(beforeMealState.state, context)

                    hideWithTransition(binding.layoutMealBeforeAfter)
                    hideWithTransition(binding.textTrendWarning)

                    binding.textGlucoseTrend.text = formatFloat(beforeMealState.value, 1)
                    binding.textGlucoseTrendUnit.setTextColor(stateColor)
                    binding.textGlucoseTrend.setTextColor(stateColor)
                    binding.textGlucoseTrendTitle.setText(bg.getTrendTitleResId(data.periodType))
                    val padding = context.resources.getDimensionPixelSize(R.dimen.medium_normal)
                    binding.imageGlucoseTrend.setPadding(padding, padding, padding, padding)
                } else if (singleState != null) {
                    // The single reading is used only when neither a before nor an after reading
                    // is present.
                    val stateColor = getStateColor(singleState.state, context)

                    hideWithTransition(binding.layoutMealBeforeAfter)
                    hideWithTransition(binding.textTrendWarning)

                    binding.textGlucoseTrend.text = formatFloat(singleState.value, 1)
                    binding.textGlucoseTrendUnit.setTextColor(stateColor)
                    binding.textGlucoseTrend.setTextColor(stateColor)
                    binding.textGlucoseTrendTitle.setText(bg.getTrendTitleResId(data.periodType))
                    val padding = context.resources.getDimensionPixelSize(R.dimen.medium_normal)
                    binding.imageGlucoseTrend.setPadding(padding, padding, padding, padding)
                } else {
                    // Glucose data with no reading at all hides the section, as if there were no
                    // glucose.
                    setGlucoseTrendVisible(false)
                }
            } else {
                setGlucoseTrendVisible(false)
            }

            // Food nutrition info
            if (data.foodNutritionDiaryInfo == null) {
                // The nutrition view is filled only when info exists; setValue also gets whether
                // salt equivalent is supported.
                hideWithTransition(binding.viewNutrition)
            } else {
                binding.viewNutrition.setValue(
                    data.foodNutritionDiaryInfo,
                    data.isSaltEquivalentSupported
                )
                showWithTransition(binding.viewNutrition)
            }

            // Meal recycler
            if (data.foodList.isNotEmpty()) {
                // With an empty list, the adapter keeps the previous bind's items, but the list is
                // hidden.
                foodAdapter.setItems(data.foodList)
                foodAdapter.notifyDataSetChanged()
                showWithTransition(binding.recyclerFood)
            } else {
                hideWithTransition(binding.recyclerFood)
            }

            // Photo recycler
            photoAdapter.expanded = data.isShowAllPhotos
            // expanded was just set from the item, so the full refresh runs with that flag already
            // in place.
            photoAdapter.setItems(data.photoList)
            photoAdapter.notifyDataSetChanged()

            // Photo load more control
            if (data.isShowAllPhotos) {
                // The control's expanded look follows the flag, while isShouldShowLoadMore
                // separately decides whether it is shown at all.
                binding.viewPhotoLoadMore.expand()
            } else {
                binding.viewPhotoLoadMore.collapse()
            }
            if (data.isShouldShowLoadMore) {
                showWithTransition(binding.viewPhotoLoadMore)
            } else {
                hideWithTransition(binding.viewPhotoLoadMore)
            }
        } else if (data is EmptyDietMealItem) {
            // Placeholder: stateGlucoseBefore and stateGlucoseAfter must both be non-null, since
            // the !! reads throw a NullPointerException otherwise. Clearing the meal makes the
            // load-more click a no-op.
            currentMeal = null
            binding.mealTitle.setText(R.string.state_breakfast)
            binding.imageGlucoseTrend.visibility = View.VISIBLE
            binding.textGlucoseTrend.visibility = View.VISIBLE
            binding.textGlucoseTrendUnit.visibility = View.VISIBLE
            binding.layoutMealBeforeAfter.visibility = View.VISIBLE
            binding.imageGlucoseTrend.setImageResource(R.drawable.ic_diet_glucose_trend_gray)
            binding.imageGlucoseTrend.setBackgroundResource(R.drawable.bg_gray200_rectangle_with_corners)
            binding.textGlucoseTrend.text = formatDifference(
                data.stateGlucoseBefore!!.value,
                data.stateGlucoseAfter!!.value
            )
            binding.textGlucoseTrendUnit.setText(UnitLabels.getUnitLabelResId(data.glucoseUnit))
            binding.glucoseTrendBeforeMealText.text = formatFloat(data.stateGlucoseBefore!!.value, 1)
            binding.glucoseTrendAfterMealText.text = formatFloat(data.stateGlucoseAfter!!.value, 1)
            binding.glucoseTrendBeforeMealText.setTextColor(
                ContextCompat.getColor(context, R.color.gray_500)
            )
            binding.glucoseTrendAfterMealText.setTextColor(
                ContextCompat.getColor(context, R.color.gray_500)
            )

            foodAdapter.setItems(data.foodList)
            foodAdapter.notifyDataSetChanged()
            showWithTransition(binding.recyclerFood)
            // Photos are cleared so none from a previous meal remain, and the load-more control is
            // hidden below.
            photoAdapter.setItems(emptyList())
            photoAdapter.notifyDataSetChanged()
            binding.viewNutrition.setValue(
                data.foodNutritionDiaryInfo,
                data.isSaltEquivalentSupported
            )
            showWithTransition(binding.viewNutrition)

            hideWithTransition(binding.viewPhotoLoadMore)
        }
    }

    /**
     * Color scheme for getStateColor: high and low reuse GreenColorScheme, while normal and none
     * both return what resolveThemeColor gives for the theme's textColorPrimary.
     */
    private class NutritionColorResolver(
        private val context: Context
    ) : ColorScheme {

        private val greenScheme = GreenColorScheme()

        @ColorRes
        override fun getHighColorRes(): Int = greenScheme.getHighColorRes()

        @ColorRes
        override fun getLowColorRes(): Int = greenScheme.getLowColorRes()

        @SuppressLint("ResourceType")
        override fun getNormalColorRes(): Int = context.resolveThemeColor(android.R.attr.textColorPrimary, false)

        @SuppressLint("ResourceType")
        override fun getNoneColorRes(): Int = context.resolveThemeColor(android.R.attr.textColorPrimary, false)
    }

    /**
     * Sets the six trend views to VISIBLE or GONE together; the calls in this class pass only
     * false.
     */
    private fun setGlucoseTrendVisible(isVisible: Boolean) {
        binding.imageGlucoseTrend.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.textTrendWarning.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.textGlucoseTrendTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.textGlucoseTrend.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.textGlucoseTrendUnit.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.layoutMealBeforeAfter.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
