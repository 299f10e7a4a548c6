/*
 * Shared base for the subscription endpoints: it sets JSON as the content type and keeps the
 * listed server status codes as their own values instead of passing them to the base mapping.
 */
package com.h2.subscription.model.api

import com.h2.core.network.base.H2Api
import http.ContentType

abstract class SubscriptionBaseApi<SubClass, T> : H2Api<SubscriptionBaseApi<SubClass, T>, T>() {
    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    // Subscription-specific server codes are passed through unchanged; all others go to the base mapping.
    override fun getErrorCodeFromServerStatusEntity(entity: Int): Int {
        // Example: a status of -190 returns -190, while -186 and -110 are not listed and go to
        // super, whose result may differ.
        when (entity) {
            -196 -> return -196
            -195 -> return -195
            -194 -> return -194
            -193 -> return -193
            -192 -> return -192
            -191 -> return -191
            -190 -> return -190
            -189 -> return -189
            -188 -> return -188
            -187 -> return -187
            -109 -> return -109
        }
        return super.getErrorCodeFromServerStatusEntity(entity)
    }

}
