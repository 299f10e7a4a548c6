/*
 * Describes one suggested food with its source, name, brand, default serving and unit, nutrition
 * values keyed by string, and metadata.
 */
package food.recognition2

import com.google.gson.annotations.SerializedName
import com.h2.food.model.entity.MetadataEntity
import com.h2.food.model.entity.NutritionEntity
import java.io.Serializable

/**
 * Java serialization of an instance also requires any non-null NutritionEntity and MetadataEntity
 * it holds to be serializable.
 */
data class LlmAiFoodEntity(
    @SerializedName("source") val source: String?,
    @SerializedName("food_name") val name: String?,
    @SerializedName("brand_name") val brandName: String?,
    @SerializedName("default_serving") val defaultServing: Float?,
    @SerializedName("default_unit") val defaultUnit: String?,
    @SerializedName("nutritions") val nutritions: Map<String, NutritionEntity>?,
    @SerializedName("metadata") val metadataEntity: MetadataEntity?
) : Serializable
