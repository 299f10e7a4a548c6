package com.h2.diary.data.annotation

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 1)
class FeelingCategoryType {
    companion object {
        /**
         * Category codes are spaced 1000 apart.
         */
        const val FEELING = 1000
        const val SYMPTOM = 2000
        const val SPECIAL_STATUS = 3000

        /**
         * Only the three category codes match a branch; any other type gives an empty string and no
         * string is looked up.
         */
        fun toString(context: Context, @Type type: Int): String {
            return when (type) {
                FEELING -> context.getString(R.string.mood_category_feeling)
                SYMPTOM -> context.getString(R.string.mood_category_symptom)
                SPECIAL_STATUS -> context.getString(R.string.mood_category_special_status)
                else -> ""
            }
        }
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE, )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
