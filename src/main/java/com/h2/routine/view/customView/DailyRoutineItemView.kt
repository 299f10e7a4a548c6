/*
 * Compound row that inflates its own layout into itself and takes an initial title from XML
 * attributes. Once a meal slot is set, it shows that slot's title and formatted time. Clicking the
 * row passes the last slot given to setDailyRoutineItem, or null if none was set, to the
 * registered listener.
 */
package com.h2.routine.view.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.DailyRoutineItemBinding
import app.format2.TimeFormatter
import app.meal2.MealSlot
import com.evvezo.android.h2syncapp.R

class DailyRoutineItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: OnItemClickListener? = null
    /**
     * The binding is lazy, so it is inflated on its first use in init and the layout is attached
     * as this view's child.
     */
    private val binding by lazy { inflateBinding(context, this) }
    private var selectedItem: MealSlot? = null

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.ItemDailyRoutine, 0, 0
        ).apply {
            // first attribute of ItemDailyRoutine is the title text
            binding.textDailyRoutineTitle.setText(
                getText(0)
            )
            // Releases the TypedArray; its values must not be read after this call.
            recycle()
        }
        setOnClickListener {
            onItemClicked(this, it)
        }
    }
    fun setDailyRoutineItem(dailyRoutineItem: MealSlot) {
        binding.apply {
            textDailyRoutineTitle.setText(dailyRoutineItem.titleRes)
            // The time text is formatted from the slot's title value.
            textDailyRoutineTime.text = TimeFormatter.formatTime(dailyRoutineItem.title)
        }
        selectedItem = dailyRoutineItem
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }
 
    interface OnItemClickListener {
        fun onItemClick(dailyRoutineItem: MealSlot?)
    }
 
    companion object {

        private fun inflateBinding(context: Context, view: DailyRoutineItemView) =
            DailyRoutineItemBinding.inflate(LayoutInflater.from(context), view, true)

        /**
         * The clicked view is ignored, and nothing happens when no listener has been registered.
         */
        private fun onItemClicked(view: DailyRoutineItemView, clickedView: View) {
            view.listener?.onItemClick(view.selectedItem)
        }
    }
}
