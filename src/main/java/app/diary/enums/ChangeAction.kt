/*
 * Maps the update and delete strings to ChangeAction, both for Gson and through fromValue.
 */
package app.diary.enums

import com.google.gson.annotations.SerializedName

enum class ChangeAction(val value: String) {
    @SerializedName("update")
    UPDATE("update"),

    @SerializedName("delete")
    DELETE("delete");

    companion object {
        fun fromValue(value: String?): ChangeAction? {
            // Unlike ActiveStatus and ExerciseIntensity, an unknown or null value returns null
            // here.
            return ChangeAction.entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
