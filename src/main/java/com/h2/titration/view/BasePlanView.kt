package com.h2.titration.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import dashboard.holder.BelteTraViewHolder
import app.diary.titration.TitrationPlan

/**
 * Base view focused on displaying and handling actions
 * from the titration card depending on the current [TitrationPlan.state].
 */
abstract class BasePlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Null until setListener is called. Every click handler uses ?., so taps before that do
     * nothing.
     */
    private var actionListener: BelteTraViewHolder.TitrationActionListener? = null

    protected val listener: BelteTraViewHolder.TitrationActionListener?
        get() = actionListener

    fun setListener(listener: BelteTraViewHolder.TitrationActionListener) {
        actionListener = listener
    }

    /**
     * Subclasses ignore plans whose state they do not handle.
     */
    abstract fun setTitrationPlan(plan: TitrationPlan)
}
