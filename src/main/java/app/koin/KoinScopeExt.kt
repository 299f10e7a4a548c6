package app.koin

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent

// Resolves the component's own scope, falling back to the global root scope
fun ComponentCallbacks.getKoinScope(): org.koin.core.scope.Scope {
    // The first matching type wins, so AndroidScopeComponent takes precedence.
    return when (this) {
        is AndroidScopeComponent -> this.scope
        is org.koin.core.component.KoinScopeComponent -> scope
        is org.koin.core.component.KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope
    }
}
