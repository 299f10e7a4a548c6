/*
 * Resolves SettingsRepository from Koin on demand, using the scope tied to the stored
 * ComponentCallbacks; storing only the lookup inputs keeps construction free of any Koin access.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.settings3.SettingsRepository

class SettingsRepositoryProvider : Function0<SettingsRepository> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): SettingsRepository {
        // get throws if SettingsRepository has no definition reachable from this scope.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
