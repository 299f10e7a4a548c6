/*
 * Holds a fixed set of top-level class ids: the array name StandardNames gives for each number
 * type, plus String, Boolean and Enum.
 */
package builtins

import text.scan.ClassId

object SpecialClassIds {
    private val specialClasses: Set<ClassId> =
        (PrimitiveType.NUMBER_TYPES.map(StandardNames::getPrimitiveArrayFqName) +
                StandardNames.FqNames.string.toSafe() +
                StandardNames.FqNames._boolean.toSafe() +
                StandardNames.FqNames._enum.toSafe())
            .mapTo(linkedSetOf(), ClassId::topLevel)

    fun getSpecialClassIds(): Set<ClassId> = specialClasses

    fun getAllSpecialClassIds(): Set<ClassId> = getSpecialClassIds()
}
