/*
 * A titled row with one editable text field, where the title and hint can come from XML
 * attributes. The field's text is read back through content with no trimming, unlike
 * ProfileContentItemView.getEditContent.
 */
package com.h2.profile.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PeerExperienceBinding
import com.evvezo.android.h2syncapp.R

class ProfilePeerItemView : ConstraintLayout {
    private val binding: PeerExperienceBinding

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
            PeerExperienceBinding
                .inflate(
                    inflater,
                    this,
                    true
                )
        applyAttributes(
            attrs,
            defStyleAttr
        )
    }

    /**
     * Read fresh from the field on each access, so it reflects what the user has typed, including
     * surrounding whitespace.
     */
    val content: String
        get() = binding.editContent.text.toString()

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    fun setContent(content: String) {
        binding.editContent.setText(content)
    }

    fun setHint(hint: String) {
        binding.editContent.hint = hint
    }

    private fun applyAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        // Without attributes, the title and hint stay at the layout defaults until setTitle or
        // setHint is called.
        if (attrs == null) return
        val array =
            this.context.obtainStyledAttributes(
                attrs,
                R.styleable.ProfilePeerItemView,
                defStyleAttr,
                0
            )

        // Index 1 supplies the title and index 0 the hint; an absent attribute leaves that part
        // unchanged.
        array
            .getString(
                1
            )?.let { setTitle(it) }

        array
            .getString(
                0
            )?.let { setHint(it) }
        array.recycle()
    }
}
