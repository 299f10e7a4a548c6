package mc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import preferences.accountPreferences

/**
 * Whether the downgrade plan card shows: the user once joined premium and the plan has lapsed to
 * the free one. Read from the saved premium state when the caller first composes.
 */
@Composable
fun rememberDownGradePlanCardState(): State<Boolean> {
    val context = LocalContext.current
    return remember {
        val premium = context.accountPreferences().premium
        mutableStateOf(premium.hasJoined && !premium.isActive)
    }
}
