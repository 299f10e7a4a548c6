/*
 * Holds a picture's file name, URL and thumbnail, each empty by default.
 */
package food.recognition

data class RankFoodPicture(
    val filename: String = "",
    val url: String = "",
    val thumbnail: String = ""
)
