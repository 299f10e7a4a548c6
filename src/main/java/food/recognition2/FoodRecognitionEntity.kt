/*
 * Describes one recognized food region: its ranked candidate foods, its picture reference and its
 * bounding box, all nullable and defaulting to null.
 */
package food.recognition2

import com.google.gson.annotations.SerializedName

data class FoodRecognitionEntity(
    @SerializedName("rank_foods") val rankFoodEntities: List<RankFoodEntity>? = null,
    @SerializedName("picture_url") val pictureUrl: PictureUrlEntity? = null,
    @SerializedName("coordinates") val foodCoordinateEntity: FoodCoordinateEntity? = null
) {

    /**
     * Picture reference carrying a filename with separate full-size and thumbnail URLs.
     */
    data class PictureUrlEntity(
        @SerializedName("filename") val filename: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("thumbnail") val thumbnail: String? = null
    )
}
