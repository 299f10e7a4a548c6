/*
 * Rebuilds value parameter descriptors for a new owner with new types, and searches a class's
 * superclass chain for a metadata scope. copyValueParameters pairs each new type with the old
 * parameter at the same position and keeps that parameter's index, name, annotations, flags and
 * source. findOwnerMetadata climbs upward until a superclass's static scope is a
 * MetadataClassDescriptor or no superclass remains.
 */
package app.obvodor

import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.ValueParameterDescriptor
import descriptors.impl.ValueParameterDescriptorImpl
import metadata.MetadataClassDescriptor
import types.KotlinType
import util.DescriptorUtils

fun copyValueParameters(
    newValueParameterTypes: Collection<KotlinType>,
    oldValueParameters: Collection<ValueParameterDescriptor>,
    newOwner: CallableDescriptor
): List<ValueParameterDescriptor> {
    // When JVM assertions are enabled, this catches a size mismatch; otherwise zip would stop at
    // the shorter collection, so 3 types with 2 parameters would give 2 results.
    assert(newValueParameterTypes.size == oldValueParameters.size)
    // Pairing relies on both collections iterating in parameter order. For a vararg, the element
    // type is recomputed from newType through the owner module's built-ins, so it follows the new
    // array type.
    return newValueParameterTypes.zip(oldValueParameters)
        .map { (newType, oldParam) ->
            ValueParameterDescriptorImpl(
                containingDeclaration = newOwner,
                original = null,
                index = oldParam.index,
                annotations = oldParam.annotations,
                name = oldParam.name,
                outType = newType,
                declaresDefaultValue = oldParam.declaresDefaultValue(),
                isCrossinline = oldParam.isCrossinline,
                isNoinline = oldParam.isNoinline,
                varargElementType = if (oldParam.varargElementType != null) DescriptorUtils.getModule(newOwner).builtIns.getArrayElementType(newType) else null,
                source = oldParam.getSource(),
            )
        }
}

// Walks up the superclasses until one has a static scope of the metadata kind.
fun ClassDescriptor.findOwnerMetadata(): MetadataClassDescriptor? {
    // A class with no superclass ends the search with null, which also stops the recursion at the
    // top of the hierarchy.
    val ownerClass = DescriptorUtils.getSuperClass(this) ?: return null
    // Only superclasses are checked, never the receiver; for A extending B extending C, B's scope
    // is tested first, then C's.
    return (ownerClass.staticScope as? MetadataClassDescriptor) ?: ownerClass.findOwnerMetadata()
}
