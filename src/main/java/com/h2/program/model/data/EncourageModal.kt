/*
 * Defines four encouragement modals as parcelable singletons and maps each one to a Lottie asset
 * file and a string resource. The recurring modals draw their text from private sets of three
 * messages, while First always uses one fixed string.
 */
package com.h2.program.model.data

import android.os.Parcelable

import androidx.annotation.StringRes

import com.evvezo.android.h2syncapp.R

import kotlinx.parcelize.Parcelize

sealed interface EncourageModal : Parcelable {

    /**
     * Because these are data objects, equality compares by type, so checks against a modal still
     * hold after it is unparcelled.
     */
    @Parcelize
    data object First : EncourageModal

    @Parcelize
    data object Daily : EncourageModal

    @Parcelize
    data object Weekly : EncourageModal

    @Parcelize
    data object Monthly : EncourageModal

    /**
     * Every when over this sealed interface is exhaustive, so adding a modal fails to compile
     * until each mapping covers it.
     */
    val lottieAssetName: String
        get() = when (this) {
            is First -> "modal_rocket.json"
            is Daily -> "modal_medal.json"
            is Weekly -> "modal_award.json"
            is Monthly -> "modal_clap.json"
        }

    // Recurring modals pick one of their messages at random on each access
    @get:StringRes
    val textResId: Int
        get() = when (this) {
            is First -> R.string.program_encourage_modal_first
            is Daily -> contentResIds.random()
            is Weekly -> contentResIds.random()
            is Monthly -> contentResIds.random()
        }
}

/**
 * A new set is built on every read, and with three entries random() returns each id with equal
 * chance.
 */
private val EncourageModal.Daily.contentResIds: Set<Int>
    get() = setOf(
        R.string.program_encourage_modal_daily_1,
        R.string.program_encourage_modal_daily_2,
        R.string.program_encourage_modal_daily_3,
    )

private val EncourageModal.Weekly.contentResIds: Set<Int>
    get() = setOf(
        R.string.program_encourage_modal_weekly_1,
        R.string.program_encourage_modal_weekly_2,
        R.string.program_encourage_modal_weekly_3,
    )

private val EncourageModal.Monthly.contentResIds: Set<Int>
    get() = setOf(
        R.string.program_encourage_modal_monthly_1,
        R.string.program_encourage_modal_monthly_2,
        R.string.program_encourage_modal_monthly_3,
    )
