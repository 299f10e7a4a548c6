package app.license

/**
 * Glide: BSD, with parts under the MIT License and the Apache License 2.0.
 */
data class GlideLicense(
    override val projectName: String,
) : LicenseInfo {
    override val copyrightOwner: String = "Copyright 2014 Google, Inc. All rights reserved."

    override val version: String
        get() = "BSD, part MIT and Apache 2.0"

    override val licenseText = BSD_LICENSE_TEXT
}
