/*
 * Base for identity-number types whose isValid runs a weighted checksum, with the letter table and
 * the weight list shared by subclasses.
 */
package identity

abstract class IdentityNumber {
    companion object {

        /**
         * Each letter maps to a two-digit value that subclasses write out as two digits ahead of
         * the rest of the number; I, O, W and Z fall outside alphabetical order.
         */
        @JvmStatic protected val letterValueMap: Map<Char, Int> = mapOf(
                ('A' to 10),
                ('B' to 11),
                ('C' to 12),
                ('D' to 13),
                ('E' to 14),
                ('F' to 15),
                ('G' to 16),
                ('H' to 17),
                ('I' to 34),
                ('J' to 18),
                ('K' to 19),
                ('L' to 20),
                ('M' to 21),
                ('N' to 22),
                ('O' to 35),
                ('P' to 23),
                ('Q' to 24),
                ('R' to 25),
                ('S' to 26),
                ('T' to 27),
                ('U' to 28),
                ('V' to 29),
                ('W' to 32),
                ('X' to 30),
                ('Y' to 31),
                ('Z' to 33)
        )
        /**
         * Eleven weights, one for each digit of the expanded string; a number passes when the
         * weighted digit sum is a multiple of 10.
         */
        @JvmStatic protected val checkWeightList = listOf(1, 9, 8, 7, 6, 5, 4, 3, 2, 1, 1)
    }

    abstract fun isValid(): Boolean

}
