/*
 * Category header row holding a string resource id; two headers are equal exactly when they
 * reference the same resource.
 */
package app.lab.model

import androidx.annotation.StringRes

class LabTestCategoryTitleItem(
    @StringRes val nameResId: Int
) : LabTestCategoryEntry() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabTestCategoryTitleItem) return false

        // Hash uses nameResId too, keeping it consistent with this check.
        return nameResId == other.nameResId
    }

    override fun hashCode(): Int {
        return nameResId.hashCode()
    }

    override fun toString(): String {
        return "LabTestCategoryTitleItem(nameResId=$nameResId)"
    }
}
