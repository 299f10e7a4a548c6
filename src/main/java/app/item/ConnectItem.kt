/*
 * List item pairing a connect option with its connected and enabled states.
 */
package app.item

import app.cgm.ConnectOption
import app.cgm.ExerciseConnectOption

data class ConnectItem(
    val connectType: ConnectOption = ExerciseConnectOption.FitbitConnectOption,
    val isConnected: Boolean = false,
    val isEnabled: Boolean = true
) : ListItem
