/*
 * Returned for ids of the wrong shape, so validation always fails.
 */
package identity

class InvalidIdentity : IdentityNumber() {
    override fun isValid(): Boolean {
        return false
    }
}
