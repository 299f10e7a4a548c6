/*
 * Closed set of singleton consent categories, so a when over them can be exhaustive.
 */
package consent3

sealed interface ConsentCategory {
    data object RalneNexPersonalInfo : ConsentCategory
    data object SoloSmartPersonalInfo : ConsentCategory
    data object MallyaPersonalInfo : ConsentCategory
}
