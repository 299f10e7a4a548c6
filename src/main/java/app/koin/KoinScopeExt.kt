package app.koin

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent

// Resolves the component's own scope, falling back to the global root scope
fun ComponentCallbacks.getKoinScope(): de0.b_2 {
    // The first matching type wins, so AndroidScopeComponent takes precedence.
    return when (this) {
        is AndroidScopeComponent -> this.scope
        is qd0.b_2 -> l()
        is qd0.a_2 -> d().k().e()
        else -> rd0.b_2.a.get().k().e()
    }
}
