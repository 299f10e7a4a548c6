package consententity

import com.google.gson.annotations.SerializedName

/**
 * The consent status response (ConsentStatusApi): the newest consent version and the user's last
 * answer, if any. Absent keys stay null.
 */
data class ConsentStatusEntity(
    @SerializedName("latest_version")
    val latestVersion: String? = null,
    @SerializedName("history")
    val history: HistoryEntity? = null,
) {
    /**
     * The user's last consent answer: the version answered, its status, whether the user was
     * under age, when it was given and for which country.
     */
    data class HistoryEntity(
        @SerializedName("version")
        val version: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("is_underage")
        val isUnderage: Boolean? = null,
        @SerializedName("created_at")
        val createdAt: String? = null,
        @SerializedName("country_iso2")
        val countryIso2: String? = null,
    )
}
