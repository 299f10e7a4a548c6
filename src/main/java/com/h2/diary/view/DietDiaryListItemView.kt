/*
 * Builds a list item for a diet diary entry, with up to four food lines, a calorie and
 * carbohydrate summary, photos and an optional glucose-spike panel. Instances can be made only
 * through Builder: configure must be called first, then build creates the view, attaches the click
 * listener and fills the content. After that, build either greys out the item in empty mode or
 * renders the spike if one was given. Food items come from the injected DiaryFoodListBuilder, and
 * their totals from the injected NutritionCalculator. When keywords are given, they are
 * highlighted in the food titles.
 */
package com.h2.diary.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.h2.dashboard.model.cgm.GlucoseSpike
import com.h2.diary.data.model.Diary
import com.h2.food.model.item.DiaryDefaultFoodItem
import com.h2.food.model.item.DiaryFoodItem
import com.evvezo.android.h2syncapp.R
import app.chart.CGMUtils
import app.chart.StateCalculator
import app.ui.ext.showWithTransition
import colorscheme.GrayColorScheme
import app.files3.UnitLabels
import diary.ellevia.DiaryFoodListBuilder
import sellatia.highlightKeywords
import glucose.GlucoseLevel
import format.number.NumberFormatter
import format.number.formatFloat
import nutrition.NutritionCalculator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DietDiaryListItemView private constructor(context: Context) : DiaryListItemView(context), KoinComponent
{
    class Builder(private val context: Context)
    {
        /**
         * These fields hold the values from configure until build. Only diary and listener must be
         * set; the others keep their defaults.
         */
        private var diary: Diary? = null
        private var emptyMode = false
        private var glucoseSpike: GlucoseSpike? = null
        private var keywordList: List<String> = emptyList()
        private var saltEquivalentSupported = false
        private var listener: OnItemClickListener? = null

        /**
         * Each call overwrites every stored value, so an omitted optional argument resets to its
         * default instead of keeping an earlier setting. The method returns the builder itself for
         * chaining.
         */
        fun configure(
            isEmptyMode: Boolean = false,
            diary: Diary,
            keywordList: List<String> = emptyList(),
            isSaltEquivalentSupported: Boolean = false,
            glucoseSpike: GlucoseSpike? = null,
            onItemClickListener: OnItemClickListener
        ): Builder
        {
            this.emptyMode = isEmptyMode
            this.diary = diary
            this.keywordList = keywordList
            this.saltEquivalentSupported = isSaltEquivalentSupported
            this.glucoseSpike = glucoseSpike
            this.listener = onItemClickListener
            return this
        }

        fun build(): DiaryListItemView
        {
            // build throws RuntimeException if configure was never called.
            val diary = diary ?: throw RuntimeException("Need to init before build.")
            val listener = listener ?: throw RuntimeException("Need to init before build.")

            val view = DietDiaryListItemView(context)
            view.setOnItemClickListener(listener)

            // Content is filled before the tint or the spike panel is applied, so those act on a
            // view whose title, text and photos are already set.
            view.updateContent(
                diary,
                keywordList,
                saltEquivalentSupported
            )

            // An empty-mode item is greyed out and never shows the glucose spike
            if (emptyMode)
            {
                view.applyGrayTint()
            }
            else
            {
                glucoseSpike?.let { spike ->
                    view.renderGlucoseSpike(spike)
                }
            }

            return view
        }

    }

    // Koin's inject resolves lazily, on first use inside updateContent during build.
    private val nutritionCalculator: NutritionCalculator by inject()

    private val foodListProvider: DiaryFoodListBuilder by inject()

    // With no keywords this adds plain text such as "Rice - <formatted serving> (bowl)". A serving
    // of 0 or less drops the serving part and leaves just the title. With keywords, only the title
    // goes through highlightKeywords, and the serving part is appended unstyled before the line is
    // added as spannable text.
    private fun appendFoodLine(
        foodDisplayTitle: String,
        foodServing: Float,
        servingUnit: String,
        keywordList: List<String>
    )
    {
        if (keywordList.isEmpty())
        {
            val foodTitle = if (foodServing > 0f)
            {
                "$foodDisplayTitle - ${foodServing.formatFloat(1)} ($servingUnit)"
            }
            else
            {
                foodDisplayTitle
            }
            addText(foodTitle)
        }
        else
        {
            val ssb = SpannableStringBuilder()
            ssb.append(
                foodDisplayTitle.highlightKeywords(
                    context,
                    keywordList
                )
            )
            if (foodServing > 0f)
            {
                ssb.append(" - ")
                ssb.append(foodServing.formatFloat(1))
                ssb.append(" (")
                ssb.append(servingUnit)
                ssb.append(")")
            }
            addSpannableText(ssb)
        }
    }

    // The colour span and the large-size span cover only the formatted value, not the label. The
    // value is formatted with one decimal place by NumberFormatter.formatFloat.
    private fun buildValueLine(label: String, value: Float, valueColor: Int): SpannableStringBuilder
    {
        val ssb = SpannableStringBuilder()
        ssb.append(label)
        ssb.append(" ")
        val valueSpan = SpannableString(NumberFormatter.formatFloat(value, 1))
        valueSpan.setSpan(
            ForegroundColorSpan(valueColor),
            0, valueSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        valueSpan.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.font_large)),
            0, valueSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.append(valueSpan)
        return ssb
    }

    private fun updateContent(
        diary: Diary, keywordList: List<String>, isSaltEquivalentSupported: Boolean
    )
    {
        // Default and custom foods are merged into one list, and this list drives the lines, the
        // totals and the title choice.
        val foodList = foodListProvider.buildFoodListItems(
            diary.defaultFoodList,
            diary.customFoodList,
            isSaltEquivalentSupported
        )
        val nutritionInfo = nutritionCalculator.diaryFoodListNutritionInfo(foodList)

        val hasFoodItem = foodList.isNotEmpty()
        val hasFoodPhoto = diary.foodPhotoList.isNotEmpty()

        // With food and photos, the title is shown and the recycler gets a top margin. With food
        // only, the title is shown without the margin. With no food, whether or not there are
        // photos, the title and value are hidden.
        if (hasFoodItem && hasFoodPhoto)
        {
            setTitle(R.string.diary_diet)
            setRecyclerTopMargin()
        }
        else if (hasFoodItem && !hasFoodPhoto)
        {
            setTitle(R.string.diary_diet)
        }
        else
        {
            hideTitleAndValue()
        }

        if (hasFoodItem)
        {
            // At most four food lines are listed; longer lists end with a see-more line
            for (foodItem in foodList.take(4))
            {
                // A DiaryFoodItem uses its name, plus the brand if the brand is not empty, with
                // the food's default serving and unit. A DiaryDefaultFoodItem uses its
                // selectedNumber with the generic serving string as the unit. Items of any other
                // type add no line but still count toward the four taken.
                when (foodItem)
                {
                    is DiaryFoodItem ->
                    {
                        val food = foodItem.food
                        val foodTitle =
                            if (food.brandName.isNotEmpty())
                            {
                                "${food.name} ${food.brandName}"
                            }
                            else
                            {
                                food.name
                            }
                        appendFoodLine(
                            foodTitle,
                            food.defaultServing,
                            food.defaultUnit,
                            keywordList
                        )
                    }
                    is DiaryDefaultFoodItem ->
                    {
                        appendFoodLine(
                            foodItem.title,
                            foodItem.selectedNumber,
                            context.getString(R.string.food_category_serving),
                            keywordList
                        )
                    }
                }
            }
            // For example, six items give four lines plus a see-more line, while exactly four
            // items give no see-more line.
            if (foodList.size > 4)
            {
                addSeeMore()
            }

            // The totals cover the whole food list, not just the four lines shown. Calories are
            // formatted with zero decimals and carbohydrate with one.
            setText(
                context.getString(
                    R.string.food_msg_basket_summary,
                    nutritionInfo.totalCalories.formatFloat(0),
                    nutritionInfo.totalCarbohydrate.formatFloat(1)
                )
            )

        }

        if (hasFoodPhoto)
        {
            showPhotos(diary.foodPhotoList)
        }

        // The override below ignores the level, so passing Normal only triggers the fixed diet
        // styling.
        setStatusBackground(GlucoseLevel.Normal)
    }

    // The magnitude is the signed change from starting to peak glucose computed by
    // StateCalculator, shown with one decimal and coloured by its state through GrayColorScheme.
    // The starting and peak values are each classified by CGMUtils against the spike settings, and
    // each line is coloured by its own state.
    private fun renderGlucoseSpike(glucoseSpike: GlucoseSpike)
    {
        binding.cgmGlucoseSpikeBinding.root.showWithTransition()
        // This local name hides the class binding, so from here on binding means the spike panel
        // binding.
        val binding = binding.cgmGlucoseSpikeBinding

        val spikeValues = StateCalculator().evaluateChangeWithUnit(
            glucoseSpike.startingGlucose,
            glucoseSpike.peakGlucose,
            glucoseSpike.settings.unit
        )
        val startResult = CGMUtils.classifyGlucose(glucoseSpike.startingGlucose, glucoseSpike.settings)
        val peakResult = CGMUtils.classifyGlucose(glucoseSpike.peakGlucose, glucoseSpike.settings)
        val colorScheme = GrayColorScheme()

        binding.textCgmSpikeMagnitude.text = NumberFormatter.formatWithSign(spikeValues.value, 1)
        binding.textCgmSpikeMagnitude.setTextColor(
            ContextCompat.getColor(context, spikeValues.state.colorRes(colorScheme))
        )
        binding.textCgmUnit.text = context.getString(UnitLabels.getUnitLabelResId(glucoseSpike.settings.unit))
        binding.textStartingGlucose.text = buildValueLine(
            context.getString(R.string.before_meal),
            startResult.value,
            ContextCompat.getColor(context, startResult.state.colorRes(colorScheme))
        )
        binding.textPeakGlucose.text = buildValueLine(
            context.getString(R.string.after_meal_peak),
            peakResult.value,
            ContextCompat.getColor(context, peakResult.state.colorRes(colorScheme))
        )
    }

    // Diet entries keep the same icon and title style whatever the status
    override fun setStatusBackground(statusType: GlucoseLevel)
    {
        binding.imageIcon.setImageResource(R.drawable.icon_diary_diet_colorful)
        binding.imageIcon.setBackgroundResource(R.drawable.bg_gray200_rectangle_with_corners)
        binding.textItemTitle.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        // The size is given in scaled pixels, so it follows the user's font scale.
        binding.textItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }
}
