/*
 * Uploads a file to the profilePictureUpload endpoint through an H2Api request and parses the
 * response's data field as the new picture URL. When the call succeeds, that URL is written onto
 * the user held by AccountManager, unless skipUserUpdate is true.
 */
package profile2

import user.account.AccountManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import java.io.File

class ProfilePictureUpload(private val file: File) : H2Api<ProfilePictureUpload, String?>() {

    private var skipUserUpdate: Boolean = false

    public override fun getHttpMethod(): Int = 1

    public override fun getContentType(): ContentType = ContentType.FILE

    public override fun getRequestFile(parameterMap: MutableMap<String, File>) {
        // The file is sent under the part name filename.
        parameterMap["filename"] = file
    }

    override fun getApiUrl(): String {
        return getBaseUrl() + "/profilePictureUpload"
    }

    override fun parseResult(gson: Gson, result: String): String? {
        // Returns null when the response has no data field.
        return gson.fromJson(result, UploadResponse::class.java).getPictureUrl()
    }

    override fun onApiSuccess(parsedResult: String?) {
        super.onApiSuccess(parsedResult)
        if (!skipUserUpdate) {
            val accountManager = AccountManager.getInstance()
            val user = accountManager.getUser()
            // With no stored user, the URL is still returned but saved nowhere.
            if (user != null) {
                user.picture = parsedResult
                accountManager.setUser(user)
            }
        }
    }

    private class UploadResponse {

        @SerializedName("data")
        private val pictureUrl: String? = null

        fun getPictureUrl(): String? {
            return pictureUrl
        }
    }
}
