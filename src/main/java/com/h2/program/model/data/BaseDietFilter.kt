/*
 * Sealed TaskFilter base whose diet subclasses expose dietary type and period string lists.
 */
package com.h2.program.model.data

sealed class BaseDietFilter(
    open val dietaryTypeList: List<String>,
    open val periodList: List<String>
) : TaskFilter
