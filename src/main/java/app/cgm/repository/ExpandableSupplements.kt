/*
 * Declares the contract for observing and setting an expanded flag and for loading the program
 * supplement entries.
 */
package app.cgm.repository

import com.h2.dashboard.model.overview.Dashboard
import kotlinx.coroutines.flow.Flow

interface ExpandableSupplements {
    fun observeExpanded(): Flow<Boolean>
    suspend fun setExpanded(isExpand: Boolean)
    suspend fun getProgramSupplements(): List<Dashboard.ProgramSupplements>
}
