/*
 * Subclass of RequestException whose message constructor shares its error-reporting path.
 */
package app.graph.progress

class ResponseException : RequestException {
    constructor() : super()
    constructor(message: String?) : super(message)

    companion object {
        const val serialVersionUID = 1L
    }
}
