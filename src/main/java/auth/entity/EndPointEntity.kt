/*
 * Gson model of the two server addresses in auth replies; isValid needs both to be non-null and
 * non-empty.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class EndPointEntity(
    @SerializedName("h2_server")
    val h2Server: String? = null,
    @SerializedName("h2_server_go")
    val h2ApiServer: String? = null,
) {
    fun isValid(): Boolean {
        return h2Server.isNullOrEmpty().not() && h2ApiServer.isNullOrEmpty().not()
    }
}
