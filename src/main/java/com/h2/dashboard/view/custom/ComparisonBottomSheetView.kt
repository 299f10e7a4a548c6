/*
 * Shows a comparison tray with two diary slots (a base and a comparative one), a title carrying
 * how many slots are filled, a compare button and a cancel button. setListener wires each
 * control's tap to one method of the nested Listener. setDiaries fills or empties both slots and
 * updates the button and title from the same pair of diaries. The view never changes its slots by
 * itself: a remove or empty-slot tap only notifies the listener, and the slots change only through
 * setDiaries.
 */
package com.h2.dashboard.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ComparisonBottomViewBinding
import app.ui.ext.setOnSingleTapListener
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatInt

class ComparisonBottomSheetView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ComparisonBottomViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: Listener? = null

    // Each call replaces all six handlers, and the lambdas use the listener passed here rather
    // than the stored field.
    fun setListener(listener: Listener) {
        this.listener = listener

        binding.run {
            buttonCompare.setOnSingleTapListener {
                notifyCompareClicked(listener, it)
            }

            viewDiaryBase.setRemoveClickListener {
                notifyBaseRemoved(listener)
            }

            viewDiaryComparative.setRemoveClickListener {
                notifyComparativeRemoved(listener)
            }

            buttonComparisonCancel.setOnClickListener {
                notifyCloseClicked(listener, it)
            }

            // Both empty slots report through the same onEmptyViewClick, so the listener cannot
            // tell which slot was tapped.
            viewDiaryBase.setEmptyViewClickedListener {
                notifyBaseEmptyClicked(listener)
            }

            viewDiaryComparative.setEmptyViewClickedListener {
                notifyComparativeEmptyClicked(listener)
            }
        }
    }

    // A null diary turns its slot into the empty placeholder. For example, a base diary with a
    // null comparative one gives a count of 1, so compare stays disabled and the title is built
    // with 1. Only when both diaries are present does the count reach 2 and compare become
    // enabled.
    fun setDiaries(diaryBase: Diary?, diaryComparative: Diary?) {
        if (diaryBase != null) bindBaseDiary(diaryBase) else showBaseEmpty()
        if (diaryComparative != null) bindComparativeDiary(diaryComparative) else showComparativeEmpty()

        val diaries = listOfNotNull(diaryBase, diaryComparative)
        val count = diaries.size
        setCompareEnabled(count == 2)
        setTitle(count)
    }

    private fun notifyCompareClicked(listener: Listener, ignored: View) = listener.onCompareClick()

    private fun notifyBaseRemoved(listener: Listener) = listener.onBaseRemoveClick()

    private fun notifyComparativeRemoved(listener: Listener) = listener.onComparativeRemoveClick()

    private fun notifyCloseClicked(listener: Listener, ignored: View) = listener.onCloseClick()

    private fun notifyBaseEmptyClicked(listener: Listener) = listener.onEmptyViewClick()

    private fun notifyComparativeEmptyClicked(listener: Listener) = listener.onEmptyViewClick()

    private fun setTitle(count: Int) {
        binding.textComparisonBottomSheetTitle.text =
            context.getString(R.string.cgm_compare_basket_title, formatInt(count))
    }

    private fun setCompareEnabled(enabled: Boolean) {
        binding.buttonCompare.isEnabled = enabled
    }

    private fun bindBaseDiary(diary: Diary) {
        binding.viewDiaryBase.setDate(diary.dateWithTzOffset)
    }

    private fun bindComparativeDiary(diary: Diary) {
        binding.viewDiaryComparative.setDate(diary.dateWithTzOffset)
    }

    private fun showBaseEmpty() {
        binding.viewDiaryBase.setEmptyView()
    }

    private fun showComparativeEmpty() {
        binding.viewDiaryComparative.setEmptyView()
    }

    interface Listener {
        fun onCompareClick()

        fun onBaseRemoveClick()

        fun onComparativeRemoveClick()

        fun onCloseClick()

        fun onEmptyViewClick()
    }
}
