/*
 * Builds one comma-separated string from each data type's firebaseEventValue, in collection order.
 */
package report2

import com.h2.report.model.ReportDataType

fun Collection<ReportDataType>.joinFirebaseEventValues(): String {
    return joinToString(",") { it.firebaseEventValue }
}
