package app.lab.data

import com.google.gson.annotations.SerializedName
import lab.test.LabTest

/**
 * Represents a range type for lab data to control the reference ranges
 * for various lab tests (e.g., NTUH, ADA).
 *
 * @property labDataRangeTypeMap A map associating each LabTest name with a LabDataRangeType.
 */

data class LabDataRange(
    @SerializedName("labDataRangeTypeMap")
    private val labDataRangeTypeMap: MutableMap<String, LabDataRangeType> = DefaultLabDataRanges.defaultRanges.toMutableMap()
) {
    /**
     * Retrieves the LabDataRangeType for a given LabTest.
     *
     * @param labTest The LabTest for which the range type is retrieved.
     * @return The associated LabDataRangeType for the LabTest, or NTUH as the default.
     */
    fun getRangeType(labTest: LabTest): LabDataRangeType {
        // Looked up by labTest.name. A name missing from the map, such as one outside the
        // defaults, returns NTUH.
        return labDataRangeTypeMap.getOrDefault(labTest.name, LabDataRangeType.NTUH)
    }

    /**
     * Sets the LabDataRangeType for a given LabTest.
     *
     * @param labTest The LabTest for which to set the range type.
     * @param labDataRangeType The LabDataRangeType to set for the LabTest.
     */
    fun setRangeType(labTest: LabTest, labDataRangeType: LabDataRangeType) {
        // With the default argument this writes to a copy made by toMutableMap, so
        // DefaultLabDataRanges stays unchanged.
        labDataRangeTypeMap[labTest.name] = labDataRangeType
    }
}
