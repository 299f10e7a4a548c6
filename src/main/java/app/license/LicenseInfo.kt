package app.license

/**
 * One open-source licence shown on the licences screen: the project it covers, who holds the
 * copyright, the licence's name and its text.
 */
interface LicenseInfo {
    val projectName: String
    val copyrightOwner: String
    val version: String
    val licenseText: String
}
