/*
 * Models each supported data source of the connect flow as a singleton holding its analytics
 * strings, display resources, sensor lifetime, ordered setup steps and FAQ content. Each source
 * object overrides the defaults declared near the end of the class, and anything a source leaves
 * out falls back to them. Steps and FAQ lists are built anew on every call or property read rather
 * than stored. The companion lists the four real sources in a fixed order and maps a string value
 * back to a type, using UnknownConnect when nothing matches.
 */
package app.cgm

import app.food.OAuthConfig
import app.files3.LanguageHelper
import app.tutorials.AbbottTutorialLinks
import app.tutorials.BarozenManualLinks
import app.tutorials.DexcomVideoLinks
import app.tutorials.YoutubeLinks
import com.evvezo.android.h2syncapp.R

/**
 * Sealed, so a when over ConnectType can cover all five objects exhaustively; UnknownConnect
 * belongs to the hierarchy but is left out of all.
 */
sealed class ConnectType() : ConnectOption {

    private val category = "cgm"

    /**
     * The only source whose key lacks the cgm_ prefix and whose steps depend on the OAuthConfig
     * argument; it keeps labelRes at the default 0.
     */
    data object LibreView : ConnectType() {
        override val key        = "cgm"
        override val value      = "libreview"
        override val iconRes    = R.drawable.icon_abbott
        override val titleRes   = R.string.freestyle_libre
        override val description = "Connect_LibreLink"
        override val tapEvent = "tap_connect_freestyle_librelink_app"
        override val brandAccountRes = R.string.libre_brand_account
        override val sensorDays = 60

        override fun getSteps(localization: OAuthConfig): List<CGMConnectStep> {
            // The config's redirect URI becomes the first step's store link, so this step's target
            // changes with the config passed in; the other sources ignore the argument.
            val activationLink = localization.redirectUri
            // Picks the tutorial URL for the current language from the Abbott link set; the other
            // sources do the same with their own link sets.
            val tutorialLink = LanguageHelper.getLocalizedText(AbbottTutorialLinks)

            // List order is step order: the first step has only a title, note and store link, the
            // middle ones add a description with an image or tutorial link, and the last has only
            // a title and note.
            return listOf(
                CGMConnectStep(
                    R.string.libre_step1_title,
                    noteResId = R.string.libre_step1_region_note,
                    playStoreUrl = activationLink
                ),
                CGMConnectStep(
                    R.string.libre_step2_title,
                    R.string.connect_device_step_instructions_link,
                    imageResId = R.drawable.image_libre_step_1,
                    linkUrl = tutorialLink
                ),
                CGMConnectStep(
                    R.string.libre_step3_title,
                    R.string.libre_step3_desc,
                    imageResId = R.drawable.image_libre_step_2
                ),
                CGMConnectStep(
                    R.string.libre_step4_title,
                    noteResId = R.string.libre_step4_note
                )
            )
        }

        /**
         * A getter, so each read builds a new list; the q1 entry is kept apart in expandedFaqs.
         */
        override val faqs: List<CGMFAQItem> get() = listOf(
            CGMFAQItem(R.string.faq_libre_q2_title, R.string.faq_libre_q2_desc),
            CGMFAQItem(R.string.faq_libre_q3_title, R.string.faq_libre_q3_desc),
            CGMFAQItem(R.string.faq_libre_q4_title, R.string.faq_libre_q4_desc),
            CGMFAQItem(R.string.faq_libre_q5_title, R.string.faq_libre_q5_desc)
        )

        /**
         * A single FAQ whose answer is a list of six reason entries instead of one description
         * resource.
         */
        override val expandedFaqs: List<CGMFAQItem> get() = listOf(
            CGMFAQItem(
                R.string.faq_libre_q1_title, reasons = listOf(
                    CGMFAQReason(R.string.faq_libre_q1_r1_title, R.string.faq_libre_q1_r1_desc),
                    CGMFAQReason(R.string.faq_libre_q1_r2_title, R.string.faq_libre_q1_r2_desc),
                    CGMFAQReason(R.string.faq_libre_q1_r3_title, R.string.faq_libre_q1_r3_desc),
                    CGMFAQReason(R.string.faq_libre_q1_r4_title, R.string.faq_libre_q1_r4_desc),
                    CGMFAQReason(R.string.faq_libre_q1_r5_title, R.string.faq_libre_q1_r5_desc),
                    CGMFAQReason(R.string.faq_libre_q1_r6_title, R.string.faq_libre_q1_r6_desc)
                )
            )
        )
    }

