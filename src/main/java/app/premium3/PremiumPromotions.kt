/*
 * Builds the premium promotion cards and benefit list, and opens premium-related web pages and the
 * PDF sample choice dialog. getPromotion and buildBenefits share the same feature keys, so a
 * benefit key can be passed to getPromotion to get its card. Each web page is opened by building a
 * WebViewType and starting H2WebActivity with its intent. The choice dialog routes its result
 * through handleChoice to one of two web views.
 */
package app.premium3

import android.content.Context
import com.h2.web.H2WebActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R
import app.food.FoodItemModel as CountryProfile
import app.country2.HongKongCountryProfile
import app.country2.TwRegionConfig
import app.notification2.PromoItem
import premium.dialog.PurchaseDialogs
import premium.model2.BenefitItem

/**
 * Helpers for building promotion cards and navigating to related web pages.
 */
object PremiumPromotions {

    /**
     * Each known key maps to its own drawable, title and message. Any other key, including
     * "feature_list" itself, falls back to a card whose type is "feature_list" rather than the
     * passed key and which reuses the voice diary strings. For example, getPromotion("xyz").type
     * is "feature_list".
     */
    fun getPromotion(type: String): PromoItem = when (type) {
        "monthly_report" -> PromoItem(
            type,
            R.drawable.premium_promotion_monthly_report,
            R.string.premium_promoted_monthly_report,
            R.string.premium_promoted_monthly_report_msg
        )
        "food_recognition" -> PromoItem(
            type,
            R.drawable.premium_promotion_advanced_food_ai,
            R.string.premium_promoted_food_ai,
            R.string.premium_promoted_food_ai_msg
        )
        "meal_ai_analysis" -> PromoItem(
            type,
            R.drawable.premium_promotion_meal_ai_analysis,
            R.string.premium_promoted_amwa,
            R.string.premium_promoted_amwa_message
        )
        "pdf" -> PromoItem(
            type,
            R.drawable.premium_promotion_pdf,
            R.string.premium_promoted_pdf_report,
            R.string.premium_promoted_pdf_report_msg
        )
        "bolus_calculator" -> PromoItem(
            type,
            R.drawable.premium_promoted_bolus_calculator,
            R.string.premium_promoted_bolus_calculator,
            R.string.premium_promoted_bolus_calculator_msg
        )
        "voice_diary" -> PromoItem(
            type,
            R.drawable.premium_promotion_log_voice,
            R.string.premium_promoted_lwv,
            R.string.premium_promoted_lwv_msg
        )
        "meal_spike_prediction" -> PromoItem(
            type,
            R.drawable.premium_promotion_meal_spike_prediction,
            R.string.premium_promoted_spike_prediction,
            R.string.premium_promoted_spike_prediction_msg
        )
        "diary_search" -> PromoItem(
            type,
            R.drawable.premium_promotion_diary_search,
            R.string.premium_promoted_diary_search,
            R.string.premium_promoted_diary_search_msg
        )
        "ondemand" -> PromoItem(
            type,
            R.drawable.premium_promotion_on_demand,
            R.string.premium_promoted_analysis,
            R.string.premium_promoted_analysis_msg
        )
        else -> PromoItem(
            "feature_list",
            R.drawable.premium_promotion_feature_list,
            R.string.premium_promoted_lwv,
            R.string.premium_promoted_lwv_msg
        )
    }

    /**
     * Returns the benefits in a fixed display order: 10 items, or 11 when the profile is a Hong
     * Kong or TW one.
     */
    fun buildBenefits(localizationContent: CountryProfile): List<BenefitItem> {
        val benefits = mutableListOf<BenefitItem>()
        // Only this item and "collections" are created with isLimit false. Every other benefit
        // passes true.
        benefits += BenefitItem(
            "monthly_report",
            R.string.premium_benefits_monthly_report,
            isLimit = false
        )
        benefits += BenefitItem(
            "meal_spike_prediction",
            R.string.premium_promoted_spike_prediction,
            isLimit = true
        )
        benefits += BenefitItem("voice_diary", R.string.premium_benefits_lwv_title, true)
        benefits += BenefitItem("meal_ai_analysis", R.string.premium_benefits_amwa_title, true)
        benefits += BenefitItem("food_recognition", R.string.premium_benefits_food_ai, true)
        benefits += BenefitItem(
            "bolus_calculator",
            R.string.premium_promoted_bolus_calculator,
            isLimit = true
        )
        benefits += BenefitItem("ondemand", R.string.premium_benefits_ondemand, true)
        benefits += BenefitItem("pdf", R.string.premium_benefits_pdf, true)
        benefits += BenefitItem("diary_search", R.string.premium_benefits_diary_search, true)
        // "content" is added only for these two profile types, and always just before
        // "collections".
        if (localizationContent is HongKongCountryProfile || localizationContent is TwRegionConfig) {
            benefits += BenefitItem("content", R.string.premium_benefits_content, true)
        }
        // "collections" always comes last, whatever the profile.
        benefits += BenefitItem(
            "collections",
            R.string.more_content_collection,
            false
        )
        return benefits
    }

    fun openDefaultWebView(context: Context) {
        // Type code 8 is also used by handleChoice for every choice id other than 1.
        val webType = WebViewType(8)
        context.startActivity(H2WebActivity.createIntent(context, webType))
    }

    fun openAltWebView(context: Context) {
        val webType = WebViewType(6)
        context.startActivity(H2WebActivity.createIntent(context, webType))
    }

    fun openCorWebView(context: Context, cor: String, isPremium: Boolean) {
        // The title is the "already premium" button text only for premium users. Otherwise an
        // empty title is passed.
        val title = if (isPremium) {
            context.getString(R.string.already_premium_feature_info_btn)
        } else {
            ""
        }
        // The cor string is passed through as given, with type code 9.
        val webType = WebViewType(9, title, cor)
        context.startActivity(H2WebActivity.createIntent(context, webType))
    }

    fun openTermsWebView(context: Context) {
        val webType = WebViewType(7)
        context.startActivity(H2WebActivity.createIntent(context, webType))
    }

    fun showChoiceDialog(
        context: Context,
        parentFragmentManager: androidx.fragment.app.FragmentManager
    ) {
        // The dialog reports the picked option as an int id. The same context is captured and
        // reused in handleChoice when the callback runs.
        PurchaseDialogs.showPdfSampleChoice(parentFragmentManager) { id ->
            handleChoice(context, id)
        }
    }

    /**
     * Only id 1 opens the alternate page. Any other id, including unexpected ones, opens the
     * default page.
     */
    private fun handleChoice(context: Context, id: Int) = when (id) {
        1 -> openAltWebView(context)
        else -> openDefaultWebView(context)
    }
}
