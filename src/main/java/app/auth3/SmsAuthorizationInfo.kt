/*
 * Holds the authorization result of an SMS login as an AuthorizationInfo, built from explicit
 * values or from an SmsAuthorizationEntity.
 */
package app.auth3

import auth.entity.SmsAuthorizationEntity

data class SmsAuthorizationInfo(override val accessToken:String,
                                override val firstName:String,
                                override val lastName:String,
                                override val isNewRegister:Boolean,
                                override val serviceKey: String,
                                override val serverUrl: H2ServerUrl): AuthorizationInfo(accessToken, firstName, lastName, isNewRegister, serviceKey, serverUrl) {

    /**
     * Maps the entity field by field, turning each missing value into an empty string or false. A
     * missing user profile yields empty first and last names, and endPoint is passed to
     * H2ServerUrl as it is.
     */
    constructor(entity: SmsAuthorizationEntity): this(entity.accessToken?:"",
        entity.getUserProfile()?.getFirstName()?: "",
        entity.getUserProfile()?.getLastName()?: "",
        entity.getIsNewRegister()?:false,
        entity.serviceKey?:"",
        H2ServerUrl(entity.endPoint)) {
    }
}
