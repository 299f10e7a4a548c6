/*
 * Builds a NavDeepLink by running a caller's DSL block on a NavDeepLinkDslBuilder and then calling
 * build. The inline overload turns T into a KClass and hands off to the restricted overload, which
 * seeds the builder with base path, route class and type map.
 */
package androidx.navigation

import androidx.annotation.RestrictTo
import kotlin.reflect.KClass
import kotlin.reflect.KType

fun navDeepLink(deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit): NavDeepLink {
    val builder = NavDeepLinkDslBuilder()
    // apply runs the block first, so every setting it makes reaches build.
    return builder.apply(deepLinkBuilder).build()
}

inline fun <reified T : Any> navDeepLink(
    basePath: String,
    typeMap: Map<KType, NavType<*>> = emptyMap(),
    noinline deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit = {},
): NavDeepLink {
    // T::class needs a reified T, hence inline here.
    return navDeepLink(basePath, T::class, typeMap, deepLinkBuilder)
}

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun <T : Any> navDeepLink(basePath: String,
    route: KClass<T>,
    typeMap: Map<KType, NavType<*>>,
    deepLinkBuilder: NavDeepLinkDslBuilder.() -> Unit,
): NavDeepLink {
    return NavDeepLinkDslBuilder(basePath, route, typeMap).apply(deepLinkBuilder).build()
}
