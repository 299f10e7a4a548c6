/*
 * Creates a prescription with attached files as a file-type request. The prescription's entity
 * form is serialized as the body, each file is added to the upload map, and the parsed "data"
 * entity is returned. When the call succeeds, the local files are deleted before the base class
 * success handling runs.
 */
package medicine.request

import app.files3.FileUtils
import app.files3.GsonFactory
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.entity.PrescriptionEntity
import http.ContentType
import java.io.File

class CreatePrescription constructor(
    private val prescription: Prescription,
    private val files: List<File>?
) : H2Api<CreatePrescription, PrescriptionEntity?>() {
    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getContentType(): ContentType {
        return ContentType.FILE
    }

    override fun getRequestBody(): String {
        // withSerializeNulls writes null fields as explicit JSON nulls instead of dropping them.
        return GsonFactory().withSerializeNulls().buildGson().toJson(PrescriptionEntity(prescription))
    }

    override fun getRequestFile(parameterMap: MutableMap<String, File>) {
        // Files are keyed by their name, so of two files with the same name only the last is kept.
        // A null list adds nothing.
        files?.forEach { file -> parameterMap[file.name] = file }
    }

    override fun parseResult(gson: Gson, result: String): PrescriptionEntity? {
        return gson.fromJson(result, Response::class.java)?.entity
    }

    override fun onApiSuccess(parsedResult: PrescriptionEntity?) {
        // The uploaded files are removed once the request has succeeded
        files?.forEach { file -> FileUtils.deleteFile(file) }
        super.onApiSuccess(parsedResult)
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/prescription"
    }

    private class Response {
        @SerializedName("data")
        var entity: PrescriptionEntity? = null
    }
}
