/*
 * Names the kinds of recent status entries as read from JSON and chooses an icon for each; the two
 * decline names are the same JSON strings used by the peer notification types.
 */
package com.h2.peer.data.emuns

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.evvezo.android.h2syncapp.R

enum class RecentStatusType {
    @SerializedName("a1c_decline")
    TYPE_A1C,

    @SerializedName("average_bg_decline")
    TYPE_AVG_BG,

    @SerializedName("new_comment")
    TYPE_NEW_COMMENT,

    @SerializedName("experience_story_updated")
    TYPE_EXP_STORY,

    @SerializedName("experience_food_updated")
    TYPE_EXP_FOOD,

    @SerializedName("experience_sport_updated")
    TYPE_EXP_SPORT,

    @SerializedName("experience_medication_updated")
    TYPE_EXP_MEDICATION,

    @SerializedName("")
    NONE;

    companion object {
        @DrawableRes
        @JvmStatic
        fun getIcon(type: RecentStatusType): Int {
            // Only the food, medication and sport experience types get their own icon; every other
            // type, NONE and the story type included, falls back to the pencil.
            return when (type) {
                TYPE_EXP_FOOD -> R.drawable.ic_food
                TYPE_EXP_MEDICATION -> R.drawable.ic_medicine
                TYPE_EXP_SPORT -> R.drawable.ic_exercise
                else -> R.drawable.icon_pencil
            }
        }
    }
}
