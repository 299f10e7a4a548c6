/*
 * Describes a box by four integer edges, all zero by default.
 */
package food.recognition

data class FoodCoordinate(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) {
    /**
     * True when the edge sum is above zero, so the all-zero default gives false.
     */
    fun hasArea(): Boolean = left + top + right + bottom > 0
}
