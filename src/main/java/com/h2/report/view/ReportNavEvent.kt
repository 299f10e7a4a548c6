/*
 * Closed set of two navigation events, NavigateUp and Finish, with no data.
 */
package com.h2.report.view

sealed class ReportNavEvent {
    data object NavigateUp : ReportNavEvent()
    data object Finish : ReportNavEvent()
}
