/*
 * Shows the premium introduction screen by inflating a view binding and exposing its views to
 * PremiumBaseFragment through the overridden view properties. After the view is created, it
 * applies window insets, registers observers on the view model's data and events, and then calls
 * refresh. Those observers update the comparison button, fill the benefit table and open dialogs.
 * showPackageStatus switches the subtitle and subscribe button between renewal and purchase modes,
 * and colors the date and day count in the renewal message. Taps and back presses log analytics
 * events, and most of them are tagged with the page source taken from the view model.
 */
package app.premium

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.PackageAdapter
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.datetime.DateUtils2
import app.format2.formatSkeletonAlt
import app.premium3.PremiumPromotions
import app.files3.runUnlessSubscribed
import base.AnimationProvider
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import com.airbnb.lottie.LottieAnimationView
import com.h2.subscription.view.BenefitTableView
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentPremiumIntroductionBinding
import format.number.formatIntPlain
import premium.model2.BenefitItem
import subscription.ui2.PackagePresenter
import java.util.Date

class PremiumFragment : PremiumBaseFragment(), PackagePresenter {

    /**
     * Non-null only between onCreateView and onDestroyView, so every view getter below returns
     * null outside that window and callers must use safe calls.
     */
    private var binding: FragmentPremiumIntroductionBinding? = null

    override val scrollButton: ImageView? get() = binding?.imageGoToBottom

    override val buttonAnimationView: LottieAnimationView? get() = binding?.lottieContinue

    override val loadingAnimationView: LottieAnimationView? get() = binding?.lottiePackageLoading

    /**
     * Created with the fragment rather than the view, so it survives view recreation. A click is
     * dropped when presenter is null.
     */
    override val adapter = PackageAdapter(
        showLogo = true,
        clickListener = { presenter?.showPackageItem(it) }
    )

    override val recyclerView: RecyclerView? get() = binding?.recyclerViewPackage

    override val bannerContainer: ViewGroup? get() = binding?.root

    override val scrollView: NestedScrollView? get() = binding?.scrollView

    override val subscribeButton: TextView? get() = binding?.textContinuePremium

    override val titleView: TextView? get() = binding?.textDeductionDescription

    override val planLabelView: TextView? get() = binding?.textSelectedPackage

    override val toolbar: Toolbar? get() = binding?.viewToolbar?.toolbar

    fun getPageSource(): String = viewModel.premiumTag

    /**
     * A non-null animation from the provider replaces the framework one, and a null result or
     * missing context falls back to super.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let { animation -> return animation }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentPremiumIntroductionBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super drops references to the destroyed view hierarchy so the fragment
        // does not keep it alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = it.viewToolbar.appbarLayout,
                bottomControls = it.layoutButtonContainer
            )
        }
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again on the next onViewCreated.
        observeViewModel()
        viewModel.refresh()
    }

    override fun showPackageStatus(isActive: Boolean, endDate: Date?) {
        // Renewal mode needs an active package, a known end date and an attached context. If any
        // of these is missing, the purchase texts are shown instead.
        if (isActive && endDate != null && context != null) {
            val date = endDate.formatSkeletonAlt("date_with_year")
            val duration = DateUtils2().daysUntil(endDate).toInt()

            binding?.textPremiumSubtitle?.let {
                val text = SpannableString(
                    getString(
                        R.string.premium_expiration_message,
                        date,
                        duration
                    )
                )
                // Span positions are found by searching the formatted message, not by tracking
                // where the format arguments were inserted.
                val start = text.indexOf(date)
                // formatIntPlain is used to reproduce the digits that getString placed in the
                // message, so that lastIndexOf can find them.
                val durationText = duration.formatIntPlain()
                // The last match is taken so that a short count such as 5 is not matched inside
                // digits that appear earlier in the message.
                val durationStart = text.lastIndexOf(durationText)

                text.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.primary_dark
                        )
                    ),
                    start, start + date.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.primary_dark
                        )
                    ),
                    durationStart, durationStart + durationText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.text = text
            }
            // Each call resets both the label and the tap listener, so the most recent status
            // decides what a tap logs.
            subscribeButton?.setText(R.string.premium_renew_cta_text)
            subscribeButton?.setOnSingleTapListener {
                presenter?.trackScreenBack(getPageSource())
                "tap_premium_intro_renew".logEvent()
            }

        } else {
            binding?.textPremiumSubtitle?.let {
                // The subtitle resource is markup that is rendered as spanned text.
                it.text = getString(R.string.premium_page_subtitle).toSpannedHtml()
            }
            subscribeButton?.setText(R.string.premium_cta_text)
            subscribeButton?.setOnSingleTapListener {
                presenter?.trackScreenBack(getPageSource())
                "tap_premium_intro_buy".logEventWithParams(bundleOf("premium_page" to getPageSource()))
            }
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            // The emitted value is destructured into the display flag and the premium flag.
            getPremiumStatus().observe(viewLifecycleOwner) { (isDisplay, isPremium) ->
                updateComparisonButton(isDisplay, isPremium)
            }

            getPlansLiveData().observe(viewLifecycleOwner) {
                bindBenefits(it)
            }

            // These event observers open dialogs through listener or PremiumPromotions, and
            // nothing is shown if listener or context is null.
            navigateEvent2.observe(viewLifecycleOwner, EventObserver {
                listener?.showRestoreDialog()
            })

            titleEvent2.observe(viewLifecycleOwner, EventObserver {
                context?.apply {
                    PremiumPromotions.showChoiceDialog(this, parentFragmentManager)
                }
            })

            // The pair's first and second values are passed straight to showCorDialog.
            statusEvent2.observe(viewLifecycleOwner, EventObserver { status ->
                listener?.showCorDialog(status.first, status.second)
            })
        }
    }

    private fun bindBenefits(benefitListItem: List<BenefitItem>) {
        // A new listener object is attached each time the plan data emits. The PDF action goes
        // through the view model, while the monthly report action goes to listener.
        binding?.tableBenefit?.setBenefitList(benefitListItem, object : BenefitTableView.BenefitListener {
            override fun onPdfClicked() {
                viewModel.publishTitle()
            }

            override fun onMonthlyReportClicked() {
                listener?.showConfirmation()
            }

        })
    }

    private fun updateComparisonButton(isDisplay: Boolean, isPremium: Boolean) {
        // When isDisplay is false the button is hidden and isPremium is ignored. When it is true,
        // isPremium selects the label.
        if (isDisplay) {
            binding?.textDiff?.setText(
                if (isPremium) R.string.already_premium_feature_info_btn else
                    R.string.premium_comparison_btn
            )
            binding?.textDiff?.showWithTransition()

            // The analytics event is logged on every click, even when runUnlessSubscribed skips
            // the block or context is null.
            binding?.textDiff?.setOnClickListener {
                context?.runUnlessSubscribed {
                    viewModel.publishAccountStatus()
                }
                "tap_premium_detailed_comparison".logEventWithParams(bundleOf("premium_page" to getPageSource()))
            }
        } else {
            binding?.textDiff?.hideWithTransition()
        }
    }

    override fun onBackPressed(): Boolean {
        // A null presenter counts as having no selection, so the intro close event is logged. The
        // back-press result comes from the base class.
        if (presenter?.hasSelection() == true) {
            "tap_already_premium_close".logEvent()
        } else {
            "tap_premium_intro_close".logEvent()
        }
        return super.onBackPressed()
    }

    companion object {
        /**
         * Takes no arguments, so the page source is read from the view model and not from fragment
         * arguments.
         */
        fun newInstance() = PremiumFragment()
    }
}