    /**
     * Sets sensorDays to 30 and a label resource, and its getSteps never reads the OAuthConfig
     * argument.
     */
    data object Dexcom : ConnectType() {
        override val key = "cgm_dexcom"
        override val value = "dexcom"
        override val iconRes = R.drawable.ic_dexcom
        override val titleRes = R.string.dexcom
        override val description = "Connect_Dexcom"
        override val tapEvent = "tap_connect_dexcom_app"
        override val brandAccountRes = R.string.dexcom_brand_account
        override val sensorDays = 30

        override fun getSteps(localization: OAuthConfig): List<CGMConnectStep> {
            val tutorialLink = LanguageHelper.getLocalizedText(DexcomVideoLinks)

            // The store link is a fixed URL, so this step is the same for every config.
            val step1 = CGMConnectStep(
                R.string.dexcom_step1_title,
                playStoreUrl = "https://play.google.com/store/apps/details?id=com.dexcom.g7"
            )

            return listOf(
                step1,
                CGMConnectStep(
                    R.string.dexcom_step2_title,
                    R.string.connect_device_step_instructions_link,
                    imageResId = R.drawable.image_dexcom_step_1,
                    linkUrl = tutorialLink
                ),
                CGMConnectStep(
                    R.string.dexcom_step3_title,
                    R.string.dexcom_step3_desc,
                    imageResId = R.drawable.image_dexcom_step_2
                ),
                CGMConnectStep(
                    R.string.dexcom_step4_title,
                    noteResId = R.string.dexcom_step4_note
                )
            )
        }

        /**
         * Non-zero label resource, unlike LibreView, which inherits 0.
         */
        override val labelRes = R.string.cgm_dexcom_label

        override val faqs: List<CGMFAQItem> get() = listOf(
            CGMFAQItem(R.string.faq_dexcom_q2_title, R.string.faq_dexcom_q2_desc),
            CGMFAQItem(R.string.faq_dexcom_q3_title, R.string.faq_dexcom_q3_desc),
            CGMFAQItem(R.string.faq_dexcom_q4_title, R.string.faq_dexcom_q4_desc),
            CGMFAQItem(R.string.faq_dexcom_q5_title, R.string.faq_dexcom_q5_desc)
        )

        /**
         * Same shape as LibreView's expanded FAQ but with five reasons.
         */
        override val expandedFaqs: List<CGMFAQItem> get() = listOf(
            CGMFAQItem(
                R.string.faq_dexcom_q1_title, reasons = listOf(
                    CGMFAQReason(R.string.faq_dexcom_q1_r1_title, R.string.faq_dexcom_q1_r1_desc),
                    CGMFAQReason(R.string.faq_dexcom_q1_r2_title, R.string.faq_dexcom_q1_r2_desc),
                    CGMFAQReason(R.string.faq_dexcom_q1_r3_title, R.string.faq_dexcom_q1_r3_desc),
                    CGMFAQReason(R.string.faq_dexcom_q1_r4_title, R.string.faq_dexcom_q1_r4_desc),
                    CGMFAQReason(R.string.faq_dexcom_q1_r5_title, R.string.faq_dexcom_q1_r5_desc)
                )
            )
        )
    }

    /**
     * Has five setup steps and three short FAQs, one more step and one fewer FAQ than LibreView
     * and Dexcom.
     */
    data object CareSens : ConnectType() {
        override val key = "cgm_caresens"
        override val value = "caresens"
        override val iconRes = R.drawable.ic_caresens_air
        override val titleRes = R.string.caresens_air
        override val description = "Connect_CareSens"
        override val tapEvent = "tap_connect_caresens"
        override val brandAccountRes = R.string.caresens_brand_account
        override val sensorDays = 30

