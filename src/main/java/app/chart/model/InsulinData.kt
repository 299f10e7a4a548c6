/*
 * One insulin dose: its date, its InsulinCategory and the serving amount.
 */
package app.chart.model

import com.h2.medication.model.enums.InsulinCategory
import java.util.Date

data class InsulinData(val date: Date, val medicineCategory: InsulinCategory, val serving: Float)
