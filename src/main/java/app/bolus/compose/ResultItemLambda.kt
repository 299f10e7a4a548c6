/*
 * Emits only the result disclaimer as a lazy-list item.
 */
package app.bolus.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ResultItemLambda {
    @Composable
    fun LazyItemScope.Content() {
        ResultDisclaimer()
    }
}
