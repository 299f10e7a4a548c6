/*
 * Registers the given Android Context in a KoinApplication as a lazily created single, logs the
 * step at INFO level or finer, and returns the same application for chaining.
 */
package koin.android.context

import android.app.Application
import android.content.Context
import koin.KoinApplication
import app.logging.LogLevel
import app.logging.Logger
import di.module.Module
import moduledsl.createModule
import moduledsl.registerWithType

/**
 * declare Android Context
 * @param androidContext android context
 */
fun KoinApplication.declareAndroidContext(androidContext: Context): KoinApplication {

    val logger: Logger = koin.logger
    if (logger.level <= LogLevel.INFO) {
        koin.logger.info("[init] declare Android Context")
    }

    // modules
    koin.loadModules(
        listOf(
            createModule { declareContextDefinition(androidContext, it) }
        )
    )

    return this
}

private fun declareContextDefinition(androidContext: Context, module: Module) {
    // An Application is also bound as Context, so lookups for either type get the same instance;
    // any other Context is bound only as Context.
    if (androidContext is Application) {
        module.single<Application>(createdAtStart = false) { androidContext }
            .registerWithType(Context::class)
    } else {
        module.single<Context>(createdAtStart = false) { androidContext }
    }
}
