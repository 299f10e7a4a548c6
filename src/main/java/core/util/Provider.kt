/*
 * getContainer fetches the container from the current IdSource context by default.
 */
package core.util

import container.Container
import platform.IdSource

interface Provider {
    fun getContainer(): Container = IdSource.context().get()
}
