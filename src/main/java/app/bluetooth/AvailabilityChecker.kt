package app.bluetooth

/**
 * Reports whether a capability is available.
 */
interface AvailabilityChecker
{
    // Declared as a property; each implementation decides whether it is recomputed on every read.
    val isAvailable: Boolean
}
