/*
 * Declares a per-section entry counter keyed by JaldaDorType.
 */
package app.cgm.repository

import app.jaldador.JaldaDorType

interface JaldaDorRepository {
    suspend fun incrementSectionEntryCount(sectionType: JaldaDorType)
}
