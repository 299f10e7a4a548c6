package app.license

data class ApacheLicense(
    override val projectName: String,
    override val copyrightOwner: String = ""
) : LicenseInfo {
    override val version: String
        get() = "The Apache License, Version 2.0"

    /**
     * trimIndent drops the blank first and last lines and the shared 8-space indent, so the URL
     * line keeps 4 spaces.
     */
    override val licenseText =
        """
        Licensed under the Apache License, Version 2.0 (the "License")you may not use this file except in compliance with the License.You may obtain a copy of the License at

            http://www.apache.org/licenses/LICENSE-2.0

        Unless required by applicable law or agreed to in writing, softwaredistributed under the License is distributed on an "AS IS" BASIS,WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.See the License for the specific language governing permissions andlimitations under the License.
        """.trimIndent()
}
