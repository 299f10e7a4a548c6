/*
 * Turns one Diary into a spike prediction request. getRequestBody copies the diary's time, offset,
 * state, meal type and custom foods into an ElleViaPredictionEntity and serializes it with the
 * constructor's Gson, which keeps nulls by default. The reply's data field becomes the result, or
 * null.
 */
package app.diary.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.core.network.base.H2Api
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.diary.data.entity.DiaryModernFoodEntity
import com.h2.diary.data.model.Diary
import com.h2.diary.model.entity.ElleViaPredictionEntity
import com.h2.diary.model.entity.ElleViaPredictionResultEntity
import app.datetime.formatIsoSecondsLocal
import app.files3.GsonFactory
import http.ContentType

class ElleViaPredictionApi(
    private val diary: Diary,
    private val gson: Gson = GsonFactory().withSerializeNulls().buildGson(),
) : H2Api<ElleViaPredictionApi, ElleViaPredictionResultEntity>() {

    /**
     * Parsing uses the Gson handed in by the caller, not the gson field used to build the request
     * body.
     */
    override fun parseResult(gson: Gson, result: String): ElleViaPredictionResultEntity? {
        return gson.fromJson(result, ElleViaPredictionApiEntity::class.java)?.data
    }

    override fun getApiUrl(): String {
        return "${getBaseUrl()}/v1/meal_based/bg/spike/prediction"
    }

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getHttpMethod(): Int {
        return 1
    }

    override fun getRequestBody(): String {
        // recordedAt is formatted as a local time to whole seconds with a fixed +0000 suffix, and
        // the diary's own offset is sent separately in tzoffset. A meal type with no string falls
        // back to "", while state gets no fallback.
        val entity = ElleViaPredictionEntity(
            recordedAt = diary.recordedAt.formatIsoSecondsLocal() + "+0000",
            tzoffset = diary.tzoffset,
            state = DiaryStateType.toString(diary.state),
            mealType = DiaryMealType.toString(diary.mealType) ?: "",
            foodData = diary.customFoodList.map {
                // Each custom food carries only its id and its default serving and unit.
                DiaryModernFoodEntity(
                    id = it.id,
                    serving = it.defaultServing,
                    unit = it.defaultUnit
                )
            }
        )
        return gson.toJson(entity, ElleViaPredictionEntity::class.java)
    }

    private data class ElleViaPredictionApiEntity(
        @SerializedName("data")
        val data: ElleViaPredictionResultEntity? = null
    )
}
