/*
 * Adds a component scope that every implementing session must supply.
 */
package core.util

import scope.ComponentScope

interface ProviderSession : Provider {
    val scope: ComponentScope
}
