/*
 * Closed set of places a launch can lead to: a shop request, a health program with an optional
 * groupId, or a tab chosen by numeric type.
 */
package app.launch.state

sealed class LaunchDestination {
    data class ECommerceDestination(
        val ecommerceRequest: ECommerceRequest
    ) : LaunchDestination()

    data class HealthProgramDestination(
        val groupId: String?
    ) : LaunchDestination()

    data class SwitchTabDestination(
        val tabType: Int
    ) : LaunchDestination()
}
