/*
 * Models a ranked food candidate with its nutrition, a display label and a content match.
 */
package food.recognition

import com.h2.food.model.data.Nutrition
import com.h2.recognition.model.data.RankFoodIds

data class RankFood(
    val foodIds: RankFoodIds = RankFoodIds(-1L),
    val name: String = "",
    val brandName: String = "",
    val source: String = "h2ai",
    var defaultUnit: String = "",
    var defaultServing: Float = 1.0f,
    val rank: Int = 1,
    var nutrition: Nutrition = Nutrition()
) {
    /**
     * An empty brand gives the bare name; otherwise name "Rice" and brand "X" give "Rice(X)".
     */
    val displayName: String
        get() = if (brandName.isEmpty()) {
            name
        } else {
            "$name($brandName)"
        }

    /**
     * Ignores foodIds, source, defaultServing and rank, so two candidates with different ids can
     * still match.
     */
    fun isSameFood(other: RankFood): Boolean {
        return this.name == other.name
                && this.brandName == other.brandName
                && this.defaultUnit == other.defaultUnit
                && this.nutrition == other.nutrition
    }
}
