package food.recognition.item

/**
 * Totals of the selected recognised foods.
 */
data class RecognitionSummary(
    val selectedCount: Int = 0,
    val totalCalories: Float = 0f,
    val totalCarbs: Float = 0f
)
