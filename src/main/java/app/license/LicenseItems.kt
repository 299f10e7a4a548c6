package app.license

private val MIT_TEXT =
    """
    Permission is hereby granted, free of charge, to any person obtaining a copy of this software and associated documentation files (the "Software"), to deal in the Software without restriction, including without limitation the rights to use, copy, modify, merge, publish, distribute, sublicense, and/or sell copies of the Software, and to permit persons to whom the Software is furnished to do so, subject to the following conditions:

    The above copyright notice and this permission notice shall be included in all copies or substantial portions of the Software.

    THE SOFTWARE IS PROVIDED "AS IS", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.
    """.trimIndent()

private val BSD_TEXT =
    """
    Redistribution and use in source and binary forms, with or without modification, are permitted provided that the following conditions are met:

    1. Redistributions of source code must retain the above copyright notice, this list of conditions and the following disclaimer.
    2. Redistributions in binary form must reproduce the above copyright notice, this list of conditions and the following disclaimer in the documentation and/or other materials provided with the distribution.
    3. Neither the name of the copyright holder nor the names of its contributors may be used to endorse or promote products derived from this software without specific prior written permission.

    THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS "AS IS" AND ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE ARE DISCLAIMED. IN NO EVENT SHALL THE COPYRIGHT HOLDER OR CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL, EXEMPLARY, OR CONSEQUENTIAL DAMAGES ARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE.
    """.trimIndent()

/** A project under the MIT License, with its own copyright line. */
data class CopyrightedLicenseItem(
    override val projectName: String,
    override val copyrightOwner: String,
) : LicenseInfo {
    override val version: String get() = "The MIT License"
    override val licenseText: String get() = MIT_TEXT
}

/** Glide and its compiler: BSD, part MIT and Apache 2.0. */
data class GlideLicense(override val projectName: String) : LicenseInfo {
    override val copyrightOwner: String get() = "Copyright 2014 Google, Inc. All rights reserved."
    override val version: String get() = "BSD, part MIT and Apache 2.0"
    override val licenseText: String get() = BSD_TEXT
}

/** SQLCipher for Android (BSD-style licence of Zetetic LLC). */
data class SqlCipherLicenseItem(override val projectName: String) : LicenseInfo {
    override val copyrightOwner: String get() = "Copyright (c) 2008-2023 Zetetic LLC. All rights reserved."
    override val version: String get() = "BSD-style license"
    override val licenseText: String get() = BSD_TEXT
}

/** The Facebook SDK for Android, under the Facebook Platform License. */
data class FacebookPlatformLicense(override val projectName: String) : LicenseInfo {
    override val copyrightOwner: String get() = "Copyright (c) Meta Platforms, Inc. and affiliates. All rights reserved."
    override val version: String get() = "Facebook Platform License"
    override val licenseText: String
        get() = "You are hereby granted a non-exclusive, worldwide, royalty-free license to use, copy, modify, and distribute this software in source code or binary form for use in connection with the web services and APIs provided by Facebook.\n\n" +
            "As with any software that integrates with the Facebook platform, your use of this software is subject to the Facebook Platform Policy (http://developers.facebook.com/policy/). This copyright notice shall be included in all copies or substantial portions of the software.\n\n" +
            "THE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED."
}

/** Shimmer for Android (BSD licence). */
data class ShimmerLicenseItem(
    override val projectName: String,
    override val copyrightOwner: String,
) : LicenseInfo {
    override val version: String get() = "BSD License"
    override val licenseText: String get() = BSD_TEXT
}

/** JUnit 4, under the Eclipse Public License 1.0. */
data class JUnitLicenseItem(override val projectName: String) : LicenseInfo {
    override val copyrightOwner: String get() = "Copyright (c) 2000-2020 JUnit contributors"
    override val version: String get() = "Eclipse Public License - v 1.0"
    override val licenseText: String
        get() = "This program and the accompanying materials are made available under the terms of the Eclipse Public License v1.0, which is available at https://www.eclipse.org/legal/epl-v10.html"
}

/** Robolectric, under the MIT License. */
data class RobolectricLicenseItem(override val projectName: String) : LicenseInfo {
    override val copyrightOwner: String get() = "Copyright (c) 2010 Xtreme Labs and Pivotal Labs"
    override val version: String get() = "The MIT License"
    override val licenseText: String get() = MIT_TEXT
}
