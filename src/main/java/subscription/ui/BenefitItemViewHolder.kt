/*
 * Shows one premium benefit row: the benefit text from a string resource, a green underlined style
 * for two benefit types, and a limit icon. The click listener is set once in init and reads the
 * item stored by the latest bind, so a recycled holder reports the type of the row it now shows.
 */
package subscription.ui

import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.base.ItemViewHolder
import app.ui.ext.makeInvisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.binding.ItemPremiumBenefitBinding
import premium.model2.BenefitItem

class BenefitItemViewHolder(
    private val binding: ItemPremiumBenefitBinding,
    private val onBenefitItemClicked: (type: String) -> Unit,
) :
    ItemViewHolder<BenefitItem>(binding.root) {
    /**
     * Null until the first bind, so a tap before then is ignored by handleClick.
     */
    private var currentItem: BenefitItem? = null

    init {
        binding.textBenefit.setOnSingleTapListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        currentItem?.let {
            onBenefitItemClicked(it.type)
        }
    }

    override fun bind(data: BenefitItem) {
        currentItem = data

        val context = itemView.context
        binding.textBenefit.text = context.getString(data.benefitResId)

        // Both branches set the color and the underline flag because holders are reused: without
        // the else branch, a row bound after a "pdf" row would keep the underline.
        if (data.type == "monthly_report" || data.type == "pdf") {
            binding.textBenefit.setTextColor(
                ContextCompat.getColor(
                    context, R.color.primary_green
                )
            )
            // set underline effect.
            binding.textBenefit.paintFlags =
                binding.textBenefit.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            binding.textBenefit.setTextColor(ContextCompat.getColor(context, R.color.gray_700))
            // remove underline effect.
            binding.textBenefit.paintFlags =
                binding.textBenefit.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }

        // The limit icon is shown only for items marked isLimit and hidden again otherwise.
        if (data.isLimit) {
            // show image
            binding.imageLimit.showWithTransition()

        } else {
            // hide image
            binding.imageLimit.makeInvisible()
        }
    }


}
