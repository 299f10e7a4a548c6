/*
 * Converts food-recognition results, survey answers, diary photos and foods between the app's
 * models and the entity types that are sent or received, in both directions. Incoming data goes
 * through toFoodRecord, which combines toFoodDetails, labelsToPhotoUrls and toMacroValues to fill
 * nulls with defaults, and fromFoodRecord then wraps the result as a selected FoodItem. Outgoing
 * survey data flows from toFoodRequest to toFoodRequestGroup to toFoodRequestItem, and uploads go
 * through toFoodUpload and toPictureEntity. Every function is a stateless extension, so no call
 * order is required.
 */
package app.diary.mapping

import com.h2.diary.data.model.DiaryData
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.entity.MetadataEntity
import com.h2.food.model.entity.NutritionEntity
import com.h2.food.model.entity.PictureEntity
import com.h2.models.diary.DiaryPhoto
import com.h2.recognition.model.data.RankFoodIds
import nutrition.NutritionCalculator
import food.recognition.FoodCoordinate
import food.recognition.FoodRecognitionResult
import food.recognition.FoodRecognitionSurveyResult
import food.recognition.RankFood
import food.recognition.RankFoodPicture
import food.recognition2.FoodCoordinateEntity
import food.recognition2.FoodRecognitionEntity
import food.recognition2.FoodRecognitionSurveyEntity
import food.recognition2.LlmAiFoodEntity
import food.recognition2.RankFoodEntity
import food.recognition.item.FoodItem

fun RankFood.toFoodEntry(): FoodRecognitionSurveyResult.Answer = FoodRecognitionSurveyResult.Answer(
    foodId = foodIds.foodId,
    foodName = displayName,
    rank = rank,
    source = source,
)

fun RankFood.toCustomFood(): DiaryData.CustomFood = DiaryData.CustomFood(
    id = foodIds.foodId,
    serving = defaultServing,
    unit = defaultUnit,
)

fun RankFoodPicture.toDiaryPhoto(): DiaryPhoto = DiaryPhoto(
    photoUrl = url,
    filename = filename,
    thumbnail = thumbnail,
)

/**
 * Builds an unsaved food with id -1 and the fixed "h2llmai" type and source. The default serving
 * is always 1 whatever rankFood holds, and the only nutrition entry is keyed by
 * rankFood.defaultUnit.
 */
fun FoodItem.toFood(): Food = Food(
    id = -1L,
    foodDataType = "h2llmai",
    name = rankFood.name,
    defaultServing = 1f,
    source = "h2llmai",
    defaultUnit = rankFood.defaultUnit,
    brandName = rankFood.brandName,
    nutritions = mutableMapOf(
        rankFood.defaultUnit to rankFood.nutrition.copy()
    ),
    isFavorite = false,
    photos = mutableListOf(photo.toDiaryPhoto()),
)

/**
 * Renames edges to min/max fields one-to-one. toMacroValues maps them back.
 */
fun FoodCoordinate.toMacroEntity(): FoodCoordinateEntity = FoodCoordinateEntity(
    xMin = left,
    yMin = top,
    xMax = right,
    yMax = bottom,
)

fun FoodRecognitionSurveyResult.Answer.toFoodRequestItem(): FoodRecognitionSurveyEntity.AnswerEntity =
    FoodRecognitionSurveyEntity.AnswerEntity(
        foodId = foodId,
        foodName = foodName,
        rank = rank,
        source = FoodDataSource.valueOf(source),
    )

/**
 * Each part stays null when its source is null, instead of becoming an empty list or entity.
 */
fun FoodRecognitionSurveyResult.RecordResult.toFoodRequestGroup(): FoodRecognitionSurveyEntity.RecordResultEntity =
    FoodRecognitionSurveyEntity.RecordResultEntity(
        coordinates = foodCoordinate?.toMacroEntity(),
        foodBeforeChose = foodRecognitionResult?.map { it.toFoodRequestItem() },
        foodAfterChose = foodChoseResult?.toFoodRequestItem(),
    )

fun FoodRecognitionSurveyResult.toFoodRequest(): FoodRecognitionSurveyEntity =
    FoodRecognitionSurveyEntity(
        foodRecognitionId = foodRecognitionId,
        satisfactionReview = isSatisfactionReview,
        results = resultList.map { it.toFoodRequestGroup() },
    )

/**
 * Unlike toFood, this keeps the ranked food's id, serving and source. The photo list is empty when
 * picture is null and holds one entry otherwise.
 */
fun RankFood.toFoodWithPhoto(picture: RankFoodPicture?): Food = Food(
    id = foodIds.foodId,
    foodDataType = FoodDataSource.valueOf(source),
    name = name,
    defaultServing = defaultServing,
    source = source,
    defaultUnit = defaultUnit,
    brandName = brandName,
    nutritions = mutableMapOf(
        defaultUnit to nutrition,
    ),
    isFavorite = false,
    photos = listOfNotNull(
        picture?.toDiaryPhoto(),
    ).toMutableList(),
)

