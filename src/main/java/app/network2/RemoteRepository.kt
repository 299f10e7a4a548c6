/*
 * Adapts callback-driven request objects to the suspending RemoteDataSource contract. Each
 * suspending call builds a request, registers success and fail handlers that resume the coroutine
 * with a RecognitionResult, then starts it. Any fail callback becomes ServerError, and its two
 * arguments are dropped rather than resumed as an exception.
 */
package app.network2

import app.recognition.remote.RemoteDataSource
import food.api.CreateLlmAiFoodApi
import food.api.FoodRecognitionApi
import food.api.FoodRecordApi
import food.recognition.FoodRecognitionSurveyResult
import food.recognition.RecognitionResult
import food.recognition2.LlmAiFoodEntity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume

class RemoteRepository : RemoteDataSource {

    override suspend fun uploadFile(file: File): RecognitionResult =
        suspendCancellableCoroutine { continuation ->
            val api = FoodRecognitionApi(file)
            // Registered before start(), so cancelling the waiting coroutine also cancels the
            // request while it is still running.
            continuation.invokeOnCancellation {
                api.cancel()
            }
            api.success {
                continuation.resume(
                    RecognitionResult.EntityResult(
                        it.foodRecognitionId ?: -1L,
                        it.foodRecognitionEntities ?: emptyList()
                    )
                )
            }.fail { _, _ ->
                continuation.resume(RecognitionResult.ServerError)
            }.start()
        }

    override suspend fun fetchEntity(entity: LlmAiFoodEntity): RecognitionResult =
        suspendCancellableCoroutine { continuation ->
            val api = CreateLlmAiFoodApi(entity)
            continuation.invokeOnCancellation {
                api.cancel()
            }
            api.success {
                continuation.resume(
                    RecognitionResult.CreateLlmAiFoodResult(it)
                )
            }.fail { _, _ ->
                continuation.resume(RecognitionResult.ServerError)
            }.start()
        }

    /**
     * Fire-and-forget: the request is started with no success or fail handler, so this returns at
     * once and its outcome never reaches the caller.
     */
    override fun reportResult(result: FoodRecognitionSurveyResult) {
        FoodRecordApi(result).start()
    }
}
