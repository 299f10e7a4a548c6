/*
 * Shows one premium benefit page: it reads a benefit type from its arguments, looks up the
 * matching promotion and fills an image plus either a title and detail pair or a feature-list
 * button. The binding exists only between onCreateView and onDestroyView, and onViewCreated fills
 * it in between. Callers create the fragment through newInstance so that the argument is present;
 * without it, setup stops early and the layout stays unfilled. Taps go out to the host through
 * listener and onAllFeaturesClick, which the host assigns.
 */
package app.premium

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import app.binding.PremiumFeatureBinding
import app.premium3.PremiumPromotions
import app.ui.ext.makeInvisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader
import subscription.ui2.PurchaseResultView
import screen.ScreenFragment

@StabilityInferred(parameters = 0)
class BenefitCarouselFragment : ScreenFragment() {

    /**
     * Assigned by the host; the report-sample link calls showConfirmation on it, and the tap does
     * nothing when it is null.
     */
    var listener: PurchaseResultView? = null
    /**
     * Run when the feature-list button is tapped; if it is null, the tap is still logged.
     */
    var onAllFeaturesClick: (() -> Unit)? = null

    /**
     * Non-null only while the view exists; clearing it in onDestroyView stops the fragment from
     * holding a destroyed view hierarchy.
     */
    private var binding : PremiumFeatureBinding? = null

    /**
     * The callback runs before the event is logged; the tapped view is not used.
     */
    private fun handleAllFeatureClick(view: View) {
        onAllFeaturesClick?.invoke()

        logEventImmediately("Carousel_All_Feature")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PremiumFeatureBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or a detached context ends setup silently, leaving the inflated
        // layout as it was.
        val benefitType = arguments?.getString(ARGUMENT_BENEFIT_TYPE) ?:return
        val context = context ?:return
        val promotion = PremiumPromotions.getPromotion(benefitType)

        // The local copy lets every branch below use the binding without repeated null checks.
        val binding = binding ?:return

        // Set image
        ImageLoader.with(context).loadResource(promotion.imageRes).into(binding.imageFeature)

        // Set featureName and featureDetail
        when (promotion.featureType) {
            "feature_list" -> {
                // For the feature list, only the button is shown; the name and detail texts are
                // hidden.
                binding.textFeatureName.makeInvisible()
                binding.textFeatureDetail.makeInvisible()

                binding.buttonFeatureList.showWithTransition()
                binding.buttonFeatureList.setOnSingleTapListener {
                    handleAllFeatureClick(it)
                }
            }
            "monthly_report" -> {
                binding.textFeatureName.setText(promotion.title)
                val featureDetail = SpannableStringBuilder()
                    .apply {
                        // The trailing space keeps the description apart from the sample link that
                        // follows.
                        append(getString(promotion.descriptionRes) + " ")

                        // The added trailing space is the last character, so the arrow ImageSpan
                        // on length - 1 until length draws over that space and not over the sample
                        // text; for example, a 6-letter label gives length 7 and the icon covers
                        // index 6.
                        val learnMoreString = SpannableString(context.getString(R.string.premium_benefits_monthly_report_sample) + " ").apply {
                            // Color
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_green)),
                                0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Size
                            setSpan(RelativeSizeSpan(0.8f),
                                0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Underline
                            setSpan(UnderlineSpan(),
                                0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Click
                            setSpan(object : ClickableSpan() {
                                // The click span covers the whole label, so a tap on either the
                                // text or the arrow triggers it.
                                override fun onClick(widget: View) {
                                    listener?.showConfirmation()
                                    logEvent("tap_premium_report_sample")
                                }
                            }, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Icon
                            setSpan(ImageSpan(context, R.drawable.ic_text_arrow_right_primary),
                                length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        }
                        append(learnMoreString)
                    }
                    .let { SpannedString(it) }

                // The builder is frozen into an immutable SpannedString before it is set as the
                // text.
                binding.textFeatureDetail.text = featureDetail
                // Without LinkMovementMethod, the TextView would not deliver taps to the
                // ClickableSpan.
                binding.textFeatureDetail.movementMethod = LinkMovementMethod.getInstance()

                binding.textFeatureName.showWithTransition()
                binding.textFeatureDetail.showWithTransition()
                binding.buttonFeatureList.makeInvisible()
            }
            else -> {
                // Other feature types show plain title and description resources, with no link.
                binding.textFeatureName.setText(promotion.title)
                binding.textFeatureDetail.setText(promotion.descriptionRes)

                binding.textFeatureName.showWithTransition()
                binding.textFeatureDetail.showWithTransition()
                binding.buttonFeatureList.makeInvisible()
            }
        }
    }

    companion object Factory {
        private const val ARGUMENT_BENEFIT_TYPE = "argument_benefit_type"
        /**
         * The given value is stored under the benefit-type key, which onViewCreated reads back.
         */
        fun newInstance(entranceType: String) = BenefitCarouselFragment().apply {
            arguments = bundleOf(ARGUMENT_BENEFIT_TYPE to entranceType)
        }
    }
}
