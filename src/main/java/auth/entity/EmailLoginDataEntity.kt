/*
 * Gson model of the email login reply; as an AuthData, isComplete checks its token, key and
 * endpoint.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class EmailLoginDataEntity(
    @SerializedName("access_token")
    override val accessToken: String? = null,
    @SerializedName("service_key")
    override val serviceKey: String? = null,
    @SerializedName("endpoint")
    override val endPoint: EndPointEntity? = null
) : AuthData
