/*
 * Declares a hidden flag and a MedicalDeviceLabelingContent category for implementers to expose.
 */
package app.food

import app.settings2.MedicalDeviceLabelingContent

interface CategoryProvider {
    val isHidden: Boolean
    val category: MedicalDeviceLabelingContent
}
