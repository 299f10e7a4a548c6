package app.jaldador

/**
 * The screen sections that can show remote-config ad cards. [key] is the section's name in the
 * remote config JSON and in the stored entry counts.
 */
enum class JaldaDorType(val key: String) {
    CGM("cgm"),
    GLUCOSE("bg"),
    BLOOD_PRESSURE("bp"),
    DIET("diet"),
    EXERCISE("exercise"),
    WEIGHT("weight"),
    A1C("a1c"),
}
