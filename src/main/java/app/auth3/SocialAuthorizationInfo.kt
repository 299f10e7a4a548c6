/*
 * Holds the authorization result of a social login as an AuthorizationInfo, with the same fields
 * and mapping as SmsAuthorizationInfo but sourced from a SocialAuthorizationEntity.
 */
package app.auth3

import auth.entity.SocialAuthorizationEntity

data class SocialAuthorizationInfo(override val accessToken: String,
                                   override val firstName: String,
                                   override val lastName: String,
                                   override val isNewRegister: Boolean,
                                   override val serviceKey: String,
                                   override val serverUrl: H2ServerUrl) : AuthorizationInfo(accessToken, firstName, lastName, isNewRegister, serviceKey, serverUrl) {
    /**
     * Each missing entity value falls back to an empty string or false, and a missing profile
     * gives empty names. For example, a null accessToken becomes an empty token rather than
     * failing construction.
     */
    constructor(entity: SocialAuthorizationEntity): this(entity.accessToken?:"",
        entity.getUserProfile()?.getFirstName()?: "",
        entity.getUserProfile()?.getLastName()?: "",
        entity.getIsNewRegister()?:false,
        entity.serviceKey?:"",
        H2ServerUrl(entity.endPoint)) {
    }
}
