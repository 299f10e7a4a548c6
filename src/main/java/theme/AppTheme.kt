package theme

import androidx.compose.runtime.Composable

/** The app theme ([app.common.AppTheme]) under the name part of the screens import. */
typealias AppTheme = app.common.AppTheme

@Composable
fun AppTheme(content: @Composable () -> Unit) = app.common.AppTheme(content = content)

/** The same theme values, under the name the bolus promotion reads them by. */
typealias ThemeTokens = app.common.AppTheme
