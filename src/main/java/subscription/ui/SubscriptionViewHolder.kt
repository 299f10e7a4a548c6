/*
 * Shows one subscription history row with a title, an amount row and a date row, each filled
 * differently per plan category. bind ignores anything but a SubscriptionSelection and stores it,
 * so the click listener set in init hands the current row to onClicked. bindPriceRow,
 * setAmountVisible and bindDate are called for every category because holders are reused and must
 * overwrite what earlier rows set.
 */
package subscription.ui

import android.view.View
import androidx.annotation.StringRes
import app.datetime.parseDateDashOrSlash
import app.format2.formatSkeletonAlt
import app.subscription.format.PriceText
import app.ui.base.ItemViewHolder
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.binding.SubscriptionHistoryBinding
import plan.PlanCategory
import plan.SubscriptionStatus
import premium.model2.PremiumSelection

class SubscriptionViewHolder(
    private val viewBinding: SubscriptionHistoryBinding,
    onClicked: ((item: PremiumSelection.SubscriptionSelection) -> Unit),
) :
    ItemViewHolder<PremiumSelection>(viewBinding.root) {
    private var selectedItem: PremiumSelection.SubscriptionSelection? = null

    init {
        itemView.setOnClickListener {
            handleClick(onClicked, it)
        }
    }

    private fun handleClick(
        onClicked: ((item: PremiumSelection.SubscriptionSelection) -> Unit),
        view: View,
    ) {
        selectedItem?.let {
            onClicked(it)
        }
    }


    private fun bindPriceRow(
        @StringRes titleStringResId: Int,
        currencyCode: String, price: Float
    ) {
        viewBinding.textAmountTitle.setText(titleStringResId)
        viewBinding.textAmount.text = PriceText.Formatter.formatCurrencyAmount(
            itemView.context, currencyCode, price
        )
    }

    private fun setAmountVisible(isVisible: Boolean) {
        if (isVisible) {
            viewBinding.textAmountTitle.showWithTransition()
            viewBinding.textAmount.showWithTransition()
        } else {
            viewBinding.textAmountTitle.makeInvisible()
            viewBinding.textAmount.makeInvisible()
        }
    }

    private fun bindDate(@StringRes titleStringResId: Int, dateString: String) {
        viewBinding.textDateTitle.setText(titleStringResId)
        // The date string is parsed as dash- or slash-separated and shown with the date_with_year
        // skeleton. Callers pass an empty string when there are no order dates.
        viewBinding.textDate.text = dateString.parseDateDashOrSlash()
            .formatSkeletonAlt("date_with_year")
    }

    override fun bind(data: PremiumSelection) {
        if (data !is PremiumSelection.SubscriptionSelection)
            return

        selectedItem = data
        val subscription = data.subscription
        val servicePlan = subscription.servicePlan
        // The service plan's name wins; the subscription title is used when the plan or its name
        // is null.
        val planTitle = servicePlan?.name ?: subscription.title

        when (subscription.category) {
            PlanCategory.COACH -> {
                viewBinding.textTitle.text = planTitle
                // Coaching uses the final price floored at zero, so a final price of -5 shows as
                // 0. The currency comes from the plan, or is an empty code when there is no plan.
                bindPriceRow(
                    R.string.subscription_info_coaching_original_price_title,
                    servicePlan?.currencyCode ?: "",
                    price = (if (subscription.finalPrice > 0) subscription.finalPrice else 0).toFloat()
                )
                setAmountVisible(true)
                bindDate(
                    R.string.payment_paid_date,
                    subscription.orderDates.firstOrNull() ?: ""
                )
            }

            PlanCategory.PREMIUM -> {
                viewBinding.textTitle.text = planTitle
                // Premium takes its currency and price from the subscription itself, not from the
                // service plan.
                bindPriceRow(
                    R.string.subscription_info_coaching_original_price_title,
                    subscription.currencyCode,
                    subscription.price.toFloat()
                )
                setAmountVisible(true)
                bindDate(R.string.payment_paid_date, subscription.orderDates.firstOrNull() ?: "")
            }

            PlanCategory.SUPPLIER,
            PlanCategory.CLINIC -> {
                // Clinic and supplier titles combine the plan title with the clinic name through a
                // format string.
                viewBinding.textTitle.text = itemView.context
                    .getString(
                        R.string.subscription_section_clinic_title,
                        planTitle,
                        subscription.clinicName
                    )
                // The special price, or 0 without a plan, is still bound even when isPriceHidden
                // then hides the amount row.
                bindPriceRow(
                    R.string.subscription_info_clinic_original_price_title,
                    servicePlan?.currencyCode ?: "",
                    servicePlan?.specialPrice?.toFloat() ?: 0f
                )
                val isPriceHidden = servicePlan?.isPriceHidden ?: false
                setAmountVisible(!isPriceHidden)
                // A pending subscription shows a fixed pending text in place of a parsed order
                // date.
                if (SubscriptionStatus.PENDING == subscription.status) {
                    viewBinding.textDateTitle.setText(R.string.start_date)
                    viewBinding.textDate.setText(R.string.subscription_pending_start_date)
                } else {
                    bindDate(
                        R.string.start_date,
                        subscription.orderDates.firstOrNull() ?: ""
                    )
                }
            }
        }
    }
}
