/*
 * A RecyclerView that installs SevenDaysLinearLayoutManager at construction; any later
 * layoutManager assignment replaces it.
 */
package com.h2.view.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SevenDaysRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = SevenDaysLinearLayoutManager(context)
    }
}
