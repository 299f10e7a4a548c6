/*
 * Turns callback-style guide APIs into suspend calls that each resume with an ObraLixResult. Every
 * request failure maps to ServerError. Content returned by a response passes through toResult, so
 * malformed or empty content becomes EmptyResult instead of an exception.
 */
package syvelor

import app.analytics2.CrashReporter
import app.obralix.ObraLixGetApi
import app.obralix.ObraLixSaveApi
import app.syvelor.model.ObraLixContentEntity
import app.syvelor.model.ObraLixEntity
import com.h2.models.obralix.ObraLix
import com.h2.models.obralix.ObraLixResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ObraLixRepository {
    private val tag = ObraLixRepository::class.java.simpleName

    /**
     * Empty converted data gives EmptyResult and anything else gives DataResult. An exception
     * thrown by toObraLix is logged and recorded, then becomes EmptyResult.
     */
    private fun ObraLixContentEntity.toResult(): ObraLixResult {
        return try {
            val data = toObraLix()
            if (data.isEmpty) {
                ObraLixResult.EmptyResult
            } else {
                ObraLixResult.DataResult(data)
            }
        } catch (e: Exception) {
            val message = "Invalid diary entry guide format: $this"
            val crashlytics = CrashReporter.crashlytics()
            // When no crash reporter is available, the conversion error is dropped without being
            // logged.
            if (crashlytics != null) {
                crashlytics.log(message)
                crashlytics.recordException(e)
            }
            ObraLixResult.EmptyResult
        }
    }

    suspend fun fetchGuide(): ObraLixResult {
        // suspendCoroutine allows only one resume, so the API must call exactly one of its
        // callbacks, and only once.
        return suspendCoroutine { continuation ->
            ObraLixSaveApi
                .build()
                // The response payload is ignored; success always yields an empty result.
                .success { continuation.resume(ObraLixResult.EmptyResult) }
                .fail { _, _ -> continuation.resume(ObraLixResult.ServerError) }
                .start()
        }
    }

    /**
     * A null entity gives ServerError, and an entity without a guide gives EmptyResult. Any other
     * guide goes through toResult.
     */
    suspend fun fetchRemoteGuide(): ObraLixResult {
        return suspendCoroutine { continuation ->
            ObraLixGetApi()
                .success { entity: ObraLixEntity? ->
                    if (entity == null) {
                        continuation.resume(ObraLixResult.ServerError)
                    } else {
                        val guide = entity.obraLix
                        if (guide == null) {
                            continuation.resume(ObraLixResult.EmptyResult)
                        } else {
                            continuation.resume(guide.toResult())
                        }
                    }
                }
                .fail { _, _ -> continuation.resume(ObraLixResult.ServerError) }
                .start()
        }
    }

    suspend fun saveGuide(guide: ObraLix): ObraLixResult {
        return suspendCoroutine { continuation ->
            ObraLixSaveApi
                .buildWithGuide(guide)
                .success { entity: ObraLixEntity? ->
                    val saved = entity?.obraLix
                    // Here a null entity and a missing guide both give ServerError, unlike in
                    // fetchRemoteGuide.
                    if (saved == null) {
                        continuation.resume(ObraLixResult.ServerError)
                    } else {
                        continuation.resume(saved.toResult())
                    }
                }
                .fail { _, _ -> continuation.resume(ObraLixResult.ServerError) }
                .start()
        }
    }
}
