package app.license

/**
 * The Facebook SDK, under the Facebook Platform License.
 */
data class FacebookPlatformLicense(
    override val projectName: String,
) : LicenseInfo {
    override val copyrightOwner: String = "Copyright (c) Meta Platforms, Inc. and affiliates. All rights reserved."

    override val version: String
        get() = "Facebook Platform License"

    override val licenseText =
        """
        You are hereby granted a non-exclusive, worldwide, royalty-free license to use, copy, modify, and distribute this software in source code or binary form for use in connection with the web services and APIs provided by Facebook.

        As with any software that integrates with the Facebook platform, your use of this software is subject to the Facebook Platform Policy. This copyright notice shall be included in all copies or substantial portions of the software.

        THE SOFTWARE IS PROVIDED "AS IS", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO THE WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE AUTHORS OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR OTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN THE SOFTWARE.
        """.trimIndent()
}
