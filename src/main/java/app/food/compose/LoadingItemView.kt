/*
 * Draws a full-width, padded box that shows a centred 36dp progress spinner while loading is true
 * and stays empty otherwise.
 */
package app.food.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.AppTheme

@Composable
fun LoadingItemView(
    loading: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.contentPadding),
        contentAlignment = Alignment.Center
    ) {
        // When loading is false, the Box still takes its full width and padding, so it does not
        // disappear from a list; only the spinner is left out.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = AppTheme.color.primary
            )
        }
    }
}
