package glucose

/**
 * Where a glucose value falls against the user's target range: below it (Low), inside it
 * (Normal), above it (High), or no value to judge (None).
 */
enum class GlucoseLevel {
    None,
    Low,
    Normal,
    High
}
