/*
 * Abstract base for the new-invitation request. It fixes the /invitation/new URL and unwraps
 * InvitationNewEntity from the data field, and concrete subclasses supply the rest.
 */
package com.h2.partner.model.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.h2.partner.model.entity.InvitationNewEntity

abstract class InvitationNewApi : BaseInvitationApi<InvitationNewApi, InvitationNewEntity?>() {
    private inner class InvitationNewApiEntity {
        @SerializedName("data")
        var data: InvitationNewEntity? = null
            private set
    }

    override fun parseResult(gson: Gson, result: String): InvitationNewEntity? {
        val entity = gson.fromJson(result, InvitationNewApiEntity::class.java)
        // A missing data field returns null, which matches the nullable result type.
        return entity.data
    }

    override fun getApiUrl(): String {
        return baseUrl + "/invitation/new"
    }
}
