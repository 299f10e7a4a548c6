/*
 * Looks up region configuration objects by country code, time zone id or integer key, one lookup
 * table per returned interface type. Each table is built lazily on first use and constructs its
 * own instances, so the same config class in two tables yields separate objects. Country lookups
 * upper-case their input first; every lookup falls back to a new DefaultLocalization when the key
 * is absent.
 */
package app.region

import app.country2.AppSettingsDelegate
import app.country2.AppSettingsOverride
import app.country2.AustraliaLocalization
import app.country2.ArRegionConfig
import app.country2.CanadaLocalization
import app.country2.ChinaLocalization
import app.country2.DefaultLocalization
import app.country2.DelegatingRegionConfig
import app.country2.EgyptCountryProfile
import app.country2.HongKongCountryProfile
import app.country2.JapanCountryProfile
import app.country2.KoreaCountryProfile
import app.country2.MalaysiaCountryProfile
import app.country2.SaRegionConfig
import app.country2.SgRegionConfig
import app.country2.TwRegionConfig
import app.food.FoodDetails
import app.food.FoodItemModel
import app.food.Labeled
import app.food.OAuthConfig
import app.food.PhoneInfo
import app.food.UserStatus
import java.util.Locale
import java.util.TimeZone

object RegionConfigs {
    /**
     * Returns the object itself, so callers can write RegionConfigs.instance.
     */
    val instance: RegionConfigs get() = this

    /**
     * Eleven upper-case country codes, typed as FoodItemModel.
     */
    private val defaultCountryMap: Map<String, FoodItemModel> by lazy {
        mapOf(
            "TW" to TwRegionConfig(),
            "JP" to JapanCountryProfile(),
            "CN" to ChinaLocalization(),
            "HK" to HongKongCountryProfile(),
            "US" to AppSettingsOverride(),
            "EG" to EgyptCountryProfile(),
            "CA" to CanadaLocalization(),
            "AU" to AustraliaLocalization(),
            "KR" to KoreaCountryProfile(),
            "SG" to SgRegionConfig(),
            "MY" to MalaysiaCountryProfile(),
        )
    }

    /**
     * Same eleven codes as defaultCountryMap, typed as FoodDetails instead.
     */
    private val cnCountryMap: Map<String, FoodDetails> by lazy {
        mapOf(
            "TW" to TwRegionConfig(),
            "JP" to JapanCountryProfile(),
            "CN" to ChinaLocalization(),
            "HK" to HongKongCountryProfile(),
            "US" to AppSettingsOverride(),
            "EG" to EgyptCountryProfile(),
            "CA" to CanadaLocalization(),
            "AU" to AustraliaLocalization(),
            "KR" to KoreaCountryProfile(),
            "SG" to SgRegionConfig(),
            "MY" to MalaysiaCountryProfile(),
        )
    }

    /**
     * Nine codes: the default set without CN and CA.
     */
    private val compactCountryMap: Map<String, Labeled> by lazy {
        mapOf(
            "TW" to TwRegionConfig(),
            "JP" to JapanCountryProfile(),
            "HK" to HongKongCountryProfile(),
            "US" to AppSettingsOverride(),
            "EG" to EgyptCountryProfile(),
            "AU" to AustraliaLocalization(),
            "KR" to KoreaCountryProfile(),
            "SG" to SgRegionConfig(),
            "MY" to MalaysiaCountryProfile()
        )
    }

    /**
     * Adds SA, AE and QA, and has no US, EG, CN, CA or MY entry.
     */
    private val gulfCountryMap: Map<String, OAuthConfig> by lazy {
        mapOf(
            "TW" to TwRegionConfig(),
            "JP" to JapanCountryProfile(),
            "SG" to SgRegionConfig(),
            "HK" to HongKongCountryProfile(),
            "KR" to KoreaCountryProfile(),
            "AU" to AustraliaLocalization(),
            "SA" to SaRegionConfig(), // Saudi Arabia
            "AE" to AppSettingsDelegate(), // United Arab Emirates(UAE)
            "QA" to ArRegionConfig(), // Qatar
        )
    }

    /**
     * Keys are exact time zone ids and are matched case-sensitively, with no upper-casing.
     */
    private val timeZoneMap: Map<String, UserStatus> by lazy {
        mapOf(
            "Asia/Taipei" to TwRegionConfig(),
            "Asia/Tokyo" to JapanCountryProfile(),
            "Asia/Hong_Kong" to HongKongCountryProfile(),
            "Africa/Cairo" to EgyptCountryProfile(),
            "Asia/Seoul" to KoreaCountryProfile(),
            "Asia/Bangkok" to DelegatingRegionConfig(),
        )
    }

    /**
     * Integer keys 0 to 4, each mapped to one config; any other value falls back.
     */
    private val offsetMap: Map<Int, PhoneInfo> by lazy {
        mapOf(
            2 to TwRegionConfig(),
            1 to JapanCountryProfile(),
            0 to HongKongCountryProfile(),
            3 to EgyptCountryProfile(),
            4 to KoreaCountryProfile(),
        )
    }

    /**
     * Null becomes an empty key, which no entry has, so null and unknown codes both give the
     * default; "tw" upper-cases to "TW" and returns TwRegionConfig. Locale.ENGLISH keeps the
     * upper-casing independent of the device locale. The default object is constructed on every
     * call, even when the key is found.
     */
    fun getDefaultCountryConfig(country: String?): FoodItemModel {
        val key = country?.uppercase(Locale.ENGLISH).orEmpty()
        return defaultCountryMap.getOrDefault(key, DefaultLocalization())
    }

    /**
     * The default argument is read at each call, so it follows the device's current zone;
     * "Asia/Taipei" gives TwRegionConfig, "Europe/London" gives DefaultLocalization.
     */
    fun getUserStatus(timeZoneId: String = TimeZone.getDefault().id): UserStatus {
        return timeZoneMap.getOrDefault(timeZoneId, DefaultLocalization())
    }

    /**
     * "sa" or "SA" gives SaRegionConfig; "US" is absent here and gives the default.
     */
    fun getGulfCountryConfig(country: String?): OAuthConfig {
        val key = country?.uppercase(Locale.ENGLISH).orEmpty()
        return gulfCountryMap.getOrDefault(key, DefaultLocalization())
    }

    /**
     * Same keys and results as getDefaultCountryConfig, returned as FoodDetails.
     */
    fun getCnCountryConfig(country: String?): FoodDetails {
        val key = country?.uppercase(Locale.ENGLISH).orEmpty()
        return cnCountryMap.getOrDefault(key, DefaultLocalization())
    }

    /**
     * "CN" and "CA" are absent here and give the default.
     */
    fun getCompactCountryConfig(country: String?): Labeled {
        val key = country?.uppercase(Locale.ENGLISH).orEmpty()
        return compactCountryMap.getOrDefault(key, DefaultLocalization())
    }

    /**
     * 3 gives EgyptCountryProfile; 5 or a negative value gives DefaultLocalization.
     */
    fun getOffsetConfig(countryCode: Int): PhoneInfo{
        return offsetMap.getOrDefault(countryCode, DefaultLocalization())
    }
}
