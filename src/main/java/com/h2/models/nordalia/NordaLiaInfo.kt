package com.h2.models.nordalia

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.h2.models.nordalia.enums.NordaLiaViewType
import java.io.Serializable
import java.util.Date

/**
 * recordedTimeInMillis defaults to the current epoch milliseconds when the object is constructed.
 * NordaLiaActionButtonInfo must stay Serializable, or serializing this class fails whenever
 * actionButtonInfo is set.
 */
data class NordaLiaInfo(
    @SerializedName("viewType") val viewType: NordaLiaViewType? = null,
    @SerializedName("nordaLiaType") val nordaLiaType: Int,
    @SerializedName("hintTextResIds") val hintTextResIds: List<Int> = emptyList(),
    @SerializedName("iconResId") @DrawableRes val iconResId: Int = 0,
    @SerializedName("iconAssetName") val iconAssetName: String = "",
    @SerializedName("recordedTimeInMillis") val recordedTimeInMillis: Long = Date().time,
    @SerializedName("actionButtonInfo") val actionButtonInfo: NordaLiaActionButtonInfo? = null,
    @SerializedName("hintFormatArg") val hintFormatArg: Float? = null
) : Serializable
