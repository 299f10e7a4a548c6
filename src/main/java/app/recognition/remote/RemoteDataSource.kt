package app.recognition.remote

import food.recognition.FoodRecognitionSurveyResult
import food.recognition.RecognitionResult
import food.recognition2.LlmAiFoodEntity
import java.io.File

/**
 * Server side of food recognition: a food photo to recognise, an AI food entry to create, and the
 * user's survey of a recognition result.
 */
interface RemoteDataSource {
    suspend fun uploadFile(file: File): RecognitionResult

    suspend fun fetchEntity(entity: LlmAiFoodEntity): RecognitionResult

    fun reportResult(result: FoodRecognitionSurveyResult)
}
