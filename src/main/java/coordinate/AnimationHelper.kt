package coordinate

/**
 * One recognised food drawn on the photo: its bounding box (edges in dp of the photo) and the
 * name written in the box's corner.
 */
data class AnimationHelper(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val text: String
)
