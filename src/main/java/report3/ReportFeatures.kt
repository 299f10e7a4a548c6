/*
 * Bundles the report and feature availability repositories into one object to pass together.
 */
package report3

import app.report2.ReportRepository
import feature.FeatureAvailabilityRepository

class ReportFeatures(
    val reportRepository: ReportRepository,
    val featureAvailabilityRepository: FeatureAvailabilityRepository
)