/**
 * A null entity yields a default FoodCoordinate. Each missing edge becomes 0, so xMin=5 with the
 * rest null gives left=5 and top=right=bottom=0.
 */
fun FoodCoordinateEntity?.toMacroValues(): FoodCoordinate {
    if (this == null) return FoodCoordinate()
    return FoodCoordinate(
        left = xMin ?: 0,
        top = yMin ?: 0,
        right = xMax ?: 0,
        bottom = yMax ?: 0,
    )
}

fun FoodRecognitionEntity.toFoodRecord(): FoodRecognitionResult {
    // Only the first ranked candidate is used. A null or empty list short-circuits at firstOrNull
    // and falls back to a placeholder RankFood whose source is "h2llmai".
    val details = rankFoodEntities?.firstOrNull()?.toFoodDetails("h2llmai")
        ?: RankFood(source = "h2llmai")
    val picture = pictureUrl.labelsToPhotoUrls()
    return FoodRecognitionResult(
        rankFood = details,
        picture = picture,
        foodCoordinate = foodCoordinateEntity.toMacroValues(),
    )
}

/**
 * Nutrition is recomputed by the calculator instead of being read from the nutritions map. The
 * first photo, or an empty picture, becomes the item's photo. The coordinate is null because saved
 * foods have no detection box.
 */
fun Food.toFoodSaveRecord(foodCalculateUtils: NutritionCalculator): FoodItem {
    val ids = RankFoodIds(foodId = id)
    val nutrition = foodCalculateUtils.foodNutrition(this)
    val rankFood = RankFood(
        foodIds = ids,
        name = name,
        brandName = brandName,
        source = source,
        defaultUnit = defaultUnit,
        defaultServing = defaultServing,
        nutrition = nutrition,
    )
    val picture = photos.firstOrNull()?.toPhotoUrls() ?: RankFoodPicture()
    return FoodItem(rankFood = rankFood, photo = picture, coordinate = null, isSelected = true)
}

fun FoodRecognitionResult.fromFoodRecord(): FoodItem =
    FoodItem(
        rankFood = rankFood,
        photo = picture,
        coordinate = foodCoordinate,
        isSelected = true,
    )

/**
 * The source is always "h2llmai", whatever this RankFood's source is. The single nutrition entry
 * is keyed by defaultUnit.
 */
fun RankFood.toFoodUpload(picture: RankFoodPicture): LlmAiFoodEntity =
    LlmAiFoodEntity(
        source = "h2llmai",
        name = name,
        brandName = brandName,
        defaultServing = defaultServing,
        defaultUnit = defaultUnit,
        nutritions = mapOf(defaultUnit to NutritionEntity(nutrition)),
        metadataEntity = MetadataEntity(
            false,
            false,
            listOf(picture.toPictureEntity()),
            null,
            false,
        ),
    )

/**
 * Each missing field becomes "", so a null entity and an entity with all-null fields map to the
 * same values.
 */
fun FoodRecognitionEntity.PictureUrlEntity?.labelsToPhotoUrls(): RankFoodPicture {
    if (this == null) return RankFoodPicture()
    return RankFoodPicture(
        filename = filename ?: "",
        url = url ?: "",
        thumbnail = thumbnail ?: "",
    )
}

fun RankFoodPicture.toPictureEntity(): PictureEntity =
    PictureEntity(
        url = url,
        thumbnail = thumbnail,
        fileName = filename,
    )

fun RankFoodEntity?.toFoodDetails(source: String): RankFood {
    if (this == null) return RankFood(source = source)
    // Each missing field takes a default. For example, an entity with a null foodId and rank gets
    // id -1 and rank 1, and a null serving becomes 1.
    val ids = RankFoodIds(foodId = foodId ?: -1L)
    val name = foodName ?: ""
    val brand = brandName ?: ""
    val defaultUnit = defaultUnit ?: ""
    val defaultServing = defaultServing ?: 1f
    val rank = rank ?: 1
    // Looked up with the raw unit, not the "" fallback
    val nutrition = nutritions?.get(this.defaultUnit)?.let { Nutrition(it) } ?: Nutrition()
    return RankFood(
        foodIds = ids,
        name = name,
        brandName = brand,
        source = source,
        defaultUnit = defaultUnit,
        defaultServing = defaultServing,
        rank = rank,
        nutrition = nutrition,
    )
}

fun DiaryPhoto.toPhotoUrls(): RankFoodPicture =
    RankFoodPicture(
        filename = filename,
        url = getOriginalOrSafePhotoUrl(),
        thumbnail = getSafeThumbnailUrl(),
    )
