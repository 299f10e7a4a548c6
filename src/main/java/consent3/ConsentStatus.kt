/*
 * Maps a stored consent status entity into a model with its latest version and an optional history
 * record, replacing each missing field with a fallback value.
 */
package consent3

import app.datetime.parseSpaceSeconds
import consententity.ConsentStatusEntity
import consententity.ConsentStatusEntity.HistoryEntity
import app.consent.ConsentStatus as ConsentStatusCode
import java.util.Date

data class ConsentStatus(
    val latestVersion: String,
    val history: History?,
) {
    constructor(entity: ConsentStatusEntity) : this(
        latestVersion = entity.latestVersion ?: "",
        history = entity.history?.let { History(it) },
    )

    data class History(
        val version: String,
        val status: String,
        private val isUnderage: Boolean,
        private val createdAt: Date,
        private val countryIso2: String
    ) {
        // Null fields become empty strings or false, and createdAt becomes the current time when
        // it or its parsed value is null; status goes through normalize first.
        constructor(entity: HistoryEntity) : this(
            version = entity.version ?: "",
            status = ConsentStatusCode.normalize(entity.status ?: ""),
            isUnderage = entity.isUnderage ?: false,
            createdAt = entity.createdAt?.parseSpaceSeconds() ?: Date(),
            countryIso2 = entity.countryIso2 ?: "",
        )
    }
}
