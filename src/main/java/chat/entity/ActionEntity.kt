/*
 * Entity for an action that Gson can serialize, copied from the Action model.
 */
package chat.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.model.Action

data class ActionEntity(
    @SerializedName("dest")
    val dest: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: ActionDataEntity? = null
) {
    /**
     * data is never null here, even for a null action, because ActionDataEntity accepts null and
     * then leaves its fields empty.
     */
    constructor(action: Action?) : this(
        dest = action?.dest,
        message = action?.message,
        data = ActionDataEntity(action?.data)
    )
}
