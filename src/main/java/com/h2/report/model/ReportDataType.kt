/*
 * Each report data type carries an event value and a request value; for every entry the two
 * strings are the same.
 */
package com.h2.report.model

import androidx.annotation.Keep

@Keep
enum class ReportDataType(val firebaseEventValue : String, val requestValue: String) {
  GLUCOSE("glucose", "glucose"),
  PRESSURE("pressure", "pressure"),
  WEIGHT("weight", "weight"),
  DIET("diet", "diet"),
  EXERCISE("exercise", "exercise"),
  CGM("cgm","cgm")
}
