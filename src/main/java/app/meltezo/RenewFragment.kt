/*
 * Shows the details of a current plan and lets the user renew it. The presenter, assigned from
 * outside, pushes the title, prices, dates, refund state and detail rows through the
 * PlanDetailView callbacks, and the fragment only fills and toggles views of its binding.
 * onCreateView inflates the binding, onViewCreated sets up insets and the list and then calls
 * presenter.start(), and onDestroyView drops the binding, so any later callback does nothing. User
 * actions go back out: coupon taps and the code-entry dialog go to the presenter, while the back
 * arrow, retry and web result go to the navigator.
 */
package app.meltezo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters2.StringItemAdapter
import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import base.AnimationProvider
import base.BaseFragment
import app.binding.SubscriptionDetailBinding2
import app.common.WindowInsetsApplier
import app.dialogs.ServicePlanDialogs
import app.files3.runUnlessSubscribed
import app.format2.formatSkeleton
import app.format2.formatSkeletonAlt
import app.subscription.format.PriceText
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.h2.subscription.model.data.ServicePlan
import com.evvezo.android.h2syncapp.R
import flow.ActivityResultHelper
import subscription.ui2.PaymentView
import subscription.ui2.PlanDetailView
import subscription.ui2.PurchaseResultView
import java.util.Date

/**
 * Displays existing plan details with a button for extending and renewing the plan.
 */
class RenewFragment : BaseFragment(), PlanDetailView {
    /**
     * Non-null only between onCreateView and onDestroyView; every view update uses ?. so calls
     * outside that window are ignored.
     */
    private var binding: SubscriptionDetailBinding2? = null
    /**
     * Must be set before onViewCreated, which calls start() on it; if it is still null, no data is
     * ever shown.
     */
    var presenter: PaymentView? = null
    var navigator: PurchaseResultView? = null

    /**
     * Created when the fragment object is constructed, before any lifecycle callback runs.
     */
    private val webLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerResultLauncher(this,
        onSuccess = { resultCode, result ->
            // Whatever the web page returns, report success to the caller.
            navigator?.finishWithResult(Activity.RESULT_OK)
        })

    /**
     * Lives as long as the fragment, not the view, so showDetailList can fill it whether or not a
     * RecyclerView is attached.
     */
    private val detailAdapter = StringItemAdapter()

    private fun setupRecyclerView() {
        binding?.recyclerViewDetails?.run {
            layoutManager = LinearLayoutManager(
                context
            )
            adapter = detailAdapter
        }
    }


    /**
     * Opens the partner web page for renewing the given plan.
     */
    private fun openRenewPage(clinicId: Long, planId: Long) {
        // With no context, nothing happens; otherwise whether the page opens is decided by
        // runUnlessSubscribed.
        context?.let { context ->
            context.runUnlessSubscribed {
                val intent: Intent = PartnerWebActivity.buildPartnerUrlIntent(context, clinicId, planId)
                webLauncher.launch(intent)
            }
        }
    }

    /**
     * Does not open the web page; it only asks the navigator to show its retry state.
     */
    private fun requestRenew() {
        navigator?.showRetry()
    }

