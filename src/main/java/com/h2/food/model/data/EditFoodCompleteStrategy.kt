/*
 * Sealed, Parcelable pair of singleton cases, so either choice can be put in an Intent or Bundle.
 */
package com.h2.food.model.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class EditFoodCompleteStrategy : Parcelable {
    @Parcelize
    data object ReturnToRecognition : EditFoodCompleteStrategy()

    @Parcelize
    data object SaveToDatabase : EditFoodCompleteStrategy()
}
