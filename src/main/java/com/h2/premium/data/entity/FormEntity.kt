/*
 * Gson-mapped form record that can be built from a Form model; every field is nullable.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.premium.data.model.Form

data class FormEntity(
    @SerializedName("message") var message: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("form_id") var formId: Long? = null,
    @SerializedName("follow_up_form_id") var followUpFormId: Long? = null
) {
    /**
     * A null Form gives an entity with all four fields null.
     */
    constructor(it: Form?) : this(it?.message, it?.title, it?.formId, it?.followUpFormId)
}
