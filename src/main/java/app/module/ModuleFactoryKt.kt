/*
 * Builds a Module and runs the declaration block on it.
 */
package app.module

import di.module.Module

inline fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module {
    return Module(createdAtStart).apply(moduleDeclaration)
}