        override fun getSteps(localization: OAuthConfig): List<CGMConnectStep> {
            val tutorialLink = LanguageHelper.getLocalizedText(YoutubeLinks)

            val step1 = CGMConnectStep(
                R.string.caresens_step1_title,
                noteResId = R.string.caresens_step1_region_note,
                playStoreUrl = "https://play.google.com/store/apps/details?id=com.isens.csair"
            )

            // An extra image step comes before the closing note, so the note sits on step 5 rather
            // than step 4.
            return listOf(
                step1,
                CGMConnectStep(
                    R.string.caresens_step2_title,
                    R.string.connect_device_step_instructions_link,
                    imageResId = R.drawable.image_caresens_step_1,
                    linkUrl = tutorialLink
                ),
                CGMConnectStep(
                    R.string.caresens_step3_title,
                    R.string.caresens_step3_desc,
                    imageResId = R.drawable.image_caresens_step_2
                ),
                CGMConnectStep(
                    R.string.caresens_step4_title,
                    R.string.caresens_step4_desc,
                    imageResId = R.drawable.image_caresens_step_3
                ),
                CGMConnectStep(
                    R.string.caresens_step5_title,
                    noteResId = R.string.caresens_step5_note
                )
            )
        }

        override val labelRes = R.string.cgm_caresens_label

        override val faqs: List<CGMFAQItem> get() = listOf(
            CGMFAQItem(R.string.faq_caresens_q2_title, R.string.faq_caresens_q2_desc),
            CGMFAQItem(R.string.faq_caresens_q3_title, R.string.faq_caresens_q3_desc),
            CGMFAQItem(R.string.faq_caresens_q4_title, R.string.faq_caresens_q4_desc)
        )

        override val expandedFaqs: List<CGMFAQItem> get() = listOf(
            CGMFAQItem(
                R.string.faq_caresens_q1_title, reasons = listOf(
                    CGMFAQReason(R.string.faq_caresens_q1_r1_title, R.string.faq_caresens_q1_r1_desc),
                    CGMFAQReason(R.string.faq_caresens_q1_r2_title, R.string.faq_caresens_q1_r2_desc),
                    CGMFAQReason(R.string.faq_caresens_q1_r3_title, R.string.faq_caresens_q1_r3_desc),
                    CGMFAQReason(R.string.faq_caresens_q1_r4_title, R.string.faq_caresens_q1_r4_desc),
                    CGMFAQReason(R.string.faq_caresens_q1_r5_title, R.string.faq_caresens_q1_r5_desc)
                )
            )
        )
    }

    /**
     * Follows the CareSens layout of five steps and three FAQs but sets sensorDays to 60.
     */
    data object Barozen : ConnectType() {
        override val key = "cgm_barozen"
        override val value = "barozen"
        override val iconRes = R.drawable.ic_barozen_fit
        override val titleRes = R.string.barozen_fit
        override val description = "Connect_Barozen"
        override val tapEvent = "tap_connect_barozen"
        override val brandAccountRes = R.string.barozen_brand_account
        override val sensorDays = 60

        override fun getSteps(localization: OAuthConfig): List<CGMConnectStep> {
            val tutorialLink = LanguageHelper.getLocalizedText(BarozenManualLinks)

            val step1 = CGMConnectStep(
                R.string.barozen_step1_title,
                noteResId = R.string.barozen_step1_region_note,
                playStoreUrl = "https://play.google.com/store/apps/details?id=com.handok.barozenfit"
            )

            // Steps 2 to 4 use the CareSens drawables, so changing those images changes both
            // sources' instructions.
            return listOf(
                step1,
                CGMConnectStep(
                    R.string.barozen_step2_title,
                    R.string.connect_device_step_instructions_link,
                    imageResId = R.drawable.image_caresens_step_1,
                    linkUrl = tutorialLink
                ),
                CGMConnectStep(
                    R.string.barozen_step3_title,
                    R.string.barozen_step3_desc,
                    imageResId = R.drawable.image_caresens_step_2
                ),
                CGMConnectStep(
                    R.string.barozen_step4_title,
                    R.string.barozen_step4_desc,
                    imageResId = R.drawable.image_caresens_step_3
                ),
                CGMConnectStep(
                    R.string.barozen_step5_title,
                    noteResId = R.string.barozen_step5_note
                )
            )
        }

