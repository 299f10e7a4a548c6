/*
 * Pair of flags: whether consent must be given, and whether this is the first time.
 */
package consent3

data class InquireConsentStatus(
    val isNeedToConsent: Boolean,
    val isFirstTime: Boolean,
)
