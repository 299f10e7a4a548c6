/*
 * Abstract base for diary list rows, built on one inflated layout with an icon, a title, value
 * text, a sub-content column and a photo strip. Subclasses call the protected setters to fill it.
 * A GlucoseLevel state picks the icon background and the value color, and value text is HTML
 * rendered to spans. The add methods append single-line rows to the sub-content column and reveal
 * it on first use, while the photo strip shows up to four photos and hands taps to the listener
 * set beforehand.
 */
package com.h2.diary.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiaryListContentItemBinding
import app.diary.list2.DiaryPhotoAdapter
import app.toolbar.RecyclerBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import decoration.ItemSpacingDecoration
import sellatia.highlightKeywords
import glucose.GlucoseLevel

@StabilityInferred(parameters = 0)
abstract class DiaryListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Passed to DiaryPhotoAdapter by showPhotos, and nothing else in this class calls it.
     */
    interface OnItemClickListener {
        fun onItemClick(index: Int)
        fun onClick()
    }

    /**
     * Read only when showPhotos builds its adapter, so a listener set afterwards does not reach an
     * adapter that already exists.
     */
    private var onItemClickListener: OnItemClickListener? = null


    /**
     * Inflated with this view as the attached parent, so subclasses can use its child views from
     * their own init code.
     */
    protected val binding: DiaryListContentItemBinding =
        DiaryListContentItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Base style for every sub-content row: gray 14sp text on one line, with long text cut in the
     * middle so both ends stay visible.
     */
    private fun createTextView(): TextView {
        return TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.gray_500))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textDirection = View.TEXT_DIRECTION_LOCALE
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.MIDDLE
        }
    }

    /**
     * Starts the show transition only while the column is hidden, so later rows do not replay it.
     */
    private fun ensureSubContentVisible() {
        binding.layoutSubContent.run {
            if (!isVisible()) {
                showWithTransition()
            }
        }
    }

    /**
     * Each add method appends a new row and none removes earlier ones, so rows build up in call
     * order.
     */
    protected fun addSeeMore() {
        ensureSubContentVisible()
        binding.layoutSubContent.addView(
            createTextView().apply {
                text = context.getString(R.string.diary_see_more)
            }
        )
    }

    protected fun addSpannableText(contentStringBuilder: SpannableStringBuilder) {
        ensureSubContentVisible()
        binding.layoutSubContent.addView(
            createTextView().apply {
                text = contentStringBuilder
            }
        )
    }

    protected fun addText(contentText: String) {
        ensureSubContentVisible()
        binding.layoutSubContent.addView(
            createTextView().apply {
                text = contentText
            }
        )
    }

    /**
     * Appends a single row with an icon + text inside [binding.layoutSubContent].
     */
    protected fun addTextWithIcon(contentText: String, @DrawableRes iconRes: Int) {
        // The drawable gets explicit square bounds because setCompoundDrawablesRelative draws with
        // the drawable's own bounds. If the resource fails to load, the row shows text only. The
        // color and size set here override the base gray 14sp style.
        ensureSubContentVisible()
        binding.layoutSubContent.addView(
            createTextView().apply {
                val iconSize = context.resources
                    .getDimensionPixelSize(R.dimen.diary_search_icon_size)

                val iconDrawable = AppCompatResources
                    .getDrawable(context, iconRes)
                    ?.apply { setBounds(0, 0, iconSize, iconSize) }

                setCompoundDrawablesRelative(iconDrawable, null, null, null)
                compoundDrawablePadding = context.resources
                    .getDimensionPixelSize(R.dimen.xsmall)

                setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                text = contentText
            }
        )
    }

    /**
     * Formats a value with its unit.
     *
     * @param value The main value to display.
     * @param unit The unit to be displayed after the value.
     * @return The formatted HTML string with the value and unit.
     */
    protected fun formatValueWithUnit(value: String, unit: String): String =
        "<font face='sans-serif-medium'>$value</font> <small><small>$unit</small></small>"

    /**
     * Formats a value with its unit and applies a color.
     *
     * @param value The main value to display.
     * @param unit The unit to be displayed after the value.
     * @param colorHex The color in hexadecimal format.
     * @return The formatted HTML string with the value, unit, and color.
     */
    protected fun formatValueWithUnitColor(value: String, unit: String, colorHex: String): String =
        "<font face='sans-serif-medium' color='#$colorHex'>$value</font> <font color='#$colorHex'><small><small>$unit</small></small></font>"

    /**
     * Only hides them, since nothing in this class shows them again.
     */
    protected fun hideTitleAndValue() {
        binding.textItemTitle.hideWithTransition()
        binding.textItemValue.hideWithTransition()
    }

    /**
     * Overrides the colors from setValueColorByStatus and any earlier tint, so whichever call runs
     * last decides the value color.
     */
    protected fun applyGrayTint() {
        val grayColor = ContextCompat.getColor(context, R.color.gray_500)
        ImageViewCompat.setImageTintList(
            binding.imageIcon,
            ColorStateList.valueOf(grayColor)
        )
        binding.textItemTitle.setTextColor(grayColor)
        binding.textItemValue.setTextColor(grayColor)
    }

    protected fun setIconResource(@DrawableRes iconRes: Int) {
        binding.imageIcon.setImageResource(iconRes)
    }

    /**
     * Low maps to purple, High to orange and every other level to gray. It is open so a subclass
     * can change the icon first and then call super.
     */
    protected open fun setStatusBackground(statusType: GlucoseLevel) {
        binding.imageIcon.setBackgroundResource(
            when (statusType) {
                GlucoseLevel.Low -> R.drawable.bg_purple_rectangle_with_corners
                GlucoseLevel.High -> R.drawable.bg_orange_rectangle_with_corners
                else -> R.drawable.bg_gray200_rectangle_with_corners
            },
        )
    }

    protected fun setOnItemClickListener(onItemClickListener: DiaryListItemView.OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Call setOnItemClickListener before this, since the adapter keeps the listener it was built
     * with.
     */
    @SuppressLint("NotifyDataSetChanged")
    protected fun showPhotos(list: List<DiaryPhoto>) {
        binding.recyclerViewPhoto.showWithTransition()
        // add spacing to recycler
        binding.recyclerViewPhoto.addItemDecoration(ItemSpacingDecoration(context))

        val recyclerBuilder = RecyclerBuilder.create(binding.recyclerViewPhoto)

        // show at most four photo previews
        val adapter = DiaryPhotoAdapter(onItemClickListener).apply {
            setItems(list.take(4))
            notifyDataSetChanged()
        }

        recyclerBuilder
            .setAdapter(adapter)
            .setFixedSize(false)
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
    }

    /**
     * The cast assumes the photo strip's parent is a LinearLayout and throws ClassCastException
     * otherwise, and assigning layoutParams back makes the new margin take effect.
     */
    protected fun setRecyclerTopMargin() {
        (binding.recyclerViewPhoto.layoutParams as LinearLayout.LayoutParams).run {
            topMargin = context.resources.getDimensionPixelSize(R.dimen.normal)
            binding.recyclerViewPhoto.layoutParams = this
        }
    }

    /**
     * Shows the sub icon, and no method here hides it again.
     */
    protected fun setSubIcon(@DrawableRes iconRes: Int) {
        binding.imageSubIcon.showWithTransition()
        binding.imageSubIcon.setImageResource(iconRes)
    }

    /**
     * Keywords are highlighted only when the list is non-empty, and with no keywords or a null
     * text the plain text, possibly null, is set. For example, text "rice" with keywords ["rice"]
     * goes through highlightKeywords, while the same text with an empty list is set unchanged.
     */
    protected fun setText(text: String?, keywordList: List<String> = emptyList()) {
        binding.textItemValue.text = keywordList.takeIf {
            it.isNotEmpty()
        }?.let {
            text?.highlightKeywords(context, it)
        } ?: text
    }

    /**
     * Parses the string as HTML into spans, and null clears the value.
     */
    protected fun setValueText(text: String?) {
        binding.textItemValue.text = text?.toSpannedHtml()
    }

    /**
     * Shows the value and unit with no color markup, so the text color from setValueColorByStatus
     * applies. For "82.5" and "cm", the unit renders two size steps smaller than the value.
     */
    protected fun setValueWithUnit(value: String, unit: String) {
        setValueText(formatValueWithUnit(value, unit))
    }

    /**
     * Uses the same Low and High mapping as setStatusBackground, with the normal dark gray for any
     * other level.
     */
    protected fun setValueColorByStatus(statusType: GlucoseLevel) {
        when (statusType) {
            GlucoseLevel.Low -> binding.textItemValue.setTextColor(
                ContextCompat.getColor(context, R.color.warning_purple)
            )
            GlucoseLevel.High -> binding.textItemValue.setTextColor(
                ContextCompat.getColor(context, R.color.warning_orange)
            )
            else -> binding.textItemValue.setTextColor(
                ContextCompat.getColor(context, R.color.gray_900)
            )
        }
    }

    protected fun setTitle(@StringRes titleRes: Int) {
        binding.textItemTitle.setText(titleRes)
    }

}
