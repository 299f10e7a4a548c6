/*
 * Gson model of the email signup reply; it has the same fields as the login reply and is checked
 * through AuthData.isComplete.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class EmailSignUpDataEntity(
    @SerializedName("access_token")
    override val accessToken: String? = null,
    @SerializedName("service_key")
    override val serviceKey: String? = null,
    @SerializedName("endpoint")
    override val endPoint: EndPointEntity? = null
): AuthData
