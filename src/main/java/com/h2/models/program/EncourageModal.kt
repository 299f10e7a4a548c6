/*
 * Defines four encouragement modals, each pairing a Lottie animation asset file name with a string
 * resource id for its message. First always gives one fixed text, while Daily, Weekly and Monthly
 * each hold three string ids and return a random one whenever the text is read, so two reads can
 * differ. All four are parcelable singletons, so passing one through a parcel leaves the same
 * object on the other side.
 */
package com.h2.models.program

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import app.resources.StringIds

sealed interface EncourageModal : Parcelable {
    val lottieAssetName: String

    @get:StringRes
    val textResId: Int

    @Parcelize
    data object First : EncourageModal {
        override val lottieAssetName: String
            get() = "modal_rocket.json"

        override val textResId: Int
            get() = StringIds.program_encourage_modal_first
    }

    @Parcelize
    data object Daily : EncourageModal {
        override val lottieAssetName: String
            get() = "modal_medal.json"

        /**
         * Skipped when parceling; the singleton already holds this set, so there is nothing to
         * restore.
         */
        @IgnoredOnParcel
        private val contentResIds: Set<Int> = setOf(
            StringIds.program_encourage_modal_daily_1,
            StringIds.program_encourage_modal_daily_2,
            StringIds.program_encourage_modal_daily_3
        )

        // Picks one of the message variants at random on each access
        override val textResId: Int
            get() = contentResIds.random()
    }

    @Parcelize
    data object Weekly : EncourageModal {
        override val lottieAssetName: String
            get() = "modal_award.json"

        @IgnoredOnParcel
        private val contentResIds = setOf(
            StringIds.program_encourage_modal_weekly_1,
            StringIds.program_encourage_modal_weekly_2,
            StringIds.program_encourage_modal_weekly_3
        )

        /**
         * Like Daily, this is a fresh random pick on every read, so a caller that needs one stable
         * message should read it once and keep the result.
         */
        override val textResId: Int
            get() = contentResIds.random()
    }

    @Parcelize
    data object Monthly : EncourageModal {
        override val lottieAssetName: String
            get() = "modal_clap.json"

        @IgnoredOnParcel
        private val contentResIds = setOf(
            StringIds.program_encourage_modal_monthly_1,
            StringIds.program_encourage_modal_monthly_2,
            StringIds.program_encourage_modal_monthly_3
        )

        override val textResId: Int
            get() = contentResIds.random()
    }
}
