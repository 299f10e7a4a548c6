/*
 * Builds InfoDialogFragment instances for three device families' instruction pages, each chosen by
 * an integer page type from the MallyaDocumentPage constants. Each factory method maps one page
 * type to a fixed set of title, body text, image or video, and buttons, and throws on any type it
 * does not list. Buttons carry the page type to open next, so the when branches together encode
 * the onboarding sequences. The only shared state is packageName, which is used to build
 * android.resource URIs for raw video clips. Callers must pick the method that matches the device
 * family, because each method recognises only its own family's constants.
 */
package app.sync.screens

import com.h2.sync.data.annotation.MallyaDocumentPage
import com.h2.sync.data.item.DocumentButtonItem
import com.evvezo.android.h2syncapp.R

class DocumentPageFactory(private val packageName: String) {

    /**
     * Returns the FlexTouch page for pageType and passes deviceName to every page built here. The
     * onboarding chain it encodes runs general instructions → charge → assemble → PAIR_METER, and
     * separately activation → activation success → making injection → SYNC_COMPLETE. The charge,
     * reset, set-to-zero, wake-up, transfer and pairing-failure pages get no button argument. Any
     * other value, including a SoloSmart or SoloStar constant, throws IllegalArgumentException
     * with the value in its message.
     */
    fun createMallyaPage(pageType: Int, deviceName: String): InfoDialogFragment {
        return when (pageType) {
            // Each DocumentButtonItem here takes a label resource, the family tag "FlexTouch" and
            // the page type to open when it is tapped; for example, this page's Next leads to
            // FLEXTOUCH_ONBOARDING_CHARGE.
            MallyaDocumentPage.FLEXTOUCH_ONBOARDING_GENERAL_INSTRUCTIONS -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_2_title,
                contentResourceId = R.string.mallya_flextouch_onboard_2_instructions,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    MallyaDocumentPage.FLEXTOUCH_ONBOARDING_CHARGE
                ),
            )

