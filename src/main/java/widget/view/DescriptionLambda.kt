/*
 * Holds the lazy-list item lambda that shows the diary-shortcuts configuration description as a
 * subtitle.
 */
package widget.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.evvezo.android.h2syncapp.R

internal object DescriptionLambda {

    /**
     * Because this is an object property, every caller gets the same lambda instance.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        SubTitle(text = stringResource(R.string.widget_configure_diary_shortcuts_description))
    }
}
