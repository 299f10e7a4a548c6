/*
 * Base request for creating or updating a custom exercise. Subclasses supply the URL and body, and
 * this class sends them with an optional photo as a file-type request. The response's "data"
 * object is parsed into an ExerciseEntity. After a successful call, the local photo is deleted and
 * then the parent success handling runs.
 */
package exercise.api

import app.files3.FileUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.exercise.model.entity.ExerciseEntity
import http.ContentType
import java.io.File

abstract class CustomExerciseApi(private val photoFile: File? = null) :
    H2Api<CustomExerciseApi, ExerciseEntity?>() {

    /**
     * Returns null when the response has no "data" field or Gson yields no object.
     */
    override fun parseResult(gson: Gson, result: String): ExerciseEntity? {
        val customUpdateEntity = gson.fromJson(result, CustomExerciseApiEntity::class.java)
        return customUpdateEntity?.exerciseEntity
    }

    override fun getContentType(): ContentType {
        return ContentType.FILE
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    /**
     * The photo is keyed by its file name. Without a photo, no file part is added.
     */
    override fun getRequestFile(parameterMap: MutableMap<String, File>) {
        photoFile?.also {
            parameterMap[photoFile.name] = photoFile
        }
    }

    override fun onApiSuccess(parsedResult: ExerciseEntity?) {
        // The file is removed before super runs, so any success handling in H2Api cannot rely on
        // the photo still being on disk.
        photoFile?.also { FileUtils.deleteFile(it) } // delete the file on server success
        super.onApiSuccess(parsedResult)
    }

    /**
     * Wrapper that matches the response envelope. Only its "data" field is read.
     */
    private data class CustomExerciseApiEntity(
        @SerializedName("data") val exerciseEntity: ExerciseEntity? = null
    )

}
