/*
 * Builds one settings row by inflating MeterSettingsItemBinding into this layout and exposing
 * chainable setters, each returning this, so a caller configures title, subtitle, hints and a
 * trailing action in one expression. Every method that shows an action control also calls
 * showWithTransition on the shared layoutAction. The two hint setters share layoutHint, and each
 * hides the other's text, so the last one called decides which hint is visible. Click handling
 * always goes through bindClickListener, which pairs a themed background on the inner layout with
 * a listener on the whole view.
 */
package com.h2.sync.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.MeterSettingsItemBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import app.ui.spinner.SpinnerSelectionListener
import com.evvezo.android.h2syncapp.R

class ItemMeterSettingsView : ConstraintLayout {

    /**
     * Assigned by whichever constructor runs, before any setter can read it.
     */
    private val binding: MeterSettingsItemBinding

    /**
     * Each constructor inflates the layout attached to this view and then defaults to full parent
     * width and content height. A parent that adds the view with its own params replaces these.
     */
    constructor(context: Context) : super(context) {
        binding = MeterSettingsItemBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = MeterSettingsItemBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        binding = MeterSettingsItemBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * A null colorResId keeps the subtitle's current color. A non-null id is resolved through
     * ContextCompat against this view's context.
     */
    fun setSubTitle(text: String, @ColorRes colorResId: Int? = null): ItemMeterSettingsView {
        binding.textSubTitle.text = text
        colorResId?.let { binding.textSubTitle.setTextColor(ContextCompat.getColor(context, it)) }
        binding.textSubTitle.showWithTransition()
        return this
    }

    /**
     * Green is applied only when isAction is true. Passing false does not reset a color set by an
     * earlier call.
     */
    fun setActionTextRes(@StringRes textResId: Int, isAction: Boolean = false): ItemMeterSettingsView {
        binding.textTitle.setText(textResId)

        if (isAction) binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.primary_green))
        return this
    }

    fun setActionText(text: String, isAction: Boolean = false): ItemMeterSettingsView {
        binding.textTitle.text = text

        if (isAction) binding.textTitle.setTextColor(ContextCompat.getColor(context, R.color.primary_green))
        return this
    }

    fun showCheckAction(): ItemMeterSettingsView {
        binding.imageCheck.showWithTransition()
        binding.layoutAction.showWithTransition()
        return this
    }

    fun showArrowAction(): ItemMeterSettingsView {
        binding.imageArrow.showWithTransition()
        binding.layoutAction.showWithTransition()
        return this
    }

    fun setOtherText(text: String): ItemMeterSettingsView {
        // Gives textContent an end margin of R.dimen.xsmall before textOther is shown. The params
        // are assigned back to the view so that the change takes effect.
        val layoutParams = binding.textContent.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.xsmall)
        binding.textContent.layoutParams = layoutParams

        binding.textOther.text = text
        binding.textOther.showWithTransition()
        binding.layoutAction.showWithTransition()
        return this
    }

    fun showPairText(): ItemMeterSettingsView {
        binding.textPair.showWithTransition()
        binding.layoutAction.showWithTransition()
        return this
    }

    fun setDropdown(position: Int, list: List<String>, onItemSelectedListener: (Int) -> Unit): ItemMeterSettingsView {
        // The closed spinner uses item_text_spinner, and the open list uses the platform simple
        // dropdown layout.
        val adapter = ArrayAdapter(context, R.layout.item_text_spinner, list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // A single SpinnerSelectionListener, given the adapter, is installed as both the touch
        // listener and the item-selected listener. Its callback forwards the selected index to
        // onItemSelectedListener.
        val spinnerListener = SpinnerSelectionListener(adapter, { onItemSelectedListener.invoke(it) })
        binding.spinnerDropdown.adapter = adapter
        // The initial position is set after the adapter is attached, so position indexes into
        // list.
        binding.spinnerDropdown.setSelection(position, true)
        binding.spinnerDropdown.setOnTouchListener(spinnerListener)
        binding.spinnerDropdown.onItemSelectedListener = spinnerListener
        binding.spinnerDropdown.showWithTransition()
        binding.layoutAction.showWithTransition()

        return this
    }

    fun setSwitch(isChecked: Boolean, onCheckedChangeListener: (isChecked: Boolean) -> Unit): ItemMeterSettingsView {
        // The listener is registered before the initial state is applied. If the delayed
        // assignment changes the switch, the callback fires as well: for example, isChecked = true
        // on an unchecked switch invokes onCheckedChangeListener(true) about 100 ms later.
        binding.switchSetting.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChangeListener.invoke(isChecked) }
        // The requested state is applied 100 ms later through postDelayed on the switch, not
        // immediately.
        binding.switchSetting.postDelayed({
            binding.switchSetting.isChecked = isChecked
        }, 100)
        binding.switchSetting.showWithTransition()
        binding.layoutAction.showWithTransition()

        return this
    }

    fun hideCheckAction(): ItemMeterSettingsView {
        // Uses makeInvisible rather than hideWithTransition for both the check image and
        // layoutAction.
        binding.imageCheck.makeInvisible()
        binding.layoutAction.makeInvisible()
        return this
    }

    fun hideDivider(): ItemMeterSettingsView {
        binding.divider.hideWithTransition()
        return this
    }

    /**
     * Hides both hint texts together with their shared layoutHint container.
     */
    fun hideHints(): ItemMeterSettingsView {
        binding.textHintAction.hideWithTransition()
        binding.textHint.hideWithTransition()
        binding.layoutHint.hideWithTransition()
        return this
    }

    fun hideDropdown(): ItemMeterSettingsView {
        binding.spinnerDropdown.hideWithTransition()
        return this
    }

    fun hideSubTitle(): ItemMeterSettingsView {
        binding.textSubTitle.hideWithTransition()
        return this
    }

    /**
     * An iconResId of 0 sets no start drawable. The icon goes on the start side, which follows the
     * layout direction.
     */
    fun setTitleRes(@StringRes textResId: Int, @DrawableRes iconResId: Int = 0): ItemMeterSettingsView {
        binding.textContent.setText(textResId)
        binding.textContent.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
        return this
    }

    fun setTitle(text: String, @DrawableRes iconResId: Int = 0): ItemMeterSettingsView {
        binding.textContent.text = text
        binding.textContent.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
        return this
    }

    /**
     * Takes a resolved color value, not a resource id, unlike the other color parameters in this
     * class.
     */
    fun setTitleColor(color: Int): ItemMeterSettingsView {
        binding.textContent.setTextColor(color)
        return this
    }

    /**
     * Shows the action-style hint and hides the plain hint text, the reverse of setHintText.
     */
    fun setHintActionRes(@StringRes textResId: Int): ItemMeterSettingsView {
        binding.textHintAction.setText(textResId)
        binding.textHintAction.showWithTransition()
        binding.layoutHint.showWithTransition()
        binding.textHint.hideWithTransition()
        return this
    }

    fun setHintText(text: String): ItemMeterSettingsView {
        binding.textHint.text = text
        binding.textHint.showWithTransition()
        binding.layoutHint.showWithTransition()
        binding.textHintAction.hideWithTransition()
        return this
    }

    /**
     * Marks the title as actionable by tinting it primary_green, then wires the click the same way
     * setClickListener does.
     */
    fun setTitleActionListener(onClicked: ((view: View) -> Unit)): ItemMeterSettingsView {
        binding.textContent.setTextColor(ContextCompat.getColor(context, R.color.primary_green))
        bindClickListener(onClicked)
        return this
    }

    fun setClickListener(onClicked: ((view: View) -> Unit)): ItemMeterSettingsView {
        bindClickListener(onClicked)
        return this
    }


    /**
     * Works like setSubTitle but takes a string resource. colorResId has no default here, so
     * callers pass null explicitly to keep the current color.
     */
    fun setSubTitleRes(@StringRes textResId: Int, @ColorRes colorResId: Int?): ItemMeterSettingsView {
        binding.textSubTitle.setText(textResId)
        colorResId?.let { binding.textSubTitle.setTextColor(ContextCompat.getColor(context, it)) }
        binding.textSubTitle.showWithTransition()
        return this
    }

    /**
     * Resolves the theme's selectableItemBackground to a resource id and sets it as the background
     * of binding.layout. The press background goes on the inner layout, while the click listener
     * sits on this view itself.
     */
    private fun bindClickListener(onClicked: ((view: View) -> Unit)) {
        with(TypedValue()) {
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
            this@ItemMeterSettingsView.binding.layout.setBackgroundResource(resourceId)
        }
        // Each call replaces any click listener set earlier on this view.
        this.setOnClickListener { onClicked.invoke(it) }
    }
}
