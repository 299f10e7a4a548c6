/*
 * Pairs a ranked food and its picture with the box where it was found.
 */
package food.recognition

data class FoodRecognitionResult(
    val rankFood: RankFood,
    val picture: RankFoodPicture,
    val foodCoordinate: FoodCoordinate
)
