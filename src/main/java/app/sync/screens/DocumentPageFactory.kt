package app.sync.screens

import com.h2.sync.data.item.DocumentButtonItem
import com.evvezo.android.h2syncapp.R

class DocumentPageFactory(private val packageName: String) {

    /**
     * Mallya chains are 101 → 103 → 104 → 900 and 105 → 106 → 107 → 901. 102 has no branch. Like
     * 900, 901 or any other unlisted code, it falls into the else and throws
     * IllegalArgumentException.
     */
    fun createMallyaPage(pageType: Int, deviceName: String): InfoDialogFragment {
        return when (pageType) {
            101 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_2_title,
                contentResourceId = R.string.mallya_flextouch_onboard_2_instructions,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    103
                ),
            )

            103 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_4_title,
                contentResourceId = R.string.mallya_flextouch_onboard_4_instructions_android,
                imageResourceId = R.drawable.img_charge_onboarding,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    104
                ),
            )

            // The clip is named by a string, not an R.raw reference. Renaming or removing
            // raw/clip_assemble is therefore not caught at build time, and the same holds for
            // every videoURL in this file.
            104 -> InfoDialogFragment.newInstance(
                pageType= pageType,
                deviceName= deviceName,
                titleResourceId= R.string.mallya_flextouch_onboard_5_title,
                contentResourceId= R.string.mallya_flextouch_onboard_5_instructions,
                singleButton= DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    900
                ),
                videoPath= "android.resource://$packageName/raw/clip_assemble",
                isAutoPlay= true,
            )

            // This is one of only two pages here built with cancelable = false; the other is
            // SoloSmart 202. Both start a chain that ends at 901.
            105 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_7_title,
                contentResourceId = R.string.mallya_flextouch_onboard_7_instructions_android,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    106
                ),
                videoPath = "android.resource://$packageName/raw/clip_activation",
                isBackEnabled = false,
                isAutoPlay = true,
            )

            106 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_8_title,
                contentResourceId = R.string.mallya_flextouch_onboard_8_instructions_android,
                imageResourceId = R.drawable.img_activation_success,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "FlexTouch",
                    107
                ),
            )

            // This button passes a named nextPageType and no flow-name argument, so that middle
            // parameter takes its default, unlike the earlier FlexTouch buttons.
            107 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_onboard_9_title,
                contentResourceId = R.string.mallya_flextouch_onboard_9_instructions_android,
                videoPath = "android.resource://$packageName/raw/clip_injection",
                singleButton = DocumentButtonItem(
                    R.string.done,
                    pageType = 901
                ),
                isAutoPlay = true,
            )

            // Pages 108 through 113 have no button. No other page in this method leads to them, so
            // each is reached only when its code is requested directly.
            108 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_charge_title,
                contentResourceId = R.string.mallya_flextouch_charge_instructions,
                imageResourceId = R.drawable.img_charge,
            )

            109 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_reset_title,
                contentResourceId = R.string.mallya_flextouch_reset_instructions_android,
                videoPath= "android.resource://$packageName/raw/clip_reset",
                isAutoPlay = true
            )

            110 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_knob_0_title,
                contentResourceId = R.string.mallya_flextouch_knob_0_instructions_android,
            )
            111 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_wakeup_title,
                contentResourceId = R.string.mallya_flextouch_wakeup_instructions,
            )

            112 -> InfoDialogFragment
                .newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.mallya_flextouch_transfer_title,
                contentResourceId = R.string.mallya_flextouch_transfer_instructions_android,
                videoPath= "android.resource://$packageName/raw/clip_transfer",
                isAutoPlay= true,
            )
            113 -> InfoDialogFragment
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
     * SoloSmart chains are 201 → 208 → 900 and 202 → 203 → 204 → 901. Pages 205–207 and 209–211
     * have no button. Only 201 passes deviceName; every other page leaves it at the newInstance
     * default, so the argument has no effect on them.
     */
    fun createSoloSmartPage(pageType: Int, deviceName: String): InfoDialogFragment {
        return when (pageType) {
            201 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = deviceName,
                titleResourceId = R.string.solosmart_onboard_1_title,
                contentResourceId = R.string.solosmart_onboard_1_instructions,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    208
                ),
                videoPath = "android.resource://$packageName/raw/solosmart_pairing1",
                isAutoPlay = true,
            )

            // cancelable = false, matching Mallya 105, which also opens a chain ending at 901.
            202 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                titleResourceId = R.string.solosmart_onboard_2_title,
                contentResourceId = R.string.solosmart_onboard_2_instructions,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    203
                ),
                videoPath= "android.resource://$packageName/raw/solosmart_assemble",
                isBackEnabled = false,
                isAutoPlay = true,
            )

            203 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                titleResourceId= R.string.solosmart_onboard_3_title,
                contentResourceId= R.string.solosmart_onboard_3_instructions,
                singleButton= DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    204
                ),
                videoPath= "android.resource://$packageName/raw/solosmart_activating",
                isAutoPlay= true,
            )

            204 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                titleResourceId= R.string.solosmart_onboard_4_title,
                contentResourceId= R.string.solosmart_onboard_4_instructions,
                singleButton= DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    901
                ),
                videoPath="android.resource://$packageName/raw/solosmart_injecting",
                isAutoPlay= true,
            )
            205-> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_reset_title,
                contentResourceId= R.string.solosmart_reset_instructions,
                videoPath= "android.resource://$packageName/raw/solosmart_resetting",
                isAutoPlay= true,
            )

            206 -> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_transfer_title,
                contentResourceId= R.string.solosmart_transfer_instructions,
                videoPath= "android.resource://$packageName/raw/solosmart_changing",
                isAutoPlay= true,
            )
            207 -> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_pairing_failure_title,
                contentResourceId= R.string.solosmart_pairing_failure_instructions,
            )
            // This is the second half of page 201. It reuses 201's title with its own text and
            // video, and within this method it is reached only from 201's button.
            208 -> InfoDialogFragment.newInstance(
                pageType=pageType,
                titleResourceId = R.string.solosmart_onboard_1_title,
                contentResourceId = R.string.pair_42020202,
                videoPath = "android.resource://$packageName/raw/solosmart_pairing2",
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloSmart",
                    900
                ),
                isAutoPlay = true,
            )
            209-> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_unsure_dose_title,
                contentResourceId= R.string.solosmart_unsure_dose_instructions,
            )
            210 -> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_not_active_title,
                contentResourceId= R.string.solosmart_not_active_instructions,
            )
            211-> InfoDialogFragment.newInstance(
                pageType= pageType,
                titleResourceId= R.string.solosmart_not_recognize_correct_dose_title,
                contentResourceId= R.string.solosmart_not_recognize_correct_dose_instructions,
            )
            else -> throw IllegalArgumentException("Unknown MallyaDocumentPage type: $pageType")
        }
    }

    /**
     * SoloStar pages use meterName instead of deviceName, and pages 1–5 have no title. The chain
     * runs 1 → 2, where yes goes to 3 and no goes to 4, then 3 → 4 → 5 → 900. Answering no skips
     * the calibrate video. Pages 6–9 have titles but no meterName.
     */
    fun createSoloStarPage(pageType: Int, meterName: String) : InfoDialogFragment {
        return when (pageType) {
            1 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                imageResourceId = R.drawable.mallya_instruction_01,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloStar",
                    2
                ),
                contentResourceId = R.string.pair_mallya_charge,
            )
            2 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                imageResourceId = R.drawable.mallya_instruction_02,
                positiveButton = DocumentButtonItem(
                    R.string.dialog_button_yes,
                    "SoloStar",
                    3
                ),
                negativeButton = DocumentButtonItem(
                    R.string.dialog_button_no,
                    "SoloStar",
                    4
                ),
                contentResourceId = R.string.pair_mallya_unplug,
            )
            // Video pages in this guide pair videoURL with a vpResId thumbnail and never set
            // hideHeader, unlike the video pages of the other two guides.
            3 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                videoPath = "android.resource://$packageName/raw/mallya_calibrate_low",
                videoThumbnailResourceId = R.drawable.image_calibrate_thumbnail,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloStar",
                    4
                ),
                contentResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_instructions,
            )
            4 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                videoPath = "android.resource://$packageName/raw/mallya_assemble_low",
                videoThumbnailResourceId = R.drawable.image_assemble_thumbnail,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    "SoloStar",
                    5
                ),
                contentResourceId = R.string.pair_mallya_attache
            )
            5 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                deviceName = meterName,
                imageResourceId = R.drawable.mallya_instruction_03,
                singleButton = DocumentButtonItem(
                    R.string.pair_mallya_next,
                    pageType = 900
                ),
                contentResourceId = R.string.pair_mallya_place_button,
            )
            // Pages 6 and 7 show the same calibrate video and text. Page 7 adds a cancel button
            // that leads to reset page 8, while page 6 has no way onward.
            6 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                videoPath = "android.resource://$packageName/raw/mallya_calibrate_low",
                videoThumbnailResourceId = R.drawable.image_calibrate_thumbnail,
                contentResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_instructions,
                titleResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_title,
            )
            7 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                videoPath = "android.resource://$packageName/raw/mallya_calibrate_low",
                videoThumbnailResourceId = R.drawable.image_calibrate_thumbnail,
                contentResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_instructions,
                titleResourceId = R.string.mallya_troubleshooting_red_solid_light_calibrate_title,
                hintButton = DocumentButtonItem(
                    R.string.mallya_troubleshooting_red_solid_light_calibrate_cannot_btn,
                    "SoloStar",
                    8
                ),
            )
            8 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                imageResourceId = R.drawable.mallya_instruction_05,
                contentResourceId = R.string.mallya_troubleshooting_red_light_reset_instructions,
                titleResourceId = R.string.mallya_troubleshooting_red_light_reset_title,
            )
            // A terminal page with no button and no image.
            9 -> InfoDialogFragment.newInstance(
                pageType = pageType,
                contentResourceId = R.string.mallya_troubleshooting_cannot_pair_title_instruction,
                titleResourceId = R.string.mallya_troubleshooting_cannot_pair_title,
            )
            else -> throw IllegalArgumentException("Unknown MallyaDocumentPage type: $pageType")
        }
    }




}
