/*
 * Uploads a photo for one medicine as a file request with method code 1. It uses the same
 * type-and-uid photo path as the delete request and returns the "data" object as picture details.
 */
package medicine.request

import app.files3.FileUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.medication.model.entity.MedicinePictureEntity
import com.h2.medication.model.enums.MedicineType
import http.ContentType
import java.io.File

class UploadMedicinePhoto(
    private val uid: Long,
    private val medicineType: MedicineType,
    private val photoFile: File
) : H2Api<UploadMedicinePhoto, MedicinePictureEntity?>() {
    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getContentType(): ContentType {
        return ContentType.FILE
    }

    override fun getRequestFile(parameterMap: MutableMap<String, File>) {
        // The server receives the photo under the part name "filename", not under the file's own
        // name.
        parameterMap["filename"] = photoFile
    }

    override fun parseResult(gson: Gson, result: String): MedicinePictureEntity? {
        return gson.fromJson(result, Response::class.java)?.entity
    }

    override fun onApiSuccess(parsedResult: MedicinePictureEntity?) {
        // The local photo is removed only on success; on any other outcome this class leaves it in
        // place.
        FileUtils.deleteFile(photoFile)
        super.onApiSuccess(parsedResult)
    }

    protected override fun getApiUrl(): String {
        return "$baseUrl/medicine/${medicineType.value}/${uid}/photo"
    }

    private class Response {
        @SerializedName("data")
        var entity: MedicinePictureEntity? = null
    }
}
