package ads

/**
 * The dashboard sections that can show ad cards; [key] is the section's key in the remote ad
 * config ("bg", "bp", ...).
 */
enum class AdSectionType(val key: String) {
    CGM("cgm"),
    GLUCOSE("bg"),
    BLOOD_PRESSURE("bp"),
    DIET("diet"),
    EXERCISE("exercise"),
    WEIGHT("weight"),
    A1C("a1c"),
}
