/*
 * Common shape of login and signup responses, judged complete only when all three parts are
 * present.
 */
package auth.entity

sealed interface AuthData {

    val accessToken: String?
    val serviceKey: String?
    val endPoint: EndPointEntity?

    fun isComplete(): Boolean {
        return accessToken.isNullOrEmpty().not()
                && serviceKey.isNullOrEmpty().not()
                && endPoint?.isValid() ?: false
    }
}
