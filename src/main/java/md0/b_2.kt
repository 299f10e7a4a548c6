/*
 * Service helpers for Koin: b returns koin.j's result for the c_2.a key, or when that is null
 * calls koin.c with c_2.a, c_2.b and the service, and d defers b lazily.
 */
@file:JvmName("b_2")

package md0

import android.app.Service
import org.koin.android.scope.AndroidScopeComponent
import core.util.c_2

fun Service.b(): de0.b_2 {
    // Services that do not implement the scope component fail immediately with
    // IllegalStateException.
    if (this !is AndroidScopeComponent) throw IllegalStateException("Service should implement AndroidScopeComponent")

    val koin = kd0.b_2.a(this)
    return koin.j(c_2.a(this)) ?: koin.c(
        c_2.a(this), c_2.b(this), this
    )
}

fun Service.c() {
    if (this !is AndroidScopeComponent) throw IllegalStateException("Service should implement AndroidScopeComponent")

    l().c()
}

fun Service.d(): Lazy<de0.b_2> = lazy { b() }
