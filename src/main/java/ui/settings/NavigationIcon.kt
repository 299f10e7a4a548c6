/*
 * Pairs each navigation icon choice with its drawable.
 */
package ui.settings

import androidx.annotation.DrawableRes
import com.evvezo.android.h2syncapp.R

enum class NavigationIcon(@DrawableRes val iconResId: Int) {
    BACK(R.drawable.ic_arrow_back),
    CLOSE(R.drawable.ic_cancel),
}
