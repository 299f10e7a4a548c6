/*
 * Looks up the Context bound in a Koin scope and rethrows an AuthException from that lookup as an
 * AppException pointing to androidContext().
 */
package koin.android.context

import android.content.Context
import app.error.AppException
import app.error2.AuthException
import scope.KoinScope

/**
 * Resolve Android Context - available in Koin scope
 */
fun KoinScope.getAndroidContext(): Context {
    return try {
        get(Context::class, null, null)
    } catch (e: AuthException) {
        throw AppException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
