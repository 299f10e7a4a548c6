/*
 * A profile row with a title, an optional divider and four value slots: plain content, action
 * text, a green bubble and an editable field. Each slot setter shows its slot and hides the other
 * three, so after any setter exactly one slot is visible. XML attributes may set the title, action
 * text and divider during construction. Afterwards content, the edit field and the bubble are
 * hidden, while the action text keeps whatever state the attributes left it in.
 */
package com.h2.profile.view.custom

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProfileContentBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R

class ProfileContentItemView : ConstraintLayout {
    private val binding: ProfileContentBinding

    constructor(context: Context) : this(
        context,
        null,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(
        context,
        attrs,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflater = LayoutInflater.from(getContext())
        binding =
            ProfileContentBinding
                .inflate(
                    inflater,
                    this,
                    true
                )
        applyAttributes(
            attrs,
            defStyleAttr
        )
        // These run after applyAttributes, so an action text set from XML stays visible; with no
        // attributes at all, the action text keeps its layout default.
        hideContent()
        hideEditContent()
        hideGreenBubble()
    }

    fun setTitle(title: String) {
        binding.textTitle.text = title
    }

    fun setContent(@StringRes resId: Int) {
        binding.textContent.showWithTransition()
        binding.textContent.setText(resId)
        hideActionText()
        hideEditContent()
        hideGreenBubble()
    }

    fun setContent(text: String) {
        binding.textContent.showWithTransition()
        binding.textContent.text = text
        hideActionText()
        hideEditContent()
        hideGreenBubble()
    }

    fun setActionText(@StringRes resId: Int) {
        binding.textAction.showWithTransition()
        binding.textAction.setText(resId)
        hideEditContent()
        hideContent()
        hideGreenBubble()
    }

    fun setActionText(text: String) {
        binding.textAction.showWithTransition()
        binding.textAction.text = text
        hideEditContent()
        hideContent()
        hideGreenBubble()
    }

    fun setGreenBubble(text: String) {
        binding.textGreenBubble.text = text
        binding.textGreenBubble.showWithTransition()
        hideActionText()
        hideContent()
        hideEditContent()
    }

    /**
     * Filters are assigned after setText, so they govern later typing, while the text passed here
     * meets only the filters the field already had.
     */
    fun setEditContent(
        text: String?,
        inputFilters: Array<InputFilter>,
    ) {
        binding.editContent.showWithTransition()
        binding.editContent.setText(text)
        binding.editContent.filters = inputFilters
        hideActionText()
        hideContent()
        hideGreenBubble()
    }

    /**
     * Leading and trailing whitespace is dropped, e.g. "  72 " gives "72"; an all-blank field
     * gives an empty string.
     */
    fun getEditContent(): String = binding.editContent.text.trim().toString()

    fun setEditContentHint(hint: String) {
        binding.editContent.hint = hint
    }

    private fun applyAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        // Views created in code pass null, leaving the title, action text and divider at their
        // layout defaults.
        if (attrs == null) return
        val array =
            this.context.obtainStyledAttributes(
                attrs,
                R.styleable.ProfileContentItemView,
                defStyleAttr,
                0
            )

        array
            .getString(
                2
            )?.let { setTitle(it) }

        // A missing action-text attribute hides the action text rather than leaving it at the
        // layout default.
        array
            .getString(
                1
            )?.let { setActionText(it) }
            ?: hideActionText()

        // The divider is shown unless the attribute is present and false.
        array
            .getBoolean(
                0,
                true
            ).let {
                if (it) {
                    showDivider()
                } else {
                    hideDivider()
                }
            }
        // Every read happens before recycle, since the TypedArray must not be used after it is
        // returned.
        array.recycle()
    }

    fun hideEditContent() {
        binding.editContent.hideWithTransition()
    }

    fun hideDivider() {
        binding.viewDivider.hideWithTransition()
    }

    fun showDivider() {
        binding.viewDivider.showWithTransition()
    }

    fun hideActionText() {
        binding.textAction.hideWithTransition()
    }

    fun hideGreenBubble() {
        binding.textGreenBubble.hideWithTransition()
    }

    fun hideContent() {
        binding.textContent.hideWithTransition()
    }
}
