/*
 * Holds one labelled postback option, serialized under the data and label keys.
 */
package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.enums.PostBackCategory
import com.h2.chat.data.model.PostBack

data class PostBackEntity(
    @SerializedName("data") var data: PostBackCategory? = null,
    @SerializedName("label") var label: String? = null
) {
    /**
     * Copies both fields from a PostBack model, and a null argument gives an entity with both
     * fields null.
     */
    constructor(data: PostBack?) : this(
        data = data?.data,
        label = data?.label
    )
}
