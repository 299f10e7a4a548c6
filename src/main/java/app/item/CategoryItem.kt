/*
 * List item holding a category's string resource id and its ordering value.
 */
package app.item

import androidx.annotation.StringRes

data class CategoryItem(
    @StringRes val nameResId: Int = -1,
    val order: Int = 0
) : ListItem
