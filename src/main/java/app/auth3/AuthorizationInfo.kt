package app.auth3

/**
 * Defines information related to the current authorized/authenticated user.
 */
sealed class AuthorizationInfo(
        open val accessToken: String,
        open val firstName: String,
        open val lastName: String,
        open val isNewRegister: Boolean,
        open val serviceKey: String,
        open val serverUrl: H2ServerUrl
) {

    /**
     * True if either name is empty; subclasses that have no names can override this.
     */
    open fun isNameMissing() = firstName.isEmpty() || lastName.isEmpty()
}
