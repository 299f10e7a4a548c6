/*
 * Renders a row of per-day diet markers, one cell per DietDailyStatus, each with a short weekday
 * label and a circular status icon. The view itself is a vertical LinearLayout holding a single
 * inner LinearLayout; that inner layout keeps the default horizontal orientation and receives the
 * cells. setView rebuilds the row from scratch on every call, and createDayItem styles each
 * freshly inflated cell from its status string.
 */
package com.h2.dashboard.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.binding.DietStatusItemBinding
import app.calendar.CalendarBuilder
import com.h2.dashboard.model.diet.DietDailyStatus
import com.evvezo.android.h2syncapp.R

class WeeklyStatusView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val container: LinearLayout

    init {
        orientation = VERTICAL

        container = LinearLayout(context)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams = params
        addView(container)
    }

    fun setView(list: List<DietDailyStatus>) {
        // Old cells are dropped before new ones are added, so repeated calls replace the row
        // rather than append to it; an empty list leaves the row empty.
        container.removeAllViews()
        list.forEach {
            val itemView = createDayItem(it)
            container.addView(itemView)
        }
    }

    private fun createDayItem(status: DietDailyStatus): View {
        // The cell is inflated without a parent, so it gets no layout params from XML, and they
        // are set below.
        val binding = DietStatusItemBinding.inflate(LayoutInflater.from(context), null, false)

        binding.textDailyStatus.text = CalendarBuilder.formatShortWeekday(status.date)
        // The weekday label is bold only when status.isToday is true.
        binding.textDailyStatus.setTypeface(null, if (status.isToday) Typeface.BOLD else Typeface.NORMAL)

        // Only the strings partially, complete, none and disable are styled. Any other value
        // leaves the cell as inflated, apart from its label text, typeface and weight. Among the
        // four, only disable changes the label color, to gray_300.
        when (status.status) {
            "partially" -> {
                binding.textDailyStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_900))

                binding.imageDietStatus.setImageResource(R.drawable.ic_check)
                binding.imageDietStatus.setBackgroundResource(R.drawable.bg_green_circle_with_dash_stroke)
                binding.imageDietStatus.setColorFilter(ContextCompat.getColor(context, R.color.primary_green))
            }

            "complete" -> {
                // complete fills the circle with primary_green and draws a white check, while
                // partially uses a dash-stroke green background with a green check.
                binding.textDailyStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_900))

                val color = ContextCompat.getColor(context, R.color.primary_green)
                ViewCompat.setBackgroundTintList(binding.imageDietStatus, ColorStateList.valueOf(color))
                binding.imageDietStatus.setBackgroundResource(R.drawable.bg_circle_green)
                binding.imageDietStatus.setImageResource(R.drawable.ic_check)
                binding.imageDietStatus.setColorFilter(ContextCompat.getColor(context, R.color.white))
            }

            "none" -> {
                binding.textDailyStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
                binding.imageDietStatus.setBackgroundResource(R.drawable.bg_circle_with_gray_border)
            }

            "disable" -> {
                binding.textDailyStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_300))

                val color = ContextCompat.getColor(context, R.color.gray_200)
                ViewCompat.setBackgroundTintList(binding.imageDietStatus, ColorStateList.valueOf(color))
                binding.imageDietStatus.setBackgroundResource(R.drawable.bg_circle_white)
            }
        }

        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // With weight 1 on every cell, the row's leftover width is split equally, so seven
            // statuses give seven cells sharing the width.
            weight = 1f
        }
        binding.root.layoutParams = params

        return binding.root
    }
}
