/*
 * Holds the result of an SMS authorization as Gson decodes it from JSON, with each property bound
 * to the snake_case key in its annotation. The token, service key and endpoint override the
 * members of AuthData. The profile and new-registration flag are private and are read only through
 * explicit getters.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class SmsAuthorizationEntity(
        @SerializedName("access_token")
        override val accessToken: String? = null,
        @SerializedName("service_key")
        override val serviceKey: String? = null,
        @SerializedName("endpoint")
        override val endPoint: EndPointEntity? = null,
        @SerializedName("user_profile")
        private val userProfile: UserProfileEntity? = null,
        @SerializedName("is_new_register")
        private val isNewRegister: Boolean? = null
) : AuthData {
    fun getUserProfile(): UserProfileEntity? {
        return userProfile
    }

    /**
     * Delegates to isComplete from AuthData, so the validity rules live there and not in this
     * class.
     */
    fun isValid() = isComplete()
    /**
     * Stays null when the key is absent, which is distinct from an explicit false.
     */
    fun getIsNewRegister() = isNewRegister

    /**
     * Gives the user's first and last name, each null when the JSON lacks its key.
     */
    data class UserProfileEntity(
            @SerializedName("first_name")
            private val firstName: String? = null,
            @SerializedName("last_name")
            private val lastName: String? = null
    ) {
        fun getFirstName() = firstName

        fun getLastName() = lastName
    }
}
