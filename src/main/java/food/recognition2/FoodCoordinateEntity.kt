/*
 * Holds one bounding box as min and max x and y values, each nullable, mapped to snake_case JSON
 * keys.
 */
package food.recognition2

import com.google.gson.annotations.SerializedName

data class FoodCoordinateEntity(
    @SerializedName("x_min") val xMin: Int? = null,
    @SerializedName("y_min") val yMin: Int? = null,
    @SerializedName("x_max") val xMax: Int? = null,
    @SerializedName("y_max") val yMax: Int? = null
)
