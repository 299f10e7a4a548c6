/*
 * Defines lookups that, given a class descriptor, return its constructors, nested class names,
 * supertypes and the functions under one name. EmptyMemberProvider implements every lookup with an
 * empty list, so callers can hold a provider that reports no members instead of handling a missing
 * one.
 */
package app.descriptor.scope

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.FunctionDescriptor
import types.KotlinType
import text.scan.Name

interface ClassMemberProvider {
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<FunctionDescriptor>
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    /**
     * Stateless singleton that ignores the descriptor and name; every call returns the standard
     * library's shared empty list.
     */
    object EmptyMemberProvider : ClassMemberProvider {
        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> = emptyList()
        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()
        override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<FunctionDescriptor> = emptyList()
        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> = emptyList()
    }
}
