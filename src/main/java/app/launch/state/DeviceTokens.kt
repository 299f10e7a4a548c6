/*
 * Holds push and VoIP tokens; the entity constructor turns a null entity or a missing token into
 * an empty string.
 */
package app.launch.state

import app.launch.entity.DeviceTokensEntity
import java.io.Serializable

data class DeviceTokens(
    val pushToken: String,
    val voipToken: String
) : Serializable {
    constructor(entity: DeviceTokensEntity?) : this(
        pushToken = entity?.pushToken.orEmpty(),
        voipToken = entity?.voipToken.orEmpty()
    )
}
