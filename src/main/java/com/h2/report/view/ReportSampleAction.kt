/*
 * A closed set of two actions, neither of which holds any data.
 */
package com.h2.report.view

sealed class ReportSampleAction {
    data object ShowSample : ReportSampleAction()
    data object FinishActivity : ReportSampleAction()
}
