/*
 * Collects a dependency module's instance factories under string keys, along with its eager
 * instances, scope qualifiers and included modules, all kept in insertion order. Factories are
 * keyed from their definition's type, qualifier and scope. Equality rests only on a generated id,
 * so two modules with identical contents stay distinct.
 */
package di.module

import identity.IdGenerator
import identity.IdSource
import instance.EagerInstance
import instance.InstanceFactory
import qualifier.Qualifier
import typename.typeNameOf

class Module(private val createdAtStart: Boolean = false) {
    private val id = IdGenerator.generateId(IdSource.UUID)

    val isCreatedAtStart: Boolean
        get() = createdAtStart

    val eagerInstances = linkedSetOf<EagerInstance<*>>()

    val mappings = linkedMapOf<String, InstanceFactory<*>>()

    val scopes = linkedSetOf<Qualifier>()

    val includedModules = mutableListOf<Module>()

    fun indexFactory(instanceFactory: InstanceFactory<*>) {
        val beanDefinition = instanceFactory.definition
        val type = beanDefinition.clazz
        val qualifier = beanDefinition.qualifier
        val scope = beanDefinition.scope
        // The key joins typeNameOf, the qualifier value (empty when null) and the scope with
        // colons; putMapping replaces any earlier factory stored under the same key.
        val mapping = type.typeNameOf.plus(':').plus(qualifier?.value ?: "").plus(':').plus(scope)
        putMapping(mapping, instanceFactory)
    }

    fun addEagerInstance(instanceFactory: EagerInstance<*>) {
        eagerInstances.add(instanceFactory)
    }

    fun putMapping(mapping: String, factory: InstanceFactory<*>) {
        mappings[mapping] = factory
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Module) {
            return false
        }

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
