/*
 * Mutable result flag recording whether a sync changed diary entries.
 */
package app.wearable

data class HealthConnectSyncResult(
	var isDiariesChanged: Boolean = false,
)
