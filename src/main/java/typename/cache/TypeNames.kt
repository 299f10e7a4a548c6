/*
 * Memoizes a type name per KClass: typeNameOf reads the map, and on a miss computeTypeName
 * resolves the name through IdSource and stores it.
 */
package typename.cache

import naming.IdSource
import kotlin.reflect.KClass

// Type names already computed, per class
private val cache: MutableMap<KClass<*>, String> = IdSource.createMap()

fun KClass<*>.typeNameOf(): String = cache[this] ?: computeTypeName()

fun KClass<*>.computeTypeName(): String {
    val typeName = IdSource.resolveTypeName(this)
    cache[this] = typeName
    return typeName
}
