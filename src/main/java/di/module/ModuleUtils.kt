/*
 * Gathers modules reachable through includedModules into one insertion-ordered set, and raises the
 * error used when a definition key is already taken.
 */
package di.module

import app.error2.NetworkException
import instance.InstanceFactory

object ModuleUtils {
    // Walks the included modules with a stack, keeping each module once
    @JvmStatic
    fun flattenModules(modules: List<Module>): Set<Module> {
        val flattenedModules: MutableSet<Module> = LinkedHashSet()
        val index = ArrayDeque(modules.X())

        while (index.isNotEmpty()) {
            val module = index.removeLast()
            // add returns false for a module already seen, so shared includes and cycles are
            // expanded only once; the contains check below just avoids pushing modules that are
            // already known.
            if (flattenedModules.add(module)) {
                for (additionalModule in module.includedModules) {
                    if (!flattenedModules.contains(additionalModule)) {
                        index.add(additionalModule)
                    }
                }
            }
        }
        return flattenedModules
    }

    @JvmStatic
    fun throwDuplicateDefinition(factory: InstanceFactory<*>, mapping: String) {
        throw NetworkException("Already existing definition for ${factory.definition} at $mapping")
    }
}
