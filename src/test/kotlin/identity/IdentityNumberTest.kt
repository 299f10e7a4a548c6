package identity

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Identity verification for a plan accepts only numbers whose check digit adds up. */
class IdentityNumberTest {

    @Test
    fun nationalIdNeedsAMatchingCheckDigit() {
        assertTrue(IdentityFactory.create("A123456789").isValid())
        assertFalse(IdentityFactory.create("A123456788").isValid())
        // The second character must be 1, 2, 8 or 9.
        assertFalse(IdentityFactory.create("A323456789").isValid())
    }

    @Test
    fun residencyCardAndMalformedInput() {
        assertTrue(IdentityFactory.create("AA00000009").isValid())
        assertFalse(IdentityFactory.create("AE00000009").isValid())
        assertFalse(IdentityFactory.create("A12345678").isValid())
        assertFalse(IdentityFactory.create("1234567890").isValid())
    }

    @Test
    fun nationalIdWithALetterAmongItsDigitsIsRefused() {
        // The letter stands where "A123456789" has its 4; the other digits still add up to a multiple of ten.
        assertFalse(IdentityFactory.create("A123X56789").isValid())
    }

    @Test
    fun residencyCardWithALetterAmongItsDigitsIsRefused() {
        assertFalse(IdentityFactory.create("AA0000X009").isValid())
    }
}
