package app.license

/**
 * Shimmer for Android, under the BSD License, with its own copyright line.
 */
data class ShimmerLicenseItem(
    override val projectName: String,
    override val copyrightOwner: String,
) : LicenseInfo {
    override val version: String
        get() = "BSD License"

    override val licenseText = BSD_LICENSE_TEXT
}
