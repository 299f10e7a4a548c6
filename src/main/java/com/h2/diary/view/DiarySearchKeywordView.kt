/*
 * Shows the current search keyword with a clear button and reports taps to a Listener. setKeyword
 * shows the text and the clear image for a non-empty value, and resets both for a null or empty
 * one. Container clicks pass through DebouncedClickListener before onKeywordClick is called. A tap
 * on the clear image first empties the shown keyword and then calls onClearAction.
 */
package com.h2.diary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.binding.DiarySearchKeywordBinding
import view.debounce.DebouncedClickListener

class DiarySearchKeywordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    interface Listener
    {
        fun onClearAction()
        fun onKeywordClick()
    }

    private var listener: Listener? = null

    private val binding = DiarySearchKeywordBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The idle state has empty text and a hidden clear image. It is used at init, after a clear
     * tap, and for null or empty keywords.
     */
    private fun clearKeyword()
    {
        binding.textSearchContent.text = ""
        binding.imageClear.hideWithTransition()
    }

    private fun showKeyword(value: String)
    {
        binding.textSearchContent.text = value
        binding.imageClear.showWithTransition()
    }

    init
    {
        clearKeyword()
        binding.container.setOnClickListener(object : DebouncedClickListener()
        {
            override fun onDebouncedClick(v: View?)
            {
                listener?.onKeywordClick()
            }
        })
        // The view is cleared before the listener is notified, so it is already empty even if the
        // listener never calls setKeyword.
        binding.imageClear.setOnClickListener {
            clearKeyword()
            listener?.onClearAction()
        }
    }

    fun setKeyword(value: String?)
    {
        if (value.isNullOrEmpty())
        {
            clearKeyword()
        }
        else
        {
            showKeyword(value)
        }
    }

    /**
     * Passing null detaches the listener. Clear taps still empty the view, but nothing is
     * reported.
     */
    fun setListener(listener: Listener?)
    {
        this.listener = listener
    }
}
