package component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.common.AppTheme

/**
 * The app's plain top bar for Compose screens: an empty title on the app's background colour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun H2TopAppBar() {
    TopAppBar(
        title = { Text(text = "") },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.color.background),
    )
}
