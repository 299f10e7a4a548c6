/*
 * Provides collection helpers. merge adds one collection into another, in place when the target is
 * already a LinkedHashSet and otherwise into a new one. filterNotDefault gathers the non-null
 * scopes that are not EmptyScope into a new ScopeSet.
 */
@file:JvmName("CollectionUtils")

package app.collections

import scope.merged.MemberScope
import sets.ScopeSet

/**
 * Changes the caller's set in place when existing is a LinkedHashSet; the result drops duplicates
 * and keeps insertion order.
 */
fun <T> merge(existing: Collection<T>?, collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) {
        return existing
    }
    return when {
        // With no existing collection, the argument itself is returned, not a copy.
        existing == null -> collection
        existing is LinkedHashSet<T> -> {
            existing.addAll(collection)
            existing
        }
        else -> {
            val result: LinkedHashSet<T> = LinkedHashSet<T>(existing)
            result.addAll(collection)
            result
        }
    }
}

fun filterNotDefault(scopes: Iterable<MemberScope?>): ScopeSet<MemberScope> {
    val result = ScopeSet<MemberScope>()

    // skips null and empty scopes
    for (scope: MemberScope? in scopes) {
        // Identity comparison, so only the EmptyScope instance itself is skipped.
        if (scope != null && scope !== MemberScope.EmptyScope) {
            result.add(scope)
        }
    }
    return result
}
