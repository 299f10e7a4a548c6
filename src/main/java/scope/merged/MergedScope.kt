package scope.merged

import descriptors.CallableDescriptor
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor
import lookup.LookupLocation
import overriding.deduplicateCallables
import text.scan.Name
import types.KotlinType
import utils.filterNotDefault

/**
 * A scope which is composed of the member scopes of several types.
 * Of each group of overridable callables only the most specific one is kept.
 */
class MergedScope private constructor(
    private val debugName: String,
    private val mergedScope: MemberScope
) : AbstractMemberScope() {

    override fun getMergedScopes() = mergedScope

    /**
     * Each descriptor serves as its own callable for the comparison, hence the identity lambda.
     */
    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<FunctionDescriptor> =
        deduplicateCallables(super.getContributedFunctions(name, location)) { this }

    override fun getContributedProperties(name: Name, location: LookupLocation): Collection<PropertyDescriptor> =
        deduplicateCallables(super.getContributedProperties(name, location)) { this }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        // Only callables can override one another, so just they are deduplicated; the other
        // descriptors are appended unchanged after them.
        val (callables, otherDescriptors) = super.getContributedDescriptors(kindFilter, nameFilter).partition { it is CallableDescriptor }

        // The cast holds because the partition predicate admitted only CallableDescriptor
        // instances.
        @Suppress("UNCHECKED_CAST")
        return (deduplicateCallables(callables as Collection<CallableDescriptor>) { this } + otherDescriptors)
    }

    companion object Factory {
        @JvmStatic
        fun create(message: String, types: Collection<KotlinType>): MemberScope {
            // Scopes rejected by filterNotDefault are dropped before the count below, so they
            // never force a MergedScope.
            val filteredScopes = types.map { it.memberScope }.filterNotDefault<MemberScope, _>()

            val mergedScope = ChainedMemberScope.create(message, filteredScopes)

            // With at most one scope there is nothing to deduplicate, so the chained scope is returned as is
            if (filteredScopes.size <= 1) return mergedScope

            return MergedScope(message, mergedScope)
        }
    }
}
