/*
 * Adds clazz as an extra bound type of the definition and registers its factory under a
 * "type:qualifier:scope" key.
 */
package app.module

import app.di4.KoinDefinition
import kotlin.reflect.KClass
import typename.cache.typeNameOf

fun <S: Any> KoinDefinition<out S>.registerWithType(clazz: KClass<S>): KoinDefinition<out S> {
    factory.definition.secondaryTypes = factory.definition.secondaryTypes + clazz
    val qualifier = factory.definition.qualifier
    val scopeName = factory.definition.scopeQualifier
    // With no qualifier, the middle segment is empty.
    module.putMapping("${clazz.typeNameOf()}:${qualifier?.value ?: ""}:$scopeName", factory)
    return this
}
