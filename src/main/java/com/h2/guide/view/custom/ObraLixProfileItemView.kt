/*
 * A profile row with a title and one content line, shown either as tappable editable text or as
 * plain text. Each content setter shows its own view and hides the other. The title comes from XML
 * through the ObraLixProfileItem styleable or from either setTitle overload.
 */
package com.h2.guide.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.binding.ObraLixProfileItemBinding

class ObraLixProfileItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the children are inflated on first access. That happens in init when XML supplies a
     * title, and otherwise on the first setter call.
     */
    private val binding by lazy {
        ObraLixProfileItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    fun setTitle(text: String) {
        binding.titleText.text = text
    }

    fun setTitle(@StringRes textResId: Int) {
        binding.titleText.setText(textResId)
    }

    @SuppressLint("CustomViewStyleable")
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.ObraLixProfileItem, defStyleAttr, 0
            )

            // Index 0 is the first attribute of the styleable; a missing or null value leaves the
            // title untouched.
            typedArray.getString(0)?.let { title ->
                setTitle(title)
            }

            typedArray.recycle()
        }
    }

    fun setEditableContent(text: String, onClicked: () -> Unit) {
        binding.textEditContent.text = text

        binding.textEditContent.showWithTransition()
        binding.textEditContent.setOnSingleTapListener {
            onClicked()
        }

        binding.textNotEditableContent.hideWithTransition()
    }

    fun setNotEditableContent(text: String) {
        binding.textNotEditableContent.text = text

        binding.textNotEditableContent.showWithTransition()
        binding.textEditContent.hideWithTransition()
    }
}
