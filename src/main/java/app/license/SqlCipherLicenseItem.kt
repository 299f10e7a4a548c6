package app.license

/**
 * SQLCipher for Android, under Zetetic's BSD-style license.
 */
data class SqlCipherLicenseItem(
    override val projectName: String,
) : LicenseInfo {
    override val copyrightOwner: String = "Copyright (c) 2008-2024 Zetetic LLC. All rights reserved."

    override val version: String
        get() = "BSD-style license"

    override val licenseText = BSD_LICENSE_TEXT
}
