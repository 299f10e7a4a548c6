/*
 * Gson payload holding a FeedbackType, a country and a set of consent categories, plus a values
 * object that is never null by default.
 */
package com.h2.api.common.data.entity

import app.datetime.formatSpaceSecondsLocal
import com.google.gson.annotations.SerializedName
import com.h2.api.common.data.emuns.FeedbackType
import java.util.Date

data class ValueTermOfServiceEntity(
    @SerializedName("type") var type: FeedbackType? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("consent_category") var agreedConsent: Set<String>? = null,
    @SerializedName("values") var values: OldValueTermOfServiceEntity = OldValueTermOfServiceEntity(Date().formatSpaceSecondsLocal(), true)
)
