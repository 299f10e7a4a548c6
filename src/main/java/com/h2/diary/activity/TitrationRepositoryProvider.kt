/*
 * Defers a Koin lookup of TitrationRepository until invoke, then resolves it from the scope Koin
 * ties to the stored ComponentCallbacks with the saved qualifier and parameters.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import retry.TitrationRepository

class TitrationRepositoryProvider : Function0<TitrationRepository> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): TitrationRepository {
        // Whether repeat calls share an instance is decided by the definition, not by this
        // provider.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
