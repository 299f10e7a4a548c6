/*
 * Uploads image files with attachment metadata for a diary and returns the diary id and attachment
 * data from the reply. The files go in as file parts while the metadata goes as a JSON body, and
 * after a successful call the local files are removed.
 */
package diary.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.diary.data.entity.AttachmentDataEntity
import com.h2.diary.data.entity.UploadAttachmentsEntity
import com.h2.diary.data.model.AttachmentData
import app.files3.FileUtils
import app.files3.GsonFactory
import http.ContentType
import java.io.File

/**
 * Upload image request
 */
internal class AttachmentUploadRequest(
    private val uploadPhotos: List<File>,
    private val attachmentData: AttachmentData
) : H2Api<AttachmentUploadRequest, Pair<Long?, AttachmentDataEntity?>>() {

    override fun getApiUrl(): String {
        return baseUrl + "/v1/diaries/attachments"
    }

    override fun getContentType(): ContentType {
        return ContentType.FILE
    }

    /**
     * Local files are deleted before the base class passes the result on, so they are gone by the
     * time callers see success.
     */
    override fun onApiSuccess(parsedResult: Pair<Long?, AttachmentDataEntity?>) {
        for (file in uploadPhotos) {
            FileUtils.deleteFile(file)
        }
        super.onApiSuccess(parsedResult)
    }

    override fun getHttpMethod(): Int {
        return 2
    }

    override fun getRequestFile(parameterMap: MutableMap<String, File>) {
        // Parts are keyed by position, so two files become filename_0 and filename_1.
        for ((i, file) in uploadPhotos.withIndex()) {
            parameterMap["filename_$i"] = file
        }
    }

    override fun getRequestBody(): String {
        val uploadEntity = UploadAttachmentsEntity(attachmentData)
        // Nulls are serialized, so unset metadata fields are sent as explicit JSON nulls rather
        // than left out.
        return GsonFactory()
            .withSerializeNulls()
            .buildGson()
            .toJson(uploadEntity, UploadAttachmentsEntity::class.java)
    }

    override fun parseResult(gson: Gson, result: String): Pair<Long?, AttachmentDataEntity?> {
        val data = gson.fromJson(result, AttachmentUploadResponse::class.java).data
        // Either pair member is null when the reply lacks it, and a missing data object gives
        // (null, null).
        return Pair(data?.diaryId, data?.attachmentData)
    }

    private class AttachmentUploadData {
        @SerializedName("diary_id")
        var diaryId: Long? = null

        @SerializedName("attachment_data")
        var attachmentData: AttachmentDataEntity? = null
    }

    private class AttachmentUploadResponse {
        @SerializedName("data")
        var data: AttachmentUploadData? = null
    }
}
