package com.dalverex.h2

import java.util.Collections

/**
 * Collects what fails on background threads during a test, in place of the app's crash handler
 * (Crashlytics ends the JVM on an uncaught exception). Firebase Sessions' binding to its Android
 * service has no service behind it on this host (its messenger is null); that failure is left out.
 */
fun collectBackgroundFailures(): List<Throwable> {
    val failures = Collections.synchronizedList(mutableListOf<Throwable>())
    Thread.setDefaultUncaughtExceptionHandler { _, e ->
        if (e.stackTrace.none { it.className.startsWith("com.google.firebase.sessions.") }) failures += e
    }
    return failures
}
