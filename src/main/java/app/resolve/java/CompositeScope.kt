/*
 * Presents several member scopes as one by forwarding every query to each inner scope in list
 * order. Name queries concatenate the inner lists. Collect queries let every delegate append to
 * the same caller-owned result collection, so results accumulate in delegate order. With an empty
 * list, name queries return empty lists and collect calls leave the result untouched.
 */
package app.resolve.java

import app.loader.LoaderContext
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.FunctionDescriptor
import text.scan.Name

class CompositeScope(
    private val inner: List<MemberScope>,
) : MemberScope {
    context(loader: LoaderContext)
    /**
     * Names are joined with flatMap and not deduplicated, so a name offered by two inner scopes
     * appears twice.
     */
    override fun getFunctionNames(thisDescriptor: ClassDescriptor): List<Name> =
        inner.flatMap { it.getFunctionNames(thisDescriptor) }

    context(loader: LoaderContext)
    override fun getPropertyNames(thisDescriptor: ClassDescriptor): List<Name> =
        inner.flatMap { it.getPropertyNames(thisDescriptor) }

    context(loader: LoaderContext)
    override fun getClassifierNames(thisDescriptor: ClassDescriptor): List<Name> =
        inner.flatMap { it.getClassifierNames(thisDescriptor) }

    context(loader: LoaderContext)
    override fun collectFunctions(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<FunctionDescriptor>,
    ) {
        // No delegate is skipped after a match, and result is not cleared first, so every delegate
        // adds to what is already there.
        inner.forEach { delegate ->
            delegate.collectFunctions(thisDescriptor, name, result)
        }
    }

    context(loader: LoaderContext)
    override fun collectProperties(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableCollection<FunctionDescriptor>,
    ) {
        inner.forEach { delegate ->
            delegate.collectProperties(thisDescriptor, name, result)
        }
    }

    context(loader: LoaderContext)
    override fun collectClassifiers(
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: MutableList<ClassDescriptor>,
    ) {
        inner.forEach { delegate ->
            delegate.collectClassifiers(thisDescriptor, name, result)
        }
    }

    context(loader: LoaderContext)
    override fun collectConstructors(
        thisDescriptor: ClassDescriptor,
        result: MutableList<ConstructorDescriptor>,
    ) {
        inner.forEach { delegate ->
            delegate.collectConstructors(thisDescriptor, result)
        }
    }
}
