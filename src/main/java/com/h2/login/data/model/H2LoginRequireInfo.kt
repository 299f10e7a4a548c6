/*
 * Gathers the sign-in result from either a social or an SMS login entity into one mutable,
 * Serializable object that clear resets to its defaults.
 */
package com.h2.login.data.model

import com.h2.login.data.entity.SmsLoginEntity
import com.h2.login.data.entity.SocialLoginInfoEntity
import java.io.Serializable

/**
 * The model contains all the required information every sign in channel will share
 */
class H2LoginRequireInfo(
    var accessToken: String = "",
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var isNewRegister: Boolean = true,
) : Serializable {
    /**
     * Email comes from the profile and the phone number stays null; the body then replaces the
     * false passed here with the entity's own flag.
     */
    constructor(entity: SocialLoginInfoEntity) : this(
        entity.accessToken ?: "",
        entity.userProfile?.firstName,
        entity.userProfile?.lastName,
        entity.userProfile?.email,
        null,
        false,
    ) {
        this.isNewRegister = entity.isNewRegister
    }

    constructor(entity: SmsLoginEntity) : this(
        entity.accessToken ?: "",
        entity.userProfile?.firstName,
        entity.userProfile?.lastName,
        null,
        entity.userProfile?.phoneNumber,
        false,
    ) {
        // A null flag from the SMS entity counts as not new.
        this.isNewRegister = entity.isNewRegister ?: false
    }

    fun clear() {
        accessToken = ""
        isNewRegister = true
        email = null
        firstName = null
        lastName = null
        phoneNumber = null
    }

    /**
     * True when either name is null or empty, so firstName "Ann" with lastName "" gives true.
     */
    fun isNeedEditName() : Boolean = firstName.isNullOrEmpty() || lastName.isNullOrEmpty()
}
