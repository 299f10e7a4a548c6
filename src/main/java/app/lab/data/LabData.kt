package app.lab.data

import java.util.Date

/**
 * Represents the data class for storing laboratory test results and important data related to a lab record.
 * This class contains information about diagnosed date, test results and various details about the lab entry.
 *
 * @property diagnosedAt Represents the date the diagnosis was made.
 * @property id Unique identifier for this LabData entry.
 * @property createdAt Timestamp indicating when the record was created.
 * @property updatedAt Timestamp indicating when the record was last updated.
 * @property deletedAt Timestamp indicating when the record was deleted.
 * @property clinicName Clinic or provider related to the lab test.
 * @property note Additional notes or comments for the lab test.
 * @property sourceId Identifier for the source of the lab record.
 * @property doubleLabTests A map containing double type lab test results.
 * @property stringLabTests A map containing string type lab test results.
 */
data class LabData(
    var diagnosedAt: Date,
    var id: Long = -1L,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val deletedAt: Date? = null,
    val clinicName: String? = null,
    var note: String? = null,
    val sourceId: Int? = null,
    private val doubleLabTests: MutableMap<String, Double?> = mutableMapOf(),
    private val stringLabTests: MutableMap<String, String?> = mutableMapOf()
) {

    /**
     * Adds a double result of a lab test.
     *
     * @param type The type of the test.
     * @param value The double data to be saved.
     */
    fun putDoubleLabTest(type: String, value: Double?) {
        // Storing null keeps the key, and isEmptyLabData treats that entry as empty.
        this.doubleLabTests[type] = value
    }

    /**
     * Adds a string result of a lab test.
     *
     * @param type The type of the test.
     * @param value The string data to be saved.
     */
    fun putStringLabTest(type: String, value: String?) {
        stringLabTests[type] = value
    }

    /**
     * Retrieves a string result for the specified test type.
     *
     * @param type The type of the test.
     * @return String? The string data or null if not found.
     */
    fun getStringLabTest(type: String): String? = stringLabTests[type]

    /**
     * Retrieves a double result for the specified test type.
     *
     * @param type The type of the test.
     * @return Double? The double data or null if not found.
     */
    fun getDoubleLabTest(type: String): Double? = doubleLabTests[type]

    /**
     * Checks if the LabData object contains no data.
     *
     * @return Boolean indicating if the LabData object is empty.
     */
    fun isEmptyLabData(): Boolean {
        // Only non-null values count as data. Example: note null with doubleLabTests {"hba1c" to
        // null} gives true. Adding "ldl_c" to 5.6 gives false. A non-null note alone, even an
        // empty string, gives false. clinicName, sourceId and the dates are not checked, so a
        // record that has only those set still reports empty.
        return note == null &&
                (doubleLabTests.entries.firstOrNull { it.value != null }?.value == null) &&
                (stringLabTests.entries.firstOrNull { it.value != null }?.value == null)
    }
}
