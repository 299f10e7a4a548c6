package com.h2.dashboard.model.diet

/**
 * Base class for diet daily items.
 */
public sealed class DietDailyItem
