/*
 * Builds the localized price, duration and final-price strings for subscription plans, and picks
 * the next payment step and an error message for activation results. The price builders read a
 * ServicePlan's currency code, price, specialPrice, cycleUnit and cycle, and buildPriceText
 * chooses between the struck-through discounted form and the plain form. Every duration branch
 * maps cycleUnit "Day", "Week" or "Month" with a cycle of 1 to a singular string and other cycles
 * to a plural one, and any other unit falls through to the months wording. The companion holds no
 * state, so its functions can be called in any order.
 */
package app.subscription.format

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import androidx.annotation.StringRes
import app.billing.model.PaymentClinic
import app.format2.formatSkeleton
import com.h2.partner.model.data.Invitation
import com.h2.subscription.model.data.ServicePlan
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter
import format.number.formatInt
import java.util.Date
import payment.CurrencyInfo
import payment.PaymentState

/**
 * Callers use the companion's functions directly; the class itself declares no members of its own.
 */
class PriceText {
    companion object Formatter {
        /**
         * Plain wording with no discount: currency symbol, price through formatInt, and cycle,
         * used by buildPriceText when price does not exceed specialPrice.
         */
        private fun buildOriginalPriceText(context: Context, plan: ServicePlan): String {
            val currencyCodeInfo = CurrencyInfo.CurrencyHelper
            val currency = currencyCodeInfo.currencySymbol(plan.currencyCode)
            val price = plan.price.formatInt()
            val cycleUnit = plan.cycleUnit
            val period = plan.cycle
            // Example: cycleUnit "Week" with cycle 2 skips the singular week branch and uses
            // original_price_duration_weeks, while an unmatched unit with cycle 1 still lands in
            // the months string.
            val priceText = when {
                cycleUnit == "Day" && period == 1 -> context.getString(
                    R.string.original_price_duration_day,
                    currency,
                    price,
                    period.formatInt()
                )

                cycleUnit == "Day" -> context.getString(
                    R.string.original_price_duration_days,
                    currency,
                    price,
                    period.formatInt()
                )

                cycleUnit == "Week" && period == 1 -> context.getString(
                    R.string.original_price_duration_week,
                    currency,
                    price,
                    period.formatInt()
                )

                cycleUnit == "Week" -> context.getString(
                    R.string.original_price_duration_weeks,
                    currency,
                    price,
                    period.formatInt()
                )

                cycleUnit == "Month" && period == 1 -> context.getString(
                    R.string.original_price_duration_month,
                    currency,
                    price,
                    period.formatInt()
                )

                else -> context.getString(
                    R.string.original_price_duration_months,
                    currency,
                    price,
                    period.formatInt()
                )
            }
            return priceText
        }

        /**
         * Discount wording that carries both price and specialPrice, and strikes through the
         * leading original-price part.
         */
        private fun buildStrikethroughPrice(
            context: Context,
            plan: ServicePlan
        ): SpannableString {
            val currencyCodeInfo = CurrencyInfo.CurrencyHelper
            val currency = currencyCodeInfo.currencySymbol(plan.currencyCode)
            val price = plan.price.formatInt()
            val specialPrice = plan.specialPrice.formatInt()
            val cycleUnit = plan.cycleUnit
            val period = plan.cycle
            val priceText = when {
                cycleUnit == "Day" && period == 1 -> context.getString(
                    R.string.plan_price_duration_day,
                    currency,
                    price,
                    specialPrice,
                    period.formatInt()
                )

                cycleUnit == "Day" -> context.getString(
                    R.string.plan_price_duration_days,
                    currency,
                    price,
                    specialPrice,
                    period.formatInt()
                )

                cycleUnit == "Week" && period == 1 -> context.getString(
                    R.string.plan_price_duration_week,
                    currency,
                    price,
                    specialPrice,
                    period.formatInt()
                )

                cycleUnit == "Week" -> context.getString(
                    R.string.plan_price_duration_weeks,
                    currency,
                    price,
                    specialPrice,
                    period.formatInt()
                )

                cycleUnit == "Month" && period == 1 -> context.getString(
                    R.string.plan_price_duration_month,
                    currency,
                    price,
                    specialPrice,
                    period.formatInt()
                )

                else -> context.getString(
                    R.string.plan_price_duration_months,
                    currency,
                    price,
                    specialPrice,
                    period.formatInt()
                )
            }
            // The span always starts at index 0, so this relies on each plan_price_duration string
            // putting the original price first.
            val priceSpan = SpannableString(priceText)
            // The original price is struck through: up to the end of the currency symbol or up to the first space
            val end =
                if (currencyCodeInfo.isEgp(plan.currencyCode)) priceText.indexOf(currency) + currency.length else priceText.indexOf(
                    " "
                )
            // When isEgp is true the span ends after the currency symbol, e.g. a 3-character
            // symbol found at index 5 gives end 8; otherwise it ends at the first space.
            priceSpan.setSpan(StrikethroughSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return priceSpan
        }

        /**
         * Formats dueDate with the date_with_year skeleton and puts it into hide_price_end_date;
         * no plan or amount is involved.
         */
        fun buildPriceEndDateText(context: Context, dueDate: Date): String {
            val toDate = dueDate.formatSkeleton("date_with_year")
            return context.getString(R.string.hide_price_end_date, toDate)
        }

        /**
         * The amount shown is the server's final price after the discount. plan supplies only the
         * currency symbol.
         */
        fun buildFinalPriceText(
            context: Context,
            plan: ServicePlan,
            finalPrice: Double,
            dueDate: Date
        ): String {
            // Despite its name, priceText holds the formatted due date, not an amount.
            val priceText = dueDate.formatSkeleton("date_with_year")
            val currencyCodeInfo = CurrencyInfo.CurrencyHelper
            val currency = currencyCodeInfo.currencySymbol(plan.currencyCode)
            // toInt() drops the fraction before formatInt, so a finalPrice of 99.9 is shown as 99.
            return context.getString(
                R.string.final_price_until_end_date,
                currency,
                finalPrice.toInt().formatInt(),
                priceText
            )
        }

        /**
         * Duration-only wording with no amount, using the same unit and cycle branching as the
         * price builders.
         */
        fun buildHidePriceDurationText(context: Context, plan: ServicePlan): String {
            val cycleUnit = plan.cycleUnit
            val period = plan.cycle
            return when {
                cycleUnit == "Day" && period == 1 -> context.getString(
                    R.string.hide_price_duration_day,
                    period.formatInt()
                )

                cycleUnit == "Day" -> context.getString(
                    R.string.hide_price_duration_days,
                    period.formatInt()
                )

                cycleUnit == "Week" && period == 1 -> context.getString(
                    R.string.hide_price_duration_week,
                    period.formatInt()
                )

                cycleUnit == "Week" -> context.getString(
                    R.string.hide_price_duration_weeks,
                    period.formatInt()
                )

                cycleUnit == "Month" && period == 1 -> context.getString(
                    R.string.hide_price_duration_month,
                    period.formatInt()
                )

                else -> context.getString(
                    R.string.hide_price_duration_months,
                    period.formatInt()
                )
            }
        }

        /**
         * Picks a currency-specific string resource from the code and fills it with the price
         * formatted to the given number of decimal places, one by default.
         */
        fun formatCurrencyAmount(context: Context, currencyCode: String?, price: Float, places: Int = 1): String {
            val currencyCodeInfo = CurrencyInfo.CurrencyHelper
            return context.getString(
                currencyCodeInfo.currencyNameRes(currencyCode),
                NumberFormatter.formatFloat(price, places)
            )
        }

        /**
         * Integer convenience wrapper: widens to Float and keeps the default of one decimal place.
         */
        fun formatCurrency(context: Context, currencyCode: String?, price: Int): String {
            return formatCurrencyAmount(context, currencyCode, price.toFloat())
        }

        fun buildPriceText(
            context: Context,
            plan: ServicePlan
        ): SpannableString {
            // The strikethrough form is used only when price is strictly greater; equal values,
            // e.g. 300 and 300, get the plain text wrapped as a span so both branches return one
            // type.
            return if (plan.price > plan.specialPrice) buildStrikethroughPrice(context, plan)
            else SpannableString(buildOriginalPriceText(context, plan))
        }

        /**
         * Chooses the next PaymentState. With no invitation it goes to the plan list. An identify
         * rule on either the invitation or the clinic leads to identity first. Otherwise, payment
         * being required on either one leads to the plan list, and if neither requires it the
         * result is success. The checks run top to bottom, so identity outranks payment.
         */
        fun createIdentityRule(
            invitation: Invitation?,
            paymentClinic: PaymentClinic
        ): PaymentState {
            return when {
                invitation == null -> PaymentState.PaymentPlanList(paymentClinic)
                invitation.identifyRule.isNotEmpty() || paymentClinic.identifyRule.isNotEmpty() -> PaymentState.PaymentIdentity(
                    invitation, paymentClinic
                )

                invitation.isPaymentRequired || paymentClinic.isPaymentRequired -> PaymentState.PaymentPlanList(
                    paymentClinic
                )

                else -> PaymentState.PaymentSuccess(paymentClinic)
            }
        }

        /**
         * Maps activation error codes to messages. -188 and -191 share one message, and any other
         * code yields null, so callers need their own fallback.
         */
        @StringRes
        fun getErrorMessageRes(errorCode: Int): Int? {
            return when (errorCode) {
                -192 -> R.string.activate_not_found_error_msg
                -195 -> R.string.subscription_activate_conflict_error_msg
                -188,
                -191 -> R.string.activate_not_active_error_msg
                -193 -> R.string.subscription_not_pending_error_msg
                else -> null
            }
        }
    }
}
