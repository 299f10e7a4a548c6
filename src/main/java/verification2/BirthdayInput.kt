/*
 * Serializable singleton that encodes under a fixed serial name instead of its Kotlin class name.
 */
package verification2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.h2.garvalio.model.data.GarvalioVerificationRoute.BirthdayInput")
data object BirthdayInput
