package app.license

/**
 * JUnit 4, under the Eclipse Public License 1.0.
 */
data class JUnitLicenseItem(
    override val projectName: String,
) : LicenseInfo {
    override val copyrightOwner: String = "Copyright (c) 2002-2020 JUnit. All rights reserved."

    override val version: String
        get() = "Eclipse Public License - v 1.0"

    override val licenseText =
        """
        This program and the accompanying materials are made available under the terms of the Eclipse Public License v1.0 which accompanies this distribution, and is available at

            https://www.eclipse.org/legal/epl-v10.html
        """.trimIndent()
}
