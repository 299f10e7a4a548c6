package app.cgm

import android.content.Intent

/**
 * Navigation events of the connect flow.
 *
 * @see ConnectType for all currently supported data sources.
 */
sealed interface ConnectNavigation {
    /** Navigate to the connected state for the selected [ConnectType]. */
    data class NavigateToConnected(val connectType: ConnectType, val showReplaceDialog: Boolean) : ConnectNavigation
    /** Navigate back to the data source selection list. */
    data object BackToConnectList : ConnectNavigation
    /** Finish the current flow with an optional result data [Intent]. */
    data class FinishWithResult(val data: Intent?) : ConnectNavigation
}
