/*
 * Compares a nullable country code with JP ignoring case; null yields false.
 */
package app.files3

class CountryChecker(private val country: String?) {

    /**
     * 檢查當前國家是否為日本。
     *
     * @return 如果當前國家是日本，回傳true；否則回傳false。
     */
    fun isJapan(): Boolean {
        return country.equals("JP", ignoreCase = true)
    }

    companion object
}
