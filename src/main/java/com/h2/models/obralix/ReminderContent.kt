/*
 * Serializable description of one reminder page: its position, its title string resource, and
 * whether it is last.
 */
package com.h2.models.obralix

import androidx.annotation.StringRes
import java.io.Serializable

data class ReminderContent (
        val position: Int,
        @StringRes val titleResId: Int,
        val isEndPage: Boolean,
):Serializable
