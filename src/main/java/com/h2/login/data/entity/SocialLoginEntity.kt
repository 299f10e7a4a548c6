/*
 * Builds the Gson-serialized body for a social-network login. Language, locale, timezone offset
 * and device type are filled from defaults when they are not passed in.
 */
package com.h2.login.data.entity

import com.h2.login.data.model.SocialNetworkUserInfo
import `is`.DateChecker
import java.util.Date
import java.util.Locale
import com.google.gson.annotations.SerializedName as c_2

class SocialLoginEntity(
    @c_2("jwt_token") var jwtToken: String?,
    @c_2("auth_type") var authType: String?,
    @c_2("first_name") var firstName: String?,
    @c_2("last_name") var lastName: String?,
    @c_2("lang") var lang: String = Locale.getDefault().toString(),
    @c_2("locale") var locale: String = Locale.getDefault().toString(),
    @c_2("tzoffset") var tzOffset: Long = DateChecker().getTimezoneOffset(Date()),
    @c_2("device_id") var deviceId: String?,
    @c_2("device_token") var deviceToken: String?,
    @c_2("device_type") var deviceType: String = "gcm",
    @c_2("country") var country: String? = null
) {
    /**
     * Takes jwtToken from the info's token and authType from its login type's title, so lang,
     * locale, tzOffset and deviceType keep their defaults.
     */
    constructor(info: SocialNetworkUserInfo, deviceId: String, deviceToken: String, country: String?) : this (
        info.token, info.loginType.title, info.firstName,
        info.lastName, deviceId = deviceId, deviceToken = deviceToken, country = country)
}