        override val labelRes = R.string.cgm_barozen_label

        override val faqs: List<CGMFAQItem> get() = listOf(
            CGMFAQItem(R.string.faq_barozen_q2_title, R.string.faq_barozen_q2_desc),
            CGMFAQItem(R.string.faq_barozen_q3_title, R.string.faq_barozen_q3_desc),
            CGMFAQItem(R.string.faq_barozen_q4_title, R.string.faq_barozen_q4_desc)
        )

        override val expandedFaqs: List<CGMFAQItem> get() = listOf(
            CGMFAQItem(
                R.string.faq_barozen_q1_title, reasons = listOf(
                    CGMFAQReason(R.string.faq_barozen_q1_r1_title, R.string.faq_barozen_q1_r1_desc),
                    CGMFAQReason(R.string.faq_barozen_q1_r2_title, R.string.faq_barozen_q1_r2_desc),
                    CGMFAQReason(R.string.faq_barozen_q1_r3_title, R.string.faq_barozen_q1_r3_desc),
                    CGMFAQReason(R.string.faq_barozen_q1_r4_title, R.string.faq_barozen_q1_r4_desc),
                    CGMFAQReason(R.string.faq_barozen_q1_r5_title, R.string.faq_barozen_q1_r5_desc)
                )
            )
        )
    }

    /**
     * Overrides only value, icon, title and description, so it inherits an empty key, 60 sensor
     * days, a null tapEvent, zero labelRes and brandAccountRes, no steps and no FAQs.
     */
    data object UnknownConnect : ConnectType() {
        /**
         * Since this object is not in all, findByValue("") matches nothing and returns this object
         * through the fallback.
         */
        override val value       = ""
        /**
         * 0 is never a valid Android resource id, so this source has no icon to load.
         */
        override val iconRes     = 0
        override val titleRes    = R.string.connect
        override val description  = ""

        /**
         * Replaces the data object's generated toString, which would give the object name
         * UnknownConnect.
         */
        override fun toString(): String = "Unknown"
    }

    /**
     * Defaults used by any object that does not override them; only UnknownConnect keeps the key,
     * sensorDays, tapEvent and brandAccountRes defaults.
     */
    open val key: String = ""
    /**
     * Dexcom and CareSens lower this to 30, while LibreView and Barozen set 60 explicitly, the
     * same as this default.
     */
    open val sensorDays: Int = 60

    /**
     * Null only for UnknownConnect; each source in all supplies an event name.
     */
    open val tapEvent: String? = null
    /**
     * 0 for LibreView and UnknownConnect, a label resource for the other three sources.
     */
    open val labelRes: Int = 0

    open val brandAccountRes: Int = 0

    /**
     * The default returns no steps; of the overrides, only LibreView reads the argument.
     */
    open fun getSteps(localization: OAuthConfig): List<CGMConnectStep> = emptyList()

    /**
     * Declared as getters, so each override builds a new list on every read and callers receive
     * separate instances.
     */
    open val faqs: List<CGMFAQItem> get() = emptyList()
    open val expandedFaqs: List<CGMFAQItem> get() = emptyList()

    /**
     * findByValue compares value case-insensitively against all in list order and returns the
     * first match. For example, "DEXCOM" gives Dexcom, while null, "" or "unknown" match nothing
     * and give UnknownConnect, since a null argument never equals a non-null value.
     */
    companion object {
        // Built on the first read of all rather than while the companion initializes, so the
        // nested objects already exist; an eager list in a sealed class's companion can otherwise
        // hold null entries.
        private val typesLazy = lazy { listOf(LibreView, Dexcom, CareSens, Barozen) }

        // Each read returns the same list from the lazy holder; its order, LibreView, Dexcom,
        // CareSens, Barozen, is also the search order of findByValue.
        val all get() = typesLazy.value

        // Falls back to UnknownConnect when no type matches (case-insensitive)
        fun findByValue(value: String?): ConnectType =
            all.firstOrNull { it.value.equals(value, ignoreCase = true) }
                ?: UnknownConnect
    }
}
