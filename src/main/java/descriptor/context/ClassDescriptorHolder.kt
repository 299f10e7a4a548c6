/*
 * Wraps a ClassDescriptor as an AppCore and TypeHolder whose type is the descriptor's default
 * type. Equality and hashing use only the descriptor, so two holders of one descriptor are equal
 * whatever parent holder they were given.
 */
package descriptor.context

import descriptors.ClassDescriptor
import types.DefaultType

open class ClassDescriptorHolder(
    final override val classDescriptor: ClassDescriptor,
    holder: ClassDescriptorHolder?,
) : AppCore,
    TypeHolder {
    /**
     * When no holder is passed, the instance acts as its own root.
     */
    private val rootHolder = holder ?: this
    private val descriptor = classDescriptor

    override val type: DefaultType
        get() = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassDescriptorHolder)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()
    override fun toString(): String = "Class{$type}"
}
