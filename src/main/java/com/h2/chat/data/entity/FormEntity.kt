/*
 * Wraps a form whose only field is its message text, nested as form.message in JSON.
 */
package com.h2.chat.data.entity

import com.google.gson.annotations.SerializedName

data class FormEntity(@SerializedName("form") var messageEntity: FormMessageEntity?) {
    data class FormMessageEntity(@SerializedName("message") var message: String?)
}
