/*
 * Names the default and custom strings that Gson reads and writes for this enum.
 */
package app.diary.enums

import com.google.gson.annotations.SerializedName

enum class CustomizationType(val value: String) {
    @SerializedName("default")
    DEFAULT("default"),

    @SerializedName("custom")
    CUSTOM("custom");

    companion object {
    }
}
