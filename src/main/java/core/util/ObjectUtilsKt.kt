/*
 * Extension helpers give any object an identity string and a class key.
 */
package core.util

import qualifier.ClassKey
import typename.cache.fullName

fun <T : Any> T.objectId(): String {
    return fullName(this::class) +
            "@" + this.hashCode()
}

fun <T : Any> T.classKey(): ClassKey {
    return ClassKey(this::class)
}
