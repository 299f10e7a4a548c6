/*
 * Checks a letter followed by nine digits by expanding the letter to two digits and testing the
 * weighted checksum.
 */
package identity

class NationalIdNumber(private val number: String) : IdentityNumber() {
    companion object;

    override fun isValid(): Boolean {
        // The second character must be 1, 2, 8 or 9.
        if (number.length != 10 || !"1289".contains(number[1])) {
            return false
        }

        // A123456789 expands to 10123456789, whose weighted sum is 130, so it is valid.
        val firstLetterValue = letterValueMap[number[0].uppercaseChar()] ?: return false
        val checkNumberString = firstLetterValue.toString() + number.substring(1)
        if (checkNumberString.length != checkWeightList.size) return false

        var sum = 0
        var index = 0
        checkNumberString.forEach {
            // A non-digit anywhere makes the whole check return false.
            sum += if (it.isDigit()) it.digitToInt() * checkWeightList[index] else return false
            index += 1
        }
        return sum % 10 == 0
    }

}
