package http

/**
 * Names four server kinds as plain constants with no attached values.
 */
enum class ServerType {
    H2_SERVER,
    H2_API_SERVER,
    H2_DEFAULT_SERVER,
    H2_DEFAULT_API_SERVER,
    ;
}
