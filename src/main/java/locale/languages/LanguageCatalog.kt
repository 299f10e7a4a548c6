/*
 * Provides one string per supported language; each implementation supplies names, tags or codes.
 */
package locale.languages

interface LanguageCatalog {
    val english: String
    val englishAustralia: String
    val simplifiedChinese: String
    val traditionalChinese: String
    val japanese: String
    val korea: String
    val arabic: String
}