            // This page shows a still image instead of a video, and its Next advances to the
            // assemble page.
            MallyaDocumentPage.FLEXTOUCH_ONBOARDING_CHARGE -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_4_title,
                contentResourceId = R.string.mallya_flextouch_onboard_4_instructions_android,
                imageResourceId = R.drawable.img_charge_onboarding,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    MallyaDocumentPage.FLEXTOUCH_ONBOARDING_ASSEMBLE
                ),
            )

            // Next goes straight to PAIR_METER, so the first onboarding leg hands off to meter
            // pairing here rather than continuing to the activation page.
            MallyaDocumentPage.FLEXTOUCH_ONBOARDING_ASSEMBLE -> InfoDialogFragment.newInstance(
                pageType= pageType,
                deviceName= deviceName,
                titleResourceId= R.string.mallya_flextouch_onboard_5_title,
                contentResourceId= R.string.mallya_flextouch_onboard_5_instructions,
                singleButton= DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    MallyaDocumentPage.PAIR_METER
                ),
                videoPath= "android.resource://$packageName/raw/clip_assemble",
                isAutoPlay= true,
            )

            // Among the FlexTouch pages, isBackEnabled = false is passed only here; Next leads to
            // the activation success page.
            MallyaDocumentPage.FLEXTOUCH_ONBOARDING_ACTIVATION -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_7_title,
                contentResourceId = R.string.mallya_flextouch_onboard_7_instructions_android,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    MallyaDocumentPage.FLEXTOUCH_ONBOARDING_ACTIVATION_SUCCESS
                ),
                videoPath = "android.resource://$packageName/raw/clip_activation",
                isBackEnabled = false,
                isAutoPlay = true,
            )

            // This image page's Next continues to the injection page.
            MallyaDocumentPage.FLEXTOUCH_ONBOARDING_ACTIVATION_SUCCESS -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_8_title,
                contentResourceId = R.string.mallya_flextouch_onboard_8_instructions_android,
                imageResourceId = R.drawable.img_activation_success,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    MallyaDocumentPage.FLEXTOUCH_ONBOARDING_MAKING_INJECTION
                ),
            )

            // On the final step the button uses R.string.done instead of Next and targets
            // SYNC_COMPLETE; the family tag is left out, so the target is given by name as
            // pageType.
            MallyaDocumentPage.FLEXTOUCH_ONBOARDING_MAKING_INJECTION -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_9_title,
                contentResourceId = R.string.mallya_flextouch_onboard_9_instructions_android,
                videoPath = "android.resource://$packageName/raw/clip_injection",
                singleButton = DocumentButtonItem(
                    R.string.done,
                    pageType = MallyaDocumentPage.SYNC_COMPLETE
                ),
                isAutoPlay = true,
            )

            // From here on the pages stand alone: no button argument is passed, so no next page is
            // encoded.
            MallyaDocumentPage.FLEXTOUCH_CHARGE -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_charge_title,
                contentResourceId = R.string.mallya_flextouch_charge_instructions,
                imageResourceId = R.drawable.img_charge,
            )

            // Autoplays the reset clip and, like the other standalone pages, names no next page.
            MallyaDocumentPage.FLEXTOUCH_RESET -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_reset_title,
                contentResourceId = R.string.mallya_flextouch_reset_instructions_android,
                videoPath= "android.resource://$packageName/raw/clip_reset",
                isAutoPlay = true
            )

            // A text-only page with no image, video or button.
            MallyaDocumentPage.FLEXTOUCH_SET_TO_ZERO -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_knob_0_title,
                contentResourceId = R.string.mallya_flextouch_knob_0_instructions_android,
            )
            // A text-only wake-up page.
            MallyaDocumentPage.FLEXTOUCH_WAKE_UP -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_wakeup_title,
                contentResourceId = R.string.mallya_flextouch_wakeup_instructions,
            )

            // Autoplays the transfer clip and names no next page.
            MallyaDocumentPage.FLEXTOUCH_TRANSFER -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_transfer_title,
                contentResourceId = R.string.mallya_flextouch_transfer_instructions_android,
                videoPath= "android.resource://$packageName/raw/clip_transfer",
                isAutoPlay= true,
            )
            // A text-only page for a failed pairing, and the last FlexTouch case before the
            // throwing else.
            MallyaDocumentPage.FLEXTOUCH_PAIRING_FAILURE -> InfoDialogFragment
                .newInstance(
                    pageType = pageType,
                    deviceName = deviceName,
                    titleResourceId = R.string.mallya_flextouch_pairing_failure_title,
                    contentResourceId = R.string.mallya_flextouch_pairing_failure_instructions_android,
                )

            else -> throw IllegalArgumentException("Unknown MallyaDocumentPage type: $pageType")

        }
    }

    /**
     * Returns the SoloSmart page for pageType. Two chains are encoded: PAIR1 → PAIR2 → PAIR_METER,
     * and ASSEMBLE → ACTIVATION → MAKING_INJECTION → SYNC_COMPLETE. The reset, transfer, failure
     * and dose pages name no next page. Only the PAIR1 branch forwards deviceName; every other
     * branch leaves it out of newInstance. Unlisted values throw IllegalArgumentException.
     */
    fun createSoloSmartPage(pageType: Int, deviceName: String): InfoDialogFragment {
        return when (pageType) {
            // The first pairing step; its Next opens PAIR2, which is handled further down, rather
            // than the assemble page.
            MallyaDocumentPage.SOLOSMART_ONBOARDING_PAIR1 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.solosmart_onboard_1_title,
                contentResourceId = R.string.solosmart_onboard_1_instructions,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    MallyaDocumentPage.SOLOSMART_ONBOARDING_PAIR2
                ),
                videoPath = "android.resource://$packageName/raw/solosmart_pairing1",
                isAutoPlay = true,
            )

            // Back is disabled here, as on the FlexTouch activation page, and Next leads to
            // activation.
            MallyaDocumentPage.SOLOSMART_ONBOARDING_ASSEMBLE -> InfoDialogFragment.newInstance(
                pageType = pageType,
                titleResourceId = R.string.solosmart_onboard_2_title,
                contentResourceId = R.string.solosmart_onboard_2_instructions,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    MallyaDocumentPage.SOLOSMART_ONBOARDING_ACTIVATION
                ),
                videoPath= "android.resource://$packageName/raw/solosmart_assemble",
                isBackEnabled = false,
                isAutoPlay = true,
            )

            // Next leads to the injection page.
            MallyaDocumentPage.SOLOSMART_ONBOARDING_ACTIVATION -> InfoDialogFragment.newInstance(
                pageType = pageType,
                titleResourceId= R.string.solosmart_onboard_3_title,
                contentResourceId= R.string.solosmart_onboard_3_instructions,
                singleButton= DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    MallyaDocumentPage.SOLOSMART_ONBOARDING_MAKING_INJECTION
                ),
                videoPath= "android.resource://$packageName/raw/solosmart_activating",
                isAutoPlay= true,
            )

            // Unlike the FlexTouch final step, this one keeps the Next label and the "SoloSmart"
            // tag, but it still targets SYNC_COMPLETE.
            MallyaDocumentPage.SOLOSMART_ONBOARDING_MAKING_INJECTION -> InfoDialogFragment.newInstance(
                pageType = pageType,
                titleResourceId= R.string.solosmart_onboard_4_title,
                contentResourceId= R.string.solosmart_onboard_4_instructions,
                singleButton= DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    MallyaDocumentPage.SYNC_COMPLETE
                ),
                videoPath="android.resource://$packageName/raw/solosmart_injecting",
                isAutoPlay= true,
            )
            // Plays the reset clip and names no next page.
            MallyaDocumentPage.SOLOSMART_RESET-> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_reset_title,
                contentResourceId= R.string.solosmart_reset_instructions,
                videoPath= "android.resource://$packageName/raw/solosmart_resetting",
                isAutoPlay= true,
            )

            // Plays the transfer clip, raw resource solosmart_changing, and names no next page.
            MallyaDocumentPage.SOLOSMART_TRANSFER -> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_transfer_title,
                contentResourceId= R.string.solosmart_transfer_instructions,
                videoPath= "android.resource://$packageName/raw/solosmart_changing",
                isAutoPlay= true,
            )
            // A text-only failure page.
            MallyaDocumentPage.SOLOSMART_PAIRING_FAILURE -> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_pairing_failure_title,
                contentResourceId= R.string.solosmart_pairing_failure_instructions,
            )
            // Reuses the first onboarding title with different body text and a second clip; Next
            // hands off to PAIR_METER, which ends the pairing chain begun at PAIR1.
            MallyaDocumentPage.SOLOSMART_ONBOARDING_PAIR2 -> InfoDialogFragment.newInstance(
                pageType=pageType,
                titleResourceId = R.string.solosmart_onboard_1_title,
                contentResourceId = R.string.pair_42020202,
                videoPath = "android.resource://$packageName/raw/solosmart_pairing2",
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    MallyaDocumentPage.PAIR_METER
                ),
                isAutoPlay = true,
            )
            // This and the next two cases are text-only troubleshooting pages, each with its own
            // title and body pair.
            MallyaDocumentPage.SOLOSMART_UNSURE_DOSE-> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_unsure_dose_title,
                contentResourceId= R.string.solosmart_unsure_dose_instructions,
            )
            MallyaDocumentPage.SOLOSMART_NOT_ACTIVE -> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_not_active_title,
                contentResourceId= R.string.solosmart_not_active_instructions,
            )
            MallyaDocumentPage.SOLOSMART_NOT_RECOGNIZE_CORRECT_DOSE-> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_not_recognize_correct_dose_title,
                contentResourceId= R.string.solosmart_not_recognize_correct_dose_instructions,
            )
            else -> throw IllegalArgumentException("Unknown MallyaDocumentPage type: $pageType")
        }
    }

    /**
     * Returns the SoloStar page for pageType; the name arrives as meterName and is forwarded as
     * deviceName only by the five onboarding pages. The onboarding chain is charge → unplug, which
     * then branches: Yes → calibrate → attach, or No → attach directly; after that, attach → place
     * → PAIR_METER. The troubleshooting pages carry no onboarding button, and unlisted values
     * throw IllegalArgumentException.
     */
    fun createSoloStarPage(pageType: Int, meterName: String) : InfoDialogFragment {
        return when (pageType) {
            // Shows an image with body text; none of the SoloStar onboarding pages passes a title
            // resource.
            MallyaDocumentPage.SOLOSTAR_ONBOARDING_CHARGE -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                imageResourceId = R.drawable.mallya_instruction_01,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloStar",
                    MallyaDocumentPage.SOLOSTAR_ONBOARDING_UNPLUG
                ),
                contentResourceId = R.string.pair_mallya_charge,
            )
            // The only page in this factory with a yes/no pair: positiveButton goes to calibrate,
            // while negativeButton skips calibration and goes straight to attach.
            MallyaDocumentPage.SOLOSTAR_ONBOARDING_UNPLUG -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                imageResourceId = R.drawable.mallya_instruction_02,
                positiveButton = DocumentButtonItem(
                    R.string.dialog_button_yes,
                    "SoloStar",
                    MallyaDocumentPage.SOLOSTAR_ONBOARDING_CALIBRATE
                ),
                negativeButton = DocumentButtonItem(
                    R.string.dialog_button_no,
                    "SoloStar",
                    MallyaDocumentPage.SOLOSTAR_ONBOARDING_ATTACH
                ),
                contentResourceId = R.string.pair_mallya_unplug,
            )
            // videoThumbnailResourceId is passed with the clip, as on every SoloStar video page,
            // and Next leads to attach, the same target as the No answer above.
            MallyaDocumentPage.SOLOSTAR_ONBOARDING_CALIBRATE -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                videoPath = "android.resource://$packageName/raw/mallya_calibrate_low",
                videoThumbnailResourceId = R.drawable.image_calibrate_thumbnail,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloStar",
                    MallyaDocumentPage.SOLOSTAR_ONBOARDING_ATTACH
                ),
                contentResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_instructions,
            )
            // Plays the assembly clip, and Next leads to the place page.
            MallyaDocumentPage.SOLOSTAR_ONBOARDING_ATTACH -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                videoPath = "android.resource://$packageName/raw/mallya_assemble_low",
                videoThumbnailResourceId = R.drawable.image_assemble_thumbnail,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloStar",
                    MallyaDocumentPage.SOLOSTAR_ONBOARDING_PLACE
                ),
                contentResourceId = R.string.pair_mallya_attache
            )
            // The last onboarding step; its button gives the target by name and omits the family
            // tag, and it leads to PAIR_METER.
            MallyaDocumentPage.SOLOSTAR_ONBOARDING_PLACE -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                imageResourceId = R.drawable.mallya_instruction_03,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    pageType = MallyaDocumentPage.PAIR_METER
                ),
                contentResourceId = R.string.pair_mallya_place_button,
            )
            // Uses the same clip, thumbnail and text as the onboarding calibrate page, but adds a
            // title and has no button.
            MallyaDocumentPage.SOLOSTAR_CALIBRATE -> InfoDialogFragment.newInstance(
                pageType = pageType,
                videoPath = "android.resource://$packageName/raw/mallya_calibrate_low",
                videoThumbnailResourceId = R.drawable.image_calibrate_thumbnail,
                contentResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_instructions,
                titleResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_title,
            )
            // Identical to SOLOSTAR_CALIBRATE except for a hintButton that targets SOLOSTAR_RESET,
            // which links the two troubleshooting pages.
            MallyaDocumentPage.SOLOSTAR_CALIBRATE_RESET -> InfoDialogFragment.newInstance(
                pageType = pageType,
                videoPath = "android.resource://$packageName/raw/mallya_calibrate_low",
                videoThumbnailResourceId = R.drawable.image_calibrate_thumbnail,
                contentResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_instructions,
                titleResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_title,
                hintButton = DocumentButtonItem(
                    R.string.mallya_troubleshooting_red_solid_light_calibrate_cannot_btn,
                    "SoloStar",
                    MallyaDocumentPage.SOLOSTAR_RESET
                ),
            )
            // Reset instructions with a still image; this page is reached from the hint button
            // above.
            MallyaDocumentPage.SOLOSTAR_RESET -> InfoDialogFragment.newInstance(
                pageType = pageType,
                imageResourceId = R.drawable.mallya_instruction_05,
                contentResourceId = R.string.mallya_troubleshooting_red_light_reset_instructions,
                titleResourceId = R.string.mallya_troubleshooting_red_light_reset_title,
            )
            // A text-only page for when pairing cannot complete.
            MallyaDocumentPage.SOLOSTAR_CANNOT_PAIR -> InfoDialogFragment.newInstance(
                pageType = pageType,
                contentResourceId = R.string.mallya_troubleshooting_cannot_pair_title_instruction,
                titleResourceId = R.string.mallya_troubleshooting_cannot_pair_title,
            )
            else -> throw IllegalArgumentException("Unknown MallyaDocumentPage type: $pageType")
        }
    }




}
