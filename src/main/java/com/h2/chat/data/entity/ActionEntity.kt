/*
 * Holds an action's destination, message and payload for JSON, and can be built from an Action
 * model.
 */
package com.h2.chat.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.chat.data.model.Action

data class ActionEntity(
    @SerializedName("dest") var dest: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var data: ActionDataEntity? = null
) {
    /**
     * data is never null here, since ActionDataEntity is built even from a missing payload.
     */
    constructor(data: Action?) : this(
        dest = data?.dest,
        message = data?.message,
        data = ActionDataEntity(data?.data)
    )
}
