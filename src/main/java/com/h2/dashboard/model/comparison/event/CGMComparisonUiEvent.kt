package com.h2.dashboard.model.comparison.event

// it's the public event from CGM screenshot UI which provides to the app
sealed class CGMComparisonUiEvent
