/*
 * Turns food recognition calls into RecognitionResult values by delegating to a remote data
 * source. Photo recognition runs on the injected dispatcher, decrements the remaining AI
 * recognition count before uploading, and maps entity results to food records. Entity lookup and
 * survey reporting pass straight through.
 */
package recognition

import food.recognition.FoodRecognitionResult
import food.recognition.FoodRecognitionSurveyResult
import food.recognition.RecognitionResult
import food.recognition2.LlmAiFoodEntity
import app.diary.mapping.toFoodRecord
import preferences.AccountPreferences
import app.recognition.remote.RemoteDataSource
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecognitionRepository(
    private val accountPreferences: AccountPreferences,
    private val remoteSource: RemoteDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Runs in the caller's context, not on dispatcher, and returns the remote result without
     * mapping.
     */
    suspend fun recognize(entity: LlmAiFoodEntity): RecognitionResult =
        remoteSource.fetchEntity(entity = entity)

    suspend fun recognizeFoodPhoto(file: File): RecognitionResult =
        withContext(dispatcher) {
            // Decremented before the upload, so the count drops even when the upload yields no
            // entities, an error, or throws.
            accountPreferences.decrementAiFoodRecognitionRemaining()
            val result: RecognitionResult = remoteSource.uploadFile(file = file)
            // Any result other than EntityResult becomes ServerError; an EntityResult with an
            // empty list becomes NoResult.
            if (result is RecognitionResult.EntityResult) {
                if (result.entities.isNotEmpty()) {
                    val records: List<FoodRecognitionResult> =
                        result.entities.map {
                            it.toFoodRecord()
                        }
                    RecognitionResult.RecognitionDataResult(
                        foodRecognitionId = result.foodRecognitionId,
                        resultList = records
                    )
                } else {
                    RecognitionResult.NoResult
                }
            } else {
                RecognitionResult.ServerError
            }
        }

    /**
     * Not a suspend function and not moved to dispatcher, so reportResult is called directly on
     * the calling thread.
     */
    fun saveResult(result: FoodRecognitionSurveyResult) {
        remoteSource.reportResult(result)
    }
}
