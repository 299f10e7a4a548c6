/*
 * Accepts versions 1.4 and up (1.3 fails, 2.0 passes); compatibility applies the same rule.
 */
package metadata.types

fun isVersionSupported(version: Version): Boolean = (version.major == 1 && version.minor >= 4) || version.major > 1

fun isVersionCompatible(version: Version): Boolean = isVersionSupported(version)
