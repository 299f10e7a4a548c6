package app.lab.data

/**
 * DefaultLabDataRanges is an object that provides a default set of ranges
 * for specific lab tests. Each lab test is mapped to a corresponding
 * LabDataRangeType that indicates the reference range type (e.g., NTUH, ADA).
 *
 * This is used to standardize the reference ranges for lab tests
 * such as HbA1c and lipid profiles.
 */

object DefaultLabDataRanges {
    /**
     * LabDataRange matches these keys against LabTest.name, so the spelling must agree exactly.
     */
    private val DEFAULT_RANGES: Map<String, LabDataRangeType> = mapOf(
        "hba1c" to LabDataRangeType.NTUH,
        "ldl_c" to LabDataRangeType.NTUH,
        "hdl_c" to LabDataRangeType.NTUH
    )

    /**
     * A read-only map. LabDataRange copies it before changing any entry.
     */
    val defaultRanges: Map<String, LabDataRangeType>
        get() = DEFAULT_RANGES
}
