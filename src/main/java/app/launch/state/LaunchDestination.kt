package app.launch.state

/**
 * Each case carries only what its destination needs to open.
 */
sealed class LaunchDestination {
    data class ECommerce(
        val ecommerceRequest: ECommerceRequest
    ) : LaunchDestination()

    data class HealthProgramTW(
        val groupId: String?
    ) : LaunchDestination()

    data class SwitchTab(
        val tabType: Int
    ) : LaunchDestination()
}
