/*
 * Supplies Korea's FoodItemModel values. Besides the usual phone rules and flags, it adds an auth
 * URL builder, a list of seven consent entries and medical-device labeling content. Both entries
 * and category are built anew on each read, so consent links pick up whatever
 * ServerConfig.instance.defaultServerUrl holds at that moment. Members not overridden come from
 * the delegate, a DefaultLocalization by default.
 */
package app.country2

import androidx.annotation.DrawableRes
import app.auth3.Consent
import com.h2.food.model.data.DefaultFoodMacroNutrient
import com.h2.food.model.data.FoodGroupsMacroNutrient
import com.evvezo.android.h2syncapp.R
import app.food.FoodItemModel
import app.lifecycle.ServerConfig
import app.settings2.MedicalDeviceLabelingContent

/**
 * Construction needs nothing but the optional delegate; the ServerConfig lookup is deferred until
 * the entries getter runs.
 */
class KoreaCountryProfile(
    defaultContent: FoodItemModel = DefaultLocalization()
) : FoodItemModel by defaultContent {
    override fun isValidPhone(phoneWithoutFirstZero: String) = phoneWithoutFirstZero.length == 10
    /**
     * Follows the same rule as the Japan profile: one leading '0' is removed, e.g. "01012345678"
     * becomes "1012345678", and empty input passes through.
     */
    override fun formatPhone(phoneNumber: String) = if (phoneNumber.isNotEmpty() && phoneNumber.first() == '0') phoneNumber.replaceFirst("0", "") else phoneNumber
    override val phoneNumber: String get() = "+82"
    override val title: String get() = "쌀"
    override val labelRes: Int get() = R.string.country_code_kr_82
    override val phoneType: Int get() = 11
    @get:DrawableRes override val iconRes: Int get() = R.drawable.img_food_recognition_sample_kr
    override val foodGroups: FoodGroupsMacroNutrient get() = FoodGroupsMacroNutrient.Korea
    override val defaultMacro: DefaultFoodMacroNutrient get() = DefaultFoodMacroNutrient.Korea
    override val isVip: Boolean get() = true
    override val isHidden: Boolean get() = true
    override val isSelected: Boolean get() = true
    override val redirectUri: String get() = "https://play.google.com/store/apps/details?id=com.freestylelibre.app.kr"
    override val isMetric: Boolean get() = true
    override val level: Int get() = 4
    /**
     * Inserts oauthUrl verbatim as the redirect_URL query value of a fixed portal address; no
     * other part of the result depends on the input.
     */
    override fun buildAuthUrl(oauthUrl: String): String = "https://partners.example/invokeTerms/portal?redirect_URL=${oauthUrl}"
    /**
     * Seven consents, each pairing an id with title and link string resources and a
     * server-relative document path. The final Boolean is true for the four whose resources end in
     * _req and false for the three _opt ones. Reading this property evaluates
     * ServerConfig.instance, so that instance must be available before the first read.
     */
    override val entries: List<Consent> get() = listOf(
        Consent("h2s_policy_kr", R.string.tou_title_kr_policy_req, R.string.cor_tou_kr_policy_req_link, R.string.about_kr_policy_req_link, "${ServerConfig.instance.defaultServerUrl}/tos/user-consent/ko/privacy-policy", true),
        Consent("h2s_tou_kr", R.string.tou_title_kr_terms_req, R.string.cor_tou_kr_terms_req_link, R.string.about_kr_terms_req_link, "${ServerConfig.instance.defaultServerUrl}/tos/user-consent/ko/terms-of-use", true),
        Consent("h2s_personal_kr_1", R.string.tou_title_kr_personal_info_req, R.string.cor_tou_kr_personal_info_req_link, R.string.about_kr_personal_info_req_link, "${ServerConfig.instance.defaultServerUrl}/tos/user-consent/ko/required-personal-info", true),
        Consent("h2s_sensitive_kr_1", R.string.tou_title_kr_sensitive_data_req, R.string.cor_tou_kr_sensitive_data_req_link, R.string.about_kr_sensitive_data_req_link, "${ServerConfig.instance.defaultServerUrl}/tos/user-consent/ko/required-sensitive-data", true),
        Consent("h2s_personal_kr_2", R.string.tou_title_kr_personal_info_opt, R.string.cor_tou_kr_personal_info_opt_link, R.string.about_kr_personal_info_opt_link, "${ServerConfig.instance.defaultServerUrl}/tos/user-consent/ko/optional-personal-info", false),
        Consent("h2s_sensitive_kr_2", R.string.tou_title_kr_sensitive_data_opt, R.string.cor_tou_kr_sensitive_data_opt_link, R.string.about_kr_sensitive_data_opt_link, "${ServerConfig.instance.defaultServerUrl}/tos/user-consent/ko/optional-sensitive-data", false),
        Consent("h2s_marketing_kr_1", R.string.tou_title_kr_marketing_opt, R.string.cor_tou_kr_marketing_opt_link, R.string.about_kr_marketing_opt_link, "${ServerConfig.instance.defaultServerUrl}/tos/user-consent/ko/optional-marketing", false),
    )
    /**
     * Each title resource is paired with the detail it labels. packagingUnit and udi are plain
     * strings rather than resource ids, so they are shown as written instead of being looked up.
     */
    override val category: MedicalDeviceLabelingContent get() = MedicalDeviceLabelingContent(
        manufacturerTitleResId = R.string.labeling_manufacturer,
        manufacturerNameResId = R.string.labeling_manufacturer_name,
        productTitleResId = R.string.labeling_product,
        productNameResId = R.string.labeling_kr_product_name,
        sponsorTitleResId = R.string.labeling_sponsor,
        sponsorResId = R.string.labeling_kr_sponsor_details,
        licenseNumberTitleResId = R.string.labeling_license_number,
        licenseNumberResId = R.string.labeling_kr_license_number_details,
        itemClassTitleResId = R.string.labeling_item_class,
        itemClassResId = R.string.labeling_kr_item_class_details,
        packagingUnitTitleResId = R.string.labeling_packaging_unit,
        packagingUnit = "",
        purposeTitleResId = R.string.labeling_purpose,
        purposeResId = R.string.labeling_kr_purpose_details,
        udiTitleResId = R.string.labeling_udi,
        udi = "(01)04719889352006\n(Software version)210600",
        manufacturerAddressResId = R.string.labeling_manufacturer_address
    )

    /**
     * The empty companion gives KoreaCountryProfile.Companion as a receiver for extension members.
     */
    companion object
}
