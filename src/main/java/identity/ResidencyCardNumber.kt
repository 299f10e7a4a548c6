/*
 * Checks a two-letter id whose second letter is A to D, writing the first letter as two digits and
 * the second as one.
 */
package identity

class ResidencyCardNumber(private val number: String) : IdentityNumber() {
    companion object;

    override fun isValid(): Boolean {
        if (number.length != 10 || !"ABCD".contains(number[1].uppercaseChar())) {
            return false
        }
        val firstAlphaValue = letterValueMap[number[0].uppercaseChar()] ?: return false
        // Only the last digit of the second letter's value is kept, so B (11) adds just 1 and the
        // expanded string stays at eleven digits.
        val secondAlphaValue = letterValueMap[number[1].uppercaseChar()]?.rem(10) ?: return false

        val checkNumberString = firstAlphaValue.toString() + secondAlphaValue + number.substring(2)

        if (checkNumberString.length != checkWeightList.size) return false

        var sum = 0
        var index = 0
        checkNumberString.forEach {
            // Any non-digit from the third character on fails the check.
            sum += if (it.isDigit()) it.digitToInt() * checkWeightList[index] else return false
            index += 1
        }
        return sum % 10 == 0
    }
}
