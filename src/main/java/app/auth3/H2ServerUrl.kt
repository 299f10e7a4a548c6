/*
 * Holds the pair of server addresses taken from an endpoint entity.
 */
package app.auth3

import auth.entity.EndPointEntity

data class H2ServerUrl(
        val server: String,
        val apiServer: String
) {
    /**
     * A null entity or null field becomes an empty string, which isValid then rejects.
     */
    constructor(endPointEntity: EndPointEntity?) : this(
            endPointEntity?.h2Server ?: "",
            endPointEntity?.h2ApiServer ?: ""
    )

    val isValid: Boolean
        get() = server.isNotEmpty() && apiServer.isNotEmpty()
}
