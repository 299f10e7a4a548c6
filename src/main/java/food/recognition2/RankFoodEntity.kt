/*
 * One ranked candidate food with id, name, brand, default unit and serving, rank and a nutrition
 * map keyed by string, all nullable and defaulting to null.
 */
package food.recognition2

import com.google.gson.annotations.SerializedName
import com.h2.food.model.entity.NutritionEntity

data class RankFoodEntity(
    @SerializedName("id") val foodId: Long? = null,
    @SerializedName("food_name") val foodName: String? = null,
    @SerializedName("brand_name") val brandName: String? = null,
    @SerializedName("default_unit") val defaultUnit: String? = null,
    @SerializedName("default_serving") val defaultServing: Float? = null,
    @SerializedName("rank") val rank: Int? = null,
    @SerializedName("nutritions") val nutritions: Map<String, NutritionEntity>? = null
)
