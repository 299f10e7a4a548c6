/*
 * Holds a class's member scope, built by scopeFactory, and picks for each KotlinTypeRefiner
 * between a scope shared for the owner module and a refined scope. The shared scope is a lazy
 * value obtained from storageManager. A refined scope is requested from the refiner's refineScope
 * with a factory call.
 */
package descriptors

import app.cache.CacheFactory
import app.cache.getValue
import refinement.KotlinTypeRefiner
import scope.merged.MemberScope
import utils.containingModule

class LazyMemberScope<T : MemberScope> private constructor(
    private val classDescriptor: ClassDescriptor,
    storageManager: CacheFactory,
    private val scopeFactory: (KotlinTypeRefiner) -> T,
    private val kotlinTypeRefiner: KotlinTypeRefiner,
) {
    /**
     * Uses the refiner given at creation, which is the owner module's refiner, not the one passed
     * to getScopeForKotlinTypeRefiner.
     */
    private val scopeForOwnerModule by storageManager.lazyCondition {
        scopeFactory(kotlinTypeRefiner)
    }

    fun getScopeForKotlinTypeRefiner(kotlinTypeRefiner: KotlinTypeRefiner): T {
        // if no refinement needed for the containing module
        if (!kotlinTypeRefiner.isRefinementNeededForModule(classDescriptor.containingModule))
            return scopeForOwnerModule

        // if refinement needed, but it doesn't contain our type
        if (!kotlinTypeRefiner.isRefinementNeededForType(this.classDescriptor.typeConstructor))
            return scopeForOwnerModule

        // refined scope
        return kotlinTypeRefiner.refineScope(classDescriptor) { scopeFactory(kotlinTypeRefiner) }
    }

    companion object {
        fun <T : MemberScope> create(
            classDescriptor: ClassDescriptor,
            storageManager: CacheFactory,
            kotlinTypeRefinerForOwnerModule: KotlinTypeRefiner,
            scopeFactory: (KotlinTypeRefiner) -> T
        ) = LazyMemberScope(
            classDescriptor = classDescriptor,
            storageManager = storageManager,
            scopeFactory = scopeFactory,
            kotlinTypeRefiner = kotlinTypeRefinerForOwnerModule
        )
    }
}
