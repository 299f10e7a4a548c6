/*
 * Shows the card for a plan in the "pending" state. setTitrationPlan ignores other states, keeps
 * the plan, and writes a body naming the clinic and the insulin, which is empty if the medicine is
 * null; the start button forwards to the listener's onResumePlanClick.
 */
package com.h2.titration.view

import android.content.Context
import android.view.LayoutInflater
import com.evvezo.android.h2syncapp.R
import app.binding.TitrationPendingStateBinding
import app.diary.titration.TitrationPlan

class PendingStateView(
    context: Context
) : BasePlanView(context) {
    private val binding = TitrationPendingStateBinding.inflate(LayoutInflater.from(context), this, true)

    private var pendingPlan: TitrationPlan.PendingPlan? = null

    init {
        binding.buttonStartPlan.setOnClickListener {
            listener?.onResumePlanClick()
        }
    }

    override fun setTitrationPlan(plan: TitrationPlan) {
        if ("pending" == plan.state) {
            // The cast relies on a state of "pending" always coming with a PendingPlan.
            plan as TitrationPlan.PendingPlan
            pendingPlan = plan
            bindPlan(plan)
        }
    }

    private fun bindPlan(plan: TitrationPlan.PendingPlan) {
        val message = context.getString(
            R.string.titration_card_pending_body, plan.clinicName, plan.insulin.medicine?.name.orEmpty()
        )
        binding.contentText.text = message
    }
}
