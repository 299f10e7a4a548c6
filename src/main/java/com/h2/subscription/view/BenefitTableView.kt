/*
 * Shows a list of benefit items in an embedded RecyclerView and turns taps on two item types into
 * calls on a BenefitListener. setBenefitList supplies both the items and the listener; until it
 * has run, the listener is null and taps reach no callback. Each callback is passed as a block to
 * ActivityIntents.runUnlessSubscribed with the view's context.
 */
package com.h2.subscription.view

import app.adapters2.BenefitItemAdapter
import app.analytics2.logEvent
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import premium.model2.BenefitItem
import app.files3.ActivityIntents
import app.binding.BenefitTableBinding

class BenefitTableView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attributeSet, defStyleAttr) {

    interface BenefitListener {
        fun onPdfClicked()
        fun onMonthlyReportClicked()
    }

    private val binding = BenefitTableBinding
            .inflate(LayoutInflater.from(context), this, true)
    private val adapter = BenefitItemAdapter { type ->
        when (type) {
            "monthly_report" -> {
                // The analytics event below sits outside this block, so it is logged on every
                // monthly_report tap whether or not the listener is reached; a type string other
                // than the two matched here does nothing.
                ActivityIntents.runUnlessSubscribed(context) {
                    listener?.onMonthlyReportClicked()
                }
                "tap_premium_report_sample".logEvent()
            }

            "pdf" -> ActivityIntents.runUnlessSubscribed(context) {
                listener?.onPdfClicked()
            }
        }
    }
    private var listener: BenefitListener? = null

    init {
        binding.benefitRecycler.adapter = adapter
        binding.benefitRecycler.isNestedScrollingEnabled = false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBenefitList(list: List<BenefitItem>, listener: BenefitListener) {
        this.listener = listener
        adapter.setItems(list)
        // The whole list is redrawn on each call, which the lint suppression above allows.
        adapter.notifyDataSetChanged()
    }

}
