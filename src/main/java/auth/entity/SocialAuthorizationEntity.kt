/*
 * Holds the result of a social login authorization as Gson decodes it from JSON. The token,
 * service key and endpoint override AuthData. The user profile and new-registration flag stay
 * private behind getters. The shape matches the SMS authorization entity, but its nested profile
 * is a separate type.
 */
package auth.entity

import com.google.gson.annotations.SerializedName

data class SocialAuthorizationEntity(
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
): AuthData {



    fun getUserProfile(): UserProfileEntity? {
        return userProfile
    }

    /**
     * Validity comes entirely from isComplete in AuthData.
     */
    fun isValid() = isComplete()
    /**
     * Null means the response omitted the flag, not that the user is an existing one.
     */
    fun getIsNewRegister(): Boolean? {
        return isNewRegister
    }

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
