// Stands in for the Yahoo! JAPAN YConnect user profile (shipped obfuscated, served by no registry
// here), under the names the app calls.
package o90

class b_2(
    private val email: String,
    private val familyName: String,
    private val name: String,
    private val givenName: String,
) {
    fun a(): String = email
    fun b(): String = familyName
    fun c(): String = name
    fun d(): String = givenName
}
