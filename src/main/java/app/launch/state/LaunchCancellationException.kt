/*
 * Cancels the launch flow with an error code, a message and a flow type, all repeated in the
 * exception message.
 */
package app.launch.state

import java.util.concurrent.CancellationException

data class LaunchCancellationException(
    val errorCode: Int,
    val errorMessage: String,
    val flowType: String
) : CancellationException(
    "Launch flow failed($flowType/$errorCode): $errorMessage"
)
