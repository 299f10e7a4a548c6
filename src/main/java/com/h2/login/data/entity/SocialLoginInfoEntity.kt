/*
 * Gson-mapped social login reply; isNewRegister is false rather than null when the JSON omits it.
 */
package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName

class SocialLoginInfoEntity() {
    @SerializedName("user_profile") var userProfile: UserProfileEntity? = null
    @SerializedName("access_token") var accessToken: String? = null
    @SerializedName("is_new_register") var isNewRegister: Boolean = false

    /**
     * The userProfile field above uses this nested type, which shadows the package-level
     * UserProfileEntity.
     */
    class UserProfileEntity {
        @SerializedName("email") var email: String? = null
        @SerializedName("first_name") var firstName: String? = null
        @SerializedName("last_name") var lastName: String? = null
    }
}
