/*
 * Turns a Koin lookup of HealthSyncSettings into a Function0 value: the constructor captures the
 * ComponentCallbacks, qualifier and parameters producer, and invoke resolves the instance from
 * that callbacks' scope.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import app.settings.data.HealthSyncSettings
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HealthSyncSettingsProvider : Function0<HealthSyncSettings> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): HealthSyncSettings {
        // Called again, it resolves again; a single definition returns the same object, a factory
        // a new one.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
