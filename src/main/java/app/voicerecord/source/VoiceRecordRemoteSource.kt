package app.voicerecord.source

import diary.voice.VoiceUploadApi
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import result.DiaryQueryResult

/**
 * Sends a voice recording to the server (VoiceUploadApi), which reads it into diary values.
 */
class VoiceRecordRemoteSource {

    /**
     * A parsed entry gives SuccessResult, an answer without data EmptyResult and a failed request
     * FailureResult. The language goes with the request as VoiceUploadApi sets it.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun upload(
        file: File,
        exerciseList: List<String>,
        medicineList: List<String>,
        languageTag: String
    ): DiaryQueryResult = suspendCancellableCoroutine { continuation ->
        VoiceUploadApi(file, exerciseList, medicineList)
            .success { entity ->
                continuation.resume(
                    if (entity != null) DiaryQueryResult.SuccessResult(entity) else DiaryQueryResult.EmptyResult
                )
            }
            .fail { _, _ -> continuation.resume(DiaryQueryResult.FailureResult) }
            .start()
    }
}
