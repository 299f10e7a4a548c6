/*
 * Request body carrying a phone number and scope, which Gson writes under snake_case keys.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class SmsSendEntity(
        @SerializedName("phone_number")
        private val phoneNumber: String? = null,
        @SerializedName("scope")
        private val scope: String? = null
)
