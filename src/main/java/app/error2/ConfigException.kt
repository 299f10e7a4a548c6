package app.error2

/**
 * Exception subclass that only passes its message to Exception.
 */
class ConfigException(s: String) : Exception(s)
