/*
 * Shows one purchasable package: its duration with an enlarged bold month count, its current
 * price, and, for discounted items, a struck-through original price and a discount badge.
 * isGrayStyle is fixed at construction; it picks the container background in init and the badge
 * outline in bind. Each bind stores the item, so the root click listener passes the latest bound
 * PackageItem to onPackageClicked.
 */
package subscription.ui

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.billing.PriceFormatter
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.binding.PremiumPackageBinding
import format.number.formatInt
import premium.model2.PackageItem

class PremiumPackageViewHolder(
    private val binding: PremiumPackageBinding, isGrayStyle: Boolean,
    private val onPackageClicked: (item: PackageItem) -> Unit,
) :
    ItemViewHolder<PackageItem>(binding.root) {
    private var selectedPackage: PackageItem? = null
    private val grayStyle: Boolean = isGrayStyle

    init {
        binding.root.setOnClickListener {
            handleClick(it)
        }
        binding.container.setBackgroundResource(
            if (isGrayStyle) R.drawable.selector_premium_package_gray_item else R.drawable.selector_premium_package_white_item
        )
    }

    private fun handleClick(view: View) {
        selectedPackage?.let {
            onPackageClicked(it)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: PackageItem) {
        val context = itemView.context
        selectedPackage = data

        // Both the container and the checkbox take the selected state, so their selectors show the
        // chosen package.
        binding.container.isSelected = data.isSelected
        binding.imageCheckbox.isSelected = data.isSelected
        // general `12 months With Coaching and other thing`
        val string = SpannableString(context.getString(R.string.premium_months, data.month))
        // The spans cover the first occurrence of the formatted month count. For a month of 12
        // whose text begins with "12", characters 0 to 2 get 1.7x size and bold, and characters 2
        // to the end keep size 1.0.
        val m = data.month.formatInt();
        // total month is 1.7 times bigger
        string.setSpan(
            RelativeSizeSpan(1.7f),
            string.indexOf(m), string.indexOf(m) + m.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // total month use bold style.
        string.setSpan(
            StyleSpan(Typeface.BOLD), string.indexOf(m),
            string.indexOf(m) + m.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        string.setSpan(
            RelativeSizeSpan(1.0f),
            string.indexOf(m) + m.length, string.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // premium which included the 12 months with coaching
        binding.textPlanDuration.text = string
        binding.textProductPrice.text = data.getFormattedPrice()

        // Without a discount, the original price and the badge are hidden, so a reused holder
        // shows neither from an earlier item.
        if (data.hasDiscount()) {
            // has discount
            binding.textOriginalPrice.showWithTransition()
            with(binding.textOriginalPrice) {
                // The original price is shown as the currency code, a space, then the
                // PriceFormatter output.
                text = "${data.currencyCode} ${PriceFormatter.formatPrice(data.originalPrice)}"
                // strike through the original price.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            binding.textDiscountPercent.showWithTransition()
            binding.textDiscountPercent.text =
                context.getString(R.string.premium_discount, data.getFormattedDiscount())
            // set the background resource
            val resId = when {
                // The highest discount gets the solid badge whatever the style. Otherwise gray
                // style gets the gray outline and white style gets the white one.
                data.isHighestDiscountPercent -> {
                    R.drawable.bg_premium_discount_solid
                }

                grayStyle -> {
                    R.drawable.bg_premium_gray_discount_stroke
                }

                else -> {
                    R.drawable.bg_premium_white_discount_stroke
                }
            }
            binding.textDiscountPercent.background = ContextCompat.getDrawable(
                context,
                resId
            )
        } else {
            // hide views
            binding.textOriginalPrice.hideWithTransition()
            binding.textDiscountPercent.makeInvisible()
        }
    }
}
