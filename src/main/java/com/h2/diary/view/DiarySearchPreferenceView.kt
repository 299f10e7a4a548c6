/*
 * A horizontally scrollable row that shows the search range and an optional result preference as
 * tappable labels. The label texts come from DiarySearchRangeMapper and DiarySearchResultMapper,
 * keyed by the preference strings. Taps on each label are forwarded to the Listener, and are
 * ignored while no listener is set.
 */
package com.h2.diary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.binding.DiarySearchPreferenceBinding
import diary.labels.DiarySearchRangeMapper
import diary.labels.DiarySearchResultMapper

class DiarySearchPreferenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr)
{
    interface Listener
    {
        fun onResultClick()
        fun onRangeClick()
    }

    private var listener: Listener? = null

    private val binding = DiarySearchPreferenceBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init
    {
        binding.textRange.setOnClickListener {
            listener?.onRangeClick()
        }
        binding.textResult.setOnClickListener {
            listener?.onResultClick()
        }
    }

    /**
     * The range label is always updated. A null resultPreference hides the result label, and a
     * non-null one shows it and sets its mapped text.
     */
    fun bindPreference(
        rangePreference: String,
        resultPreference: String?
    )
    {
        setRangeText(rangePreference)
        if (resultPreference == null)
        {
            binding.textResult.hideWithTransition()
        }
        else
        {
            binding.textResult.showWithTransition()
            binding.textResult.setText(DiarySearchResultMapper.resultLabel(resultPreference))
        }
    }

    /**
     * This is public so the range label can be refreshed alone without touching the result label.
     */
    fun setRangeText(rangePreference: String)
    {
        binding.textRange.setText(DiarySearchRangeMapper.rangeLabel(rangePreference))
    }

    fun setListener(listener: Listener?)
    {
        this.listener = listener
    }
}