    override fun showTitle(title: String) {
        binding?.toolbarBinding?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitle(title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    navigator?.run()
                }
        }
    }

    override fun showPlanName(name: String) {
        // The name is not put on screen, only logged as an event.
        logEventImmediately(name)
    }


    override fun showRefundState(isRefunded: Boolean) {
        if (isRefunded) {
            binding?.run {
                textRefund.showWithTransition()
                textRefund.isClickable = false
                textRefund.setText(R.string.subscription_refunded)
                textRefund.setTextColor(
                    ContextCompat.getColor(root.context, R.color.gray_500)
                )
                // OR-ing keeps the flags already on the paint and adds strike-through to the end
                // date.
                textEndDate.paintFlags = textEndDate.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else {
            binding?.textRefund?.hideWithTransition()
        }
    }

    override fun showPrices(
        code: String, currencyCode: String, discountPrice: Int,
        specialPrice: Int, finalPrice: Int, dueDate: Date,
        isPriceHidden: Boolean
    ) {
        binding?.run {
            // The coupon entry is replaced by the applied code.
            layoutApplyCoupon.hideWithTransition()
            textCoupon.showWithTransition()
            textCoupon.text = code
            // Always uses formatSkeletonAlt, while showDateRange also writes textEndDate;
            // whichever runs last decides the text.
            textEndDate.text = formatSkeletonAlt(
                dueDate,
                "date_with_year"
            )
            val context = root.context
            // The original-price field gets specialPrice; showPriceTitle writes the same field
            // too.
            textOriginalPrice.text = PriceText.Formatter.formatCurrency(
                context, currencyCode, specialPrice
            )

            if (isPriceHidden) {
                layoutFinalPrice.hideWithTransition()
                textFinalPriceCalculation.hideWithTransition()
            } else {
                layoutFinalPrice.showWithTransition()
                textFinalPrice.text = PriceText.Formatter.formatCurrency(
                    context, currencyCode,
                    finalPrice
                )
                textFinalPriceCalculation.showWithTransition()
                // The three ints go in unformatted, e.g. 1000, 200 and 800, whereas textFinalPrice
                // goes through formatCurrency.
                textFinalPriceCalculation.text = context.getString(
                    R.string.subscription_final_price_calculation,
                    specialPrice, discountPrice, finalPrice
                )
            }
        }
    }

    override fun showDateRange(startDate: Date, endDate: Date, isUTC: Boolean) {
        // isUTC only selects the formatter; both branches use the same "date_with_year" skeleton.
        if(isUTC) {
            binding?.textStartDate?.text = formatSkeletonAlt(startDate, "date_with_year")
            binding?.textEndDate?.text = formatSkeletonAlt(endDate, "date_with_year")
        }
        else {
            binding?.textStartDate?.text = formatSkeleton(startDate, "date_with_year")
            binding?.textEndDate?.text = formatSkeleton(endDate, "date_with_year")
        }
    }


    override fun setSpecialOfferVisible(isVisible: Boolean) {
        if (isVisible) {
            binding?.layoutPaymentInfo?.showWithTransition()
        } else {
            binding?.layoutPaymentInfo?.hideWithTransition()
        }
    }

    /**
     * The whole list is replaced, so every row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showDetailList(detailList: List<String>) {
        detailAdapter.setItems(detailList)
        detailAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the renew text and makes it clickable, leading to requestRenew.
     */
    override fun hideDetails() {
        binding?.run {
            textPremiumRenew.showWithTransition()
            textPremiumRenew.setOnClickListener {
                requestRenew()
            }
        }
    }

    override fun showPriceTitle(currencyCode: String, price: Float, @StringRes titleRes: Int) {
        binding?.textOriginalPriceTitle?.setText(titleRes)
        // Formats a Float amount, unlike the Int prices in showPrices; without a context the text
        // is set to null.
        binding?.textOriginalPrice?.text = context?.let {
            PriceText.Formatter.formatCurrencyAmount(
                it, currencyCode, price
            )
        }
    }

    override fun isActive(): Boolean {
        return isFragmentActive()
    }

    override fun showClinicPlan(clinicId: Long, planId: Long) {
        binding?.run {
            layoutPurchaseRenew.showWithTransition()
            // The event is logged on every tap, even when openRenewPage opens nothing.
            btnPurchaseRenew.setOnSingleTapListener {
                openRenewPage(clinicId, planId)
                logEvent("tap_ongoing_renew_plan")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubscriptionDetailBinding2.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Applies the top window inset to the app bar and the scrolling content.
            WindowInsetsApplier.applyTopInsetsWithContent(
                toolbarBinding.appbarLayout, scrollView
            )
        }

        // The adapter is attached before start(), so rows pushed during start() appear in the
        // list.
        setupRecyclerView()
        presenter?.start()
    }

    override fun getScreenName(): String {
        return ""
    }

    fun canSkip(): Boolean {
        return false
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the provider's animation of type 1 when it returns one; without a context or with a
        // null result, the default from super is used.
        context?.let {
            AnimationProvider
                .getInstance().createAnimation(it, 1, enter)?.let { anim ->
                    return anim
                }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Despite the name, this toggles the original-price layout.
     */
    override fun setButtonVisible(isVisible: Boolean) {
        if(isVisible) {
            binding?.layoutOriginalPrice?.showWithTransition()
        } else  {
            binding?.layoutOriginalPrice?.hideWithTransition()
        }
    }

    override fun setEnterable(canEnter: Boolean) {
        if(canEnter) {
            binding?.layoutCoupon?.showWithTransition()
            // Each true call replaces the click listener; false only hides the row and leaves the
            // listener set.
            binding?.layoutCoupon?.setOnClickListener {
                presenter?.showProcessing()
            }
        } else {
            binding?.layoutCoupon?.hideWithTransition()
        }
    }

    override fun showServicePlan(servicePlan: ServicePlan) {
        // The dialog is hosted by the child fragment manager; the chosen plan and coupon are
        // passed to presenter.showPaymentResult.
        ServicePlanDialogs.showApplyCodeEntry(childFragmentManager, servicePlan) { plan, coupon ->
            presenter?.showPaymentResult(plan, coupon)
        }
    }

    companion object {
        /**
         * Nothing is put in the arguments Bundle, so presenter and navigator must be assigned on
         * the returned instance.
         */
        fun newInstance(): RenewFragment {
            return RenewFragment()
        }
    }
}
