package com.h2.dashboard.model.comparison.event

// it's the internal result of event handling in the CGM screenshot.
sealed class CGMComparisonScreenShotResult
