/*
 * A horizontal LinearLayoutManager that forces each child's width to one seventh of its own width,
 * so seven items span the row.
 */
package com.h2.view.calendar

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SevenDaysLinearLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    private val dayWidth: Int
        get() = Math.round(width.toFloat() / 7)

    private fun createWithDayWidth(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        layoutParams.width = dayWidth
        return layoutParams
    }

    override fun checkLayoutParams(layoutParams: RecyclerView.LayoutParams?): Boolean {
        // Rejecting params with any other width makes RecyclerView pass them through
        // generateLayoutParams, which applies dayWidth.
        return super.checkLayoutParams(layoutParams) && layoutParams!!.width == dayWidth
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return createWithDayWidth(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(layoutParams: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return createWithDayWidth(super.generateLayoutParams(layoutParams))
    }
}
