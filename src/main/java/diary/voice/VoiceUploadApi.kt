/*
 * Sends a voice recording to the diary voice endpoint as a file upload, with form fields for
 * exercises, medicines, language and local time, and reads back a diary entity. The overrides give
 * the H2Api base the URL, content type, method, fields and file. parseResult then takes the entity
 * out of the reply's "data" object.
 */
package diary.voice

import app.datetime.formatIsoMinutes
import app.diary.format.DiaryTextBuilder
import app.diary.model.VoiceDiaryEntity
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import http.ContentType
import http.ServerType
import java.io.File
import java.util.Date

class VoiceUploadApi(
    private val voiceFile: File,
    private val exerciseList: List<String>,
    private val medicineList: List<String>
) : H2Api<VoiceUploadApi, VoiceDiaryEntity>(ServerType.H2_API_SERVER) {

    /**
     * Only "data" is mapped, so Gson ignores every other field in the reply.
     */
    private inner class VoiceResponse {
        @SerializedName("data")
        val data: VoiceDiaryEntity? = null
    }

    override fun parseResult(gson: Gson, result: String): VoiceDiaryEntity? {
        val response = gson.fromJson(result, VoiceResponse::class.java)
        // Gson returns null for an empty reply, and a reply without "data" leaves the field null,
        // so both cases return null.
        return response?.data
    }

    override fun getApiUrl(): String = "${getBaseUrl()}/v1/diary/voice"

    override fun getContentType(): ContentType = ContentType.FILE

    override fun getErrorCodeFromServerStatusEntity(returnCode: Int): Int {
        // Codes -170 through -166 pass through unchanged, and every other code goes to the base
        // class mapping.
        return when (returnCode) {
            -170, -169, -168, -167, -166 -> returnCode
            else -> super.getErrorCodeFromServerStatusEntity(returnCode)
        }
    }

    override fun getHttpMethod(): Int = 1

    override fun getParameter(parameterMap: MutableMap<String, String>) {
        // List toString gives the bracketed form, for example [run, swim], and [] for an empty
        // list.
        parameterMap["exercises"] = exerciseList.toString()
        parameterMap["medicines"] = medicineList.toString()
        parameterMap["user_lang"] = DiaryTextBuilder.placeholder
        // The time is read when the parameters are built, not when the object is created.
        parameterMap["user_local_time"] = Date().formatIsoMinutes()
    }

    override fun getRequestFile(parameterMap: MutableMap<String, File>) {
        parameterMap["file"] = voiceFile
    }
}
