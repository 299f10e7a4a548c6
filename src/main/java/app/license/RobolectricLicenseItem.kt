package app.license

/**
 * Robolectric, under the MIT License.
 */
data class RobolectricLicenseItem(
    override val projectName: String,
) : LicenseInfo {
    override val copyrightOwner: String = "Copyright (c) 2010 Xtreme Labs and Pivotal Labs"

    override val version: String
        get() = "The MIT License"

    override val licenseText = MIT_LICENSE_TEXT
}
