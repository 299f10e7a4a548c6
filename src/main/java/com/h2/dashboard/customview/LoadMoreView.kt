/*
 * Drives a show-more/show-less footer. expand turns the arrow to 180 degrees and shows the
 * show-less text, and collapse turns it back to 0 and restores show-more. The view keeps no state,
 * so the caller must track which mode is active.
 */
package com.h2.dashboard.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvezo.android.h2syncapp.R
import app.binding.DiarySearchExpandBinding

@StabilityInferred(parameters = 0)
class LoadMoreView : ConstraintLayout {
    private val binding: DiarySearchExpandBinding = DiarySearchExpandBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    fun collapse() {
        // Rotation targets are absolute, so calling the same method twice leaves the arrow where
        // it already is.
        binding.imageArrow.animate().rotation(0f).start()
        binding.textExpandOrCollapse.setText(R.string.diary_search_show_more)
    }

    fun expand() {
        binding.imageArrow.animate().rotation(180f).start()
        binding.textExpandOrCollapse.setText(R.string.diary_search_show_less)
    }
}
