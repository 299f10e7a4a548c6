/*
 * Authorization details for a user logged in by email, which never carry a first or last name.
 */
package app.auth3

import auth.entity.AuthData

/**
 * Details of user currently logged in via email
 */
data class EmailAuthorizationInfo(
        override val accessToken: String,
        override val isNewRegister: Boolean,
        override val serviceKey: String,
        override val serverUrl: H2ServerUrl
) : AuthorizationInfo(accessToken, "", "", isNewRegister, serviceKey, serverUrl) {

    /**
     * Builds from an AuthData entity, turning a null token or service key into an empty string.
     */
    constructor(isNewRegister: Boolean, entity: AuthData) : this(
            entity.accessToken ?: "",
            isNewRegister,
            entity.serviceKey ?: "",
            H2ServerUrl(entity.endPoint)
    )

    /**
     * Names are always passed as empty, so this returns false instead of reporting them missing.
     */
    override fun isNameMissing() = false
}
