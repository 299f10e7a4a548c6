/*
 * Typed accessors over the "H2_Account" preference file, where each property maps to one key.
 * Getters read the stored value fresh on every access. Objects are stored as Gson JSON strings,
 * and strings fall back to "" when nothing is stored. Per-program values are kept under keys that
 * carry the program id.
 */
package preferences

import android.content.Context
import app.datetime.formatIsoSecondsOffset
import app.datetime.parseIsoSecondsOffset
import com.h2.models.obralix.ObraLix
import com.h2.models.calrifen.CalriFen
import com.h2.models.program.EncourageModalCompleteTime
import com.h2.models.nordalia.NordaLiaInfo
import com.h2.models.nordalia.NordaLiaLastTime
import com.h2.models.user.premium.Premium
import java.util.Date

class AccountPreferences(
    context: Context,
) : BasePreferences(context, "H2_Account") {

    /**
     * Writing null stores Gson's "null" text instead of removing the key.
     */
    var obraLix: ObraLix?
        get() = getOrReset("diary_entry_guide", "guideMap", ObraLix::class.java)
        set(value) = setString("diary_entry_guide", gson.toJson(value))

    fun setEncourageModalCompleteTime(programId: Long, value: EncourageModalCompleteTime) {
        // The key carries the program id, so programId 42 uses
        // "program_encourage_modal_complete_time_42".
        val key = "program_encourage_modal_complete_time_$programId"
        setString(key, gson.toJson(value))
    }

    fun getEncourageModalCompleteTime(programId: Long): EncourageModalCompleteTime? {
        val key = "program_encourage_modal_complete_time_$programId"
        val value = getString(key, "")

        // An empty string means no value has been stored.
        return if (value.isNotEmpty()) {
            try {
                gson.fromJson(value, EncourageModalCompleteTime::class.java)
            } catch (e: Exception) {
                // An unparseable value is blanked, so later reads return null straight away; the
                // key stays present but holds "".
                setString(key, "")
                null
            }
        } else {
            null
        }
    }

    fun clearEncourageModalCompleteTime(programId: Long) {
        val key = "program_encourage_modal_complete_time_$programId"
        // Removes the key entirely, where a failed read only blanks it.
        remove(key)
    }

    /**
     * An empty value yields a default Premium(). Here, unlike getEncourageModalCompleteTime, a
     * parse failure is not caught.
     */
    var premium: Premium
        get() {
            val value = getString("premium", "")

            return if (value.isEmpty()) {
                Premium()
            } else {
                gson.fromJson(value, Premium::class.java)
            }
        }
        set(value) {
            setString("premium", gson.toJson(value))
        }

    fun decrementMealAiAnalysisRemaining() {
        // Reads the stored Premium twice and writes it back. A null count stays null, 3 becomes 2,
        // and 0 or a negative value becomes 0.
        premium = premium.copy(mealAIAnalysisRemaining = premium.mealAIAnalysisRemaining?.let {
            if (it > 0) it - 1 else 0
        })
    }

    fun decrementAiFoodRecognitionRemaining() {
        // Floors at zero: a count of 0 gives -1, which coerceAtLeast(0) lifts back to 0.
        premium = premium.copy(aiFoodRecognitionRemaining = (premium.aiFoodRecognitionRemaining - 1).coerceAtLeast(0))
    }

    /**
     * An empty string gives null; otherwise the JSON under "measurement_plan" is parsed.
     */
    var calriFen: CalriFen?
        get() = getString("measurement_plan", "").let {
            if(it.isEmpty()) null else gson.fromJson(it, CalriFen::class.java)
        }
        set(value) = setString("measurement_plan", gson.toJson(value))

    /**
     * 判断用户是否需要做验证
     */
    val isVerificationRequired: Boolean
        get() = !isVerifyPhoneNumber && !isVerifyEmail


    /**
     * Defaults to 0 when the banner has never been collapsed.
     */
    var programSupplementBannerCollapseTime: Long
        get() = getLong("program_supplement_banner_collapse_time", 0L)
        set(value) = setLong("program_supplement_banner_collapse_time", value)

    /**
     * Stored under "smart_hint_info", which is read through getOrReset with the field name
     * "nordaLiaType".
     */
    var nordaLiaInfo: NordaLiaInfo?
        get() = getOrReset("smart_hint_info", "nordaLiaType", NordaLiaInfo::class.java)
        set(value) = setString("smart_hint_info", gson.toJson(value))


    /**
     * log上传最新一次点击智能提示或者编辑血糖的时间
     */
    var nordaLiaLastTime: NordaLiaLastTime
        get() = getOrReset(
            "smart_hint_last_time",
            "lastAlertHighBloodGlucoseTime",
            NordaLiaLastTime::class.java,
            NordaLiaLastTime()
        ) ?: NordaLiaLastTime()
        set(value) = setString("smart_hint_last_time", gson.toJson(value))

    //是否是验证过电话号码（成功绑定电话号码）
    var isVerifyPhoneNumber: Boolean
        get() = getBoolean("is_verify_phone_number", false)
        set(isVerifyPhoneNumber) {
            // The setter parameter shadows the property name; only the preference key is written.
            setBoolean("is_verify_phone_number", isVerifyPhoneNumber)
        }

    //是否是验证过邮箱（成功绑定邮箱）
    var isVerifyEmail: Boolean
        get() = getBoolean("is_verify_email", false)
        set(isVerifyEmail) {
            setBoolean("is_verify_email", isVerifyEmail)
        }
    /**
     * The setter replaces the whole stored set.
     */
    var agreeConsentCategory: Set<String>
        get() = getStringSet("agree_consent_category")
        set(consents) {
            setStringSet(
                "agree_consent_category",
                consents
            )
        }

    /**
     * Removes the key, so the next read gets getStringSet's default.
     */
    fun clearAgreeConsentCategory() {
        remove("agree_consent_category")
    }

    /**
     * 国家码 60, 86,...
     */
    var countryPrefix: String
        get() = getString("country_prefix", "")
        set(countryPrefix) = setString("country_prefix", countryPrefix)

    /**
     * Plain string, "" when unset.
     */
    var welterexTypeAndCode: String
        get() = getString("welterex_type_and_code", "")
        set(value) = setString("welterex_type_and_code", value)


    /**
     * 是否升级过数据库
     */
    var isUpgradeDatabase: Boolean
        get() = getBoolean("is_upgrade_database", false)
        set(value) = setBoolean("is_upgrade_database", value)

    var isShowTermOfUse: Boolean
        get() = getBoolean("is_show_term_of_use", false)
        set(value) = setBoolean("is_show_term_of_use", value)

    var deviceToken: String
        get() = getString("device_token", "")
        set(value) = setString("device_token", value)

    var shouldFetchRecentMessage: Boolean
        get() = getBoolean("should_fetch_recent_message", false)
        set(value) = setBoolean("should_fetch_recent_message", value)

    /**
     * Defaults to true, so the banner counts as expanded until it is set to false.
     */
    var isProgramSupplementBannerExpand: Boolean
        get() = getBoolean("is_program_supplement_banner_expand", true)
        set(value) = setBoolean("is_program_supplement_banner_expand", value)

    var programSupplementUpdateTime: String
        get() = getString("program_supplement_update_time", "")
        set(value) = setString("program_supplement_update_time", value)

    /**
     * Stored as an ISO string with seconds and offset; an empty value reads as null.
     */
    var lastCustomInfoRefreshTime: Date?
        get() {
            val lastCustomInfoRefreshTime = getString("last_custom_info_refresh_time", "")

            return if (lastCustomInfoRefreshTime.isNotEmpty()) {
                lastCustomInfoRefreshTime.parseIsoSecondsOffset()
            } else {
                null
            }
        }
        set(value) {
            // Assigning null leaves the stored time unchanged; clearLastCustomInfoRefreshTime is
            // the way to remove it.
            value?.let {
                setString("last_custom_info_refresh_time", it.formatIsoSecondsOffset())
            }
        }

    fun clearLastCustomInfoRefreshTime() {
        remove("last_custom_info_refresh_time")
    }

    /**
     * Its key names the same "measurement_plan" data that calriFen stores.
     */
    var isCalriFenNeedUpload: Boolean
        get() = getBoolean("is_measurement_plan_need_upload", false)
        set(value) = setBoolean("is_measurement_plan_need_upload", value)

    var fitbitLastSyncDate: String
        get() = getString("fitbit_last_sync_date", "")
        set(value) = setString("fitbit_last_sync_date", value)

    /**
     * The one-argument getString uses BasePreferences' default value.
     */
    var lastPromotedAppVersion: String
        get() = getString("last_promoted_app_version")
        set(value) = setString("last_promoted_app_version", value)

    var hasShownToolbarPremiumButton: Boolean
        get() = getBoolean("has_shown_toolbar_premium_button", false)
        set(value) = setBoolean("has_shown_toolbar_premium_button", value)

    var isShowFirstTimeBuyPremium: Boolean
        get() = getBoolean("is_show_first_time_buy_premium", false)
        set(value) = setBoolean("is_show_first_time_buy_premium", value)

    /** JSON of the agency type and code waiting to be sent (SupportTracker); "" when none. */
    fun setAgencyTypeAndCode(agencyTypeAndCode: String) = setString("agency_type_and_code", agencyTypeAndCode)

    /**
     * "" is written by setAgencyTypeAndCode to mean none is pending.
     */
    fun getAgencyTypeAndCode(): String = getString("agency_type_and_code")

    companion object
}
