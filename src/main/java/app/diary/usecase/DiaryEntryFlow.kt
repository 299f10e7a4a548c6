/*
 * Closed set of serializable singleton flows for entering a diary. Each flow except Default has a
 * boolean property that tests whether this instance is that object.
 */
package app.diary.usecase

import java.io.Serializable

sealed class DiaryEntryFlow : Serializable {
    data object Beginner : DiaryEntryFlow()

    data object ObraLix : DiaryEntryFlow()

    data object CopyDietDiary : DiaryEntryFlow()

    data object Default : DiaryEntryFlow()

    data object FoodRecognition : DiaryEntryFlow()

    val isBeginner: Boolean
        get() = this is Beginner
    val isCopyDietDiary: Boolean
        get() = this is CopyDietDiary
    val isObraLix: Boolean
        get() = this is ObraLix
    val isFoodRecognition: Boolean
        get() = this is FoodRecognition
}
