/*
 * UI state holding a drawable resource ID, which is zero by default.
 */
package app.labtest

import androidx.annotation.DrawableRes

data class OcrDemoUiState (
    @DrawableRes val drawableResourceId: Int = 0
)
