/*
 * A search bar control that moves among three visual states: the default state with only the
 * filter label, a cancel-only state, and a cancel state with a filter count. Which state shows is
 * decided by the DiarySearch passed to bindSearch. Taps on the cancel image and on the filter
 * layout are forwarded to the Listener stored by setListener. Taps made before a listener is set
 * do nothing. The init block applies the default state so the view has a defined look before the
 * first bind.
 */
package com.h2.diary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.model.data.DiarySearch
import app.binding.DiarySearchFunctionBinding
import format.number.formatInt

class DiarySearchFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
{
    interface Listener
    {
        fun onCancel()
        fun onFilter()
    }

    private var listener: Listener? = null

    private val binding = DiarySearchFunctionBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init
    {
        showDefaultState()

        binding.imageCancel.setOnClickListener {
            listener?.onCancel()
        }

        binding.layoutFilter.setOnClickListener {
            listener?.onFilter()
        }
    }

    /**
     * The default state shows only the filter label and hides the cancel image, the divider and
     * the count.
     */
    private fun showDefaultState()
    {
        binding.imageCancel.hideWithTransition()
        binding.viewDivider.hideWithTransition()
        binding.layoutCount.hideWithTransition()
        binding.textFilter.showWithTransition()
    }

    private fun showCancelOnly()
    {
        binding.imageCancel.showWithTransition()
        binding.viewDivider.showWithTransition()
        binding.layoutCount.hideWithTransition()
        binding.textFilter.hideWithTransition()
    }

    /**
     * The count text is set while the count layout transitions in, so the number shown always
     * matches the latest bind.
     */
    private fun showFilterCount(count: Int)
    {
        binding.imageCancel.showWithTransition()
        binding.viewDivider.showWithTransition()
        binding.layoutCount.showWithTransition()
        binding.textFilterCount.text = count.formatInt()
        binding.textFilter.hideWithTransition()
    }

    /**
     * A null search gives the default state and a positive filterCount shows the count. Zero, or
     * any other value, shows the cancel image only. For example, filterCount 3 shows the count
     * layout with the text 3 as produced by formatInt. filterCount is called twice when it is
     * positive.
     */
    fun bindSearch(search: DiarySearch?)
    {
        when
        {
            search == null ->
            {
                showDefaultState()
            }
            search.filterCount() > 0 ->
            {
                showFilterCount(search.filterCount())
            }
            else ->
            {
                showCancelOnly()
            }
        }
    }

    fun setListener(listener: Listener)
    {
        this.listener = listener
    }
}
