/*
 * Holds a feeling's category, id, and string and icon resource ids; instances can be serialized
 * and shallow-copied.
 */
package com.h2.diary.data.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.h2.diary.data.annotation.FeelingCategoryType
import java.io.Serializable

data class Feeling(
    @FeelingCategoryType.Type
    val categoryType: Int,
    val id: Int,
    @StringRes val stringResId: Int,
    @DrawableRes val iconResId: Int,
) : Serializable, Cloneable {
    /**
     * Only id -1 marks a header entry; every other id, including 0, is a normal feeling.
     */
    val isHeader: Boolean
        get() = id == -1

    /**
     * Widened to public; Object.clone makes a field-by-field copy, allowed because the class
     * implements Cloneable.
     */
    public override fun clone(): Any = super.clone()
}
