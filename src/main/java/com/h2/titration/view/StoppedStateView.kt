package com.h2.titration.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.calendar2.TitrationCardHelper
import app.diary.titration.TitrationPlan
import app.binding.ViewTitrationStoppedStateBinding

/**
 * A view that shows stopped state of current titration plan, permitting access to create a new plan.
 */
class StoppedStateView(context: Context) : BasePlanView(context) {
    private val binding: ViewTitrationStoppedStateBinding = ViewTitrationStoppedStateBinding.inflate(LayoutInflater.from(context), this, true)
    private var currentPlan: TitrationPlan.StoppedPlan? = null

    init {
        binding.buttonGotIt.setOnClickListener { handleClick(it) }
    }

    // ========================================
    // Click Handling
    // ========================================

    /**
     * Handle button click to start creating a new titration plan.
     */
    private fun handleClick(view: View) {
        // With no listener set, the tap does nothing.
        listener?.onNewPlanClick()
    }

    // ========================================
    // State Binding
    // ========================================

    /**
     * Bind plan data to UI elements.
     */
    private fun bindPlanText(plan: TitrationPlan.StoppedPlan) {
        // A null duration goal passes a null week count through to the helper.
        binding.textContent.text =
            TitrationCardHelper.getStopReasonText(context, plan.reasonType, plan.durationGoal?.durationWeeks)
    }

    // ========================================
    // BasePlanView Overrides
    // ========================================

    override fun setTitrationPlan(plan: TitrationPlan) {
        // Only plans whose state is "stopped" are bound. Any other state is ignored, and the text
        // from the previous stopped plan stays on screen.
        if ("stopped" == plan.state) {
            // This assumes state "stopped" always comes with a StoppedPlan instance. Any other
            // subtype here throws ClassCastException.
            val stoppedPlan = plan as TitrationPlan.StoppedPlan
            currentPlan = stoppedPlan
            bindPlanText(stoppedPlan)
        }
    }
}
