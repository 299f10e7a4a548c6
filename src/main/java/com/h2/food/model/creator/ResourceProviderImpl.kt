package com.h2.food.model.creator

import android.content.Context

/**
 * An implementation of [ResourceProvider] that retrieves the resource from an Android context.
 * @param context android context used for accessing the resources.
 */
class ResourceProviderImpl(private val context: Context) : ResourceProvider {

    /**
     * The string is resolved with this context's configuration, so it follows that context's
     * locale.
     */
    override fun getString(resId: Int): String = context.getString(resId)
}
