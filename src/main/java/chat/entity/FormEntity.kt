/*
 * Gson-mapped response of the form API, holding an optional nested message.
 */
package chat.entity

import com.google.gson.annotations.SerializedName

/**
 * Entity of Form API
 * "form"
 */
data class FormEntity(
    @SerializedName("form") var form: FormMessageEntity?
) {
    /**
     * "form"
     * "message"
     */
    data class FormMessageEntity(
        @SerializedName("message") var message: String?
    )

    /**
     * Overrides the data-class output and labels the form property as messageEntity.
     */
    override fun toString(): String {
        return "FormEntity(messageEntity=$form)"
    }
}
