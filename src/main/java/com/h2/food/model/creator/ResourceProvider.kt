package com.h2.food.model.creator

import androidx.annotation.StringRes

/**
 * Interface for providing access to application resources like string resources.
 */
interface ResourceProvider {
    /**
     * Retrieves the localized string associated with the provided string resource ID.
     *
     * @param resId The resource ID of the desired string.
     *
     * @return The localized string associated with the provided resource ID.
     */
    fun getString(@StringRes resId: Int): String
}
