/*
 * Describes an action button as a Gson-mapped, Java-serializable value carried inside
 * NordaLiaInfo.
 */
package com.h2.models.nordalia

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.h2.models.nordalia.enums.EcModalType
import java.io.Serializable

/**
 * Every field has a default, so callers may omit any of them; ctaResId is checked as a string
 * resource.
 */
data class NordaLiaActionButtonInfo(
    @SerializedName("ecModalType") val ecModalType: EcModalType? = null,
    @SerializedName("ctaUrl") val ctaUrl: String = "",
    @SerializedName("ctaResId") @StringRes val ctaResId: Int = 0
) : Serializable
