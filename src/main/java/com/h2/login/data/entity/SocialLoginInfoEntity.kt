package com.h2.login.data.entity

import com.google.gson.annotations.SerializedName as c_2

class SocialLoginInfoEntity() {
    /**
     * Inside this class, UserProfileEntity means the nested class below, not the top-level one.
     */
    @c_2("user_profile") var userProfile: UserProfileEntity? = null
    @c_2("access_token") var accessToken: String? = null
    /**
     * Unlike SmsLoginEntity, this defaults to false rather than null.
     */
    @c_2("is_new_register") var isNewRegister: Boolean = false

    class UserProfileEntity {
        @c_2("email") var email: String? = null
        @c_2("first_name") var firstName: String? = null
        @c_2("last_name") var lastName: String? = null
    }
}
