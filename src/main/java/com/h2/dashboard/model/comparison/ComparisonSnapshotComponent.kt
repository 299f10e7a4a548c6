/*
 * Fixed set of five parts that a comparison snapshot is drawn in.
 */
package com.h2.dashboard.model.comparison

enum class ComparisonSnapshotComponent {
    TOOLBAR, CHART, DIARIES, EXTENSION, LOGO
}
