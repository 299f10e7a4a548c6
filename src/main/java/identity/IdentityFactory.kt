/*
 * Picks an identity-number checker from the shape of a ten-character id: two leading letters, or a
 * letter then a digit.
 */
package identity

object IdentityFactory {
    fun create(id: String): IdentityNumber {
        // The length is checked first, so reading the first two characters cannot go out of range.
        if (id.length != 10) return InvalidIdentity()
        if (id[0].isLetter() && id[1].isLetter()) {
            return ResidencyCardNumber(id)
        }
        if (id[0].isLetter() && id[1].isDigit()) {
            return NationalIdNumber(id)
        }
        return InvalidIdentity()
    }
}
