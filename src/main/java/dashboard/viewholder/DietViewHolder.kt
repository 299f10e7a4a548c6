/*
 * Renders the diet card in one of three modes chosen by bind: today's calorie and carb totals
 * against the daily goals, up to four meal photos with an extra count, or a no-data message. Each
 * mode shows its own views and hides the others', so a recycled row keeps no stale content. The
 * bound item is kept for the row's tap handler, and the weekly status strip refreshes on every
 * bind.
 */
package dashboard.viewholder

import app.analytics2.logEventWithParams
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.format2.formatSkeleton
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.overview.Dashboard
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import app.binding.DashboardDietItemBinding
import format.number.NumberFormatter
import format.number.formatFloat
import imageloader.ImageLoader
import java.util.Date
import kotlin.math.roundToInt

class DietViewHolder(
    private val binding: DashboardDietItemBinding,
    itemClickedListener: (Dashboard) -> Unit,
) : ItemViewHolder<Dashboard>(binding.root) {

    /**
     * Holds the last bound diet item and is null until the first bind, in which case a tap only
     * logs the event.
     */
    private var diet: Dashboard.Diet? = null

    private val onCardClicked: () -> Unit = {
        diet?.let(itemClickedListener)
        logEventWithParams(
            eventName = "tap_dashboard_home_card",
            params = bundleOf(
                "dashboard_home_card" to "diet"
            ))
    }

    init {
        itemView.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(view: View) {
        onCardClicked()
    }

    private fun getSubtitle(): String {
        val caloriesTitle =
            itemView.context.getString(R.string.food_title_nutrition_facts_calories)
        val carbsTitle =
            itemView.context.getString(R.string.food_title_macronutrient_ratios_carbs)
        // Joins the two localized labels with a slash between them.
        return "$caloriesTitle/$carbsTitle"
    }

    @ColorInt
    private fun getStatusColor(isOverTarget: Boolean): Int {
        // Orange marks a value over its goal; otherwise the text uses gray_900.
        val color = if (isOverTarget) R.color.warning_orange else R.color.gray_900
        return ContextCompat.getColor(itemView.context, color)
    }

    private fun showValues(calorie: Float, carbohydrate: Float,dailyCalorieGoal: Int,dailyCarbohydrateGoal: Float) {
        showWithTransition(binding.textSubTitle)
        showWithTransition(binding.textCalories)
        showWithTransition(binding.textCaloriesUnit)
        showWithTransition(binding.textSlash)
        showWithTransition(binding.textCarbs)
        showWithTransition(binding.textCarbsUnit)

        hideWithTransition(binding.layoutPhotos)
        hideWithTransition(binding.textNoData)

        binding.textSubTitle.text = getSubtitle()
        binding.textCalories.text = calorie.formatFloat(0)
        binding.textCarbs.text = carbohydrate.formatFloat(1)


        // A goal of zero or less is never exceeded. Otherwise the rounded calories are compared,
        // so 2000.4 becomes 2000 and is not over a 2000 goal, while 2000.5 becomes 2001 and is.
        val isOverCalorie = dailyCalorieGoal > 0 && calorie.roundToInt() > dailyCalorieGoal
        binding.textCalories.setTextColor(getStatusColor(isOverCalorie))


        // Both carb values are rounded to MAX_CARBS_DECIMAL_PLACE places before comparing, so the
        // check works at the same one-decimal precision the carbs text uses.
        val carb = NumberFormatter.roundFloatHalfUp(carbohydrate, MAX_CARBS_DECIMAL_PLACE)
        val dailyCarb = NumberFormatter.roundFloatHalfUp(dailyCarbohydrateGoal, MAX_CARBS_DECIMAL_PLACE)
        val isOverCarbLimit = dailyCarb > 0f && carb > dailyCarb
        binding.textCarbs.setTextColor(getStatusColor(isOverCarbLimit))

        // The pie chart is shown only when a positive calorie goal exists.
        if (dailyCalorieGoal > 0) {

            showWithTransition(binding.pieChartDiet,)

            binding.pieChartDiet.setValue(
                calories = calorie.toInt(),
                targetCalories = dailyCalorieGoal
            )
        } else {
            binding.pieChartDiet.makeInvisible()
        }

    }

    private fun showEmpty() {
        binding.pieChartDiet.makeInvisible()

        hideWithTransition(binding.layoutPhotos)
        hideWithTransition(binding.textSubTitle)
        hideWithTransition(binding.textCalories)
        hideWithTransition(binding.textCaloriesUnit)
        hideWithTransition(binding.textSlash)
        hideWithTransition(binding.textCarbs)
        hideWithTransition(binding.textCarbsUnit)

        showWithTransition(binding.textNoData)
    }

    /**
     * morePhotoSize counts photos beyond the four slots; at zero or below, the extra-count label
     * is hidden.
     */
    private fun showPhotos(photoList: List<DiaryPhoto>, morePhotoSize: Int) {
        binding.pieChartDiet.makeInvisible()

        hideWithTransition(binding.textSubTitle)
        hideWithTransition(binding.textCalories)
        hideWithTransition(binding.textCaloriesUnit)
        hideWithTransition(binding.textSlash)
        hideWithTransition(binding.textCarbs)
        hideWithTransition(binding.textCarbsUnit)
        hideWithTransition(binding.textNoData)

        showWithTransition(binding.layoutPhotos)

        // A slot with no photo becomes invisible, so a two-photo list fills slots one and two and
        // blanks the rest; entries past index 3 are not shown.
        loadPhoto(binding, binding.imagePhoto1, photoList.getOrNull(0))
        loadPhoto(binding, binding.imagePhoto2, photoList.getOrNull(1))
        loadPhoto(binding, binding.imagePhoto3, photoList.getOrNull(2))
        loadPhoto(binding, binding.imagePhoto4, photoList.getOrNull(3))

        if (morePhotoSize > 0) {
            binding.textMore.text =
                binding.textMore.context.getString(R.string.diet_card_photo_more, morePhotoSize)
            showWithTransition(binding.textMore)
        } else {
            hideWithTransition(binding.textMore)
        }
    }

    private fun loadPhoto(
        binding: DashboardDietItemBinding,
        view: ImageView,
        photo: DiaryPhoto?
    ) {
        if (photo != null) {
            // The default photo drawable is shown while the image loads and if the load fails.
            ImageLoader.from(view.context)
                .loadUrl(photo.getSafeThumbnailUrl())
                .placeholderRes(R.drawable.default_photo)
                .errorRes(R.drawable.default_photo)
                .into(view)
            showWithTransition(view)
        } else {
            view.makeInvisible()
        }
    }

    override fun bind(data: Dashboard) {
        if (data !is Dashboard.Diet) return

        diet = data

        // The date label shows the current device date, not a date taken from the item.
        binding.textDate.text = Date().formatSkeleton("date")


        // Values mode needs both totals above zero. For example, 500 calories with 0 carbs falls
        // through to photos if any exist, and otherwise to the empty state.
        if (data.todayCalorie > 0 && data.todayCarbohydrate > 0) {
            showValues(data.todayCalorie, data.todayCarbohydrate,data.dailyCalorieGoal,data.dailyCarbohydrateGoal)
        } else if (data.todayPhotoList.isNotEmpty()) {
            showPhotos(data.todayPhotoList, data.todayMorePhotoSize)
        } else {
            showEmpty()
        }

        binding.viewWeeklyStatus.setView(data.weeklyDietStatusList)
    }

    companion object {
        /**
         * Sets the decimal places used when rounding carb totals and goals for the over-limit
         * check.
         */
        private const val MAX_CARBS_DECIMAL_PLACE = 1
    }


}
