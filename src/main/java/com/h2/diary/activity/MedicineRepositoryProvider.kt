/*
 * Provides a MedicineRepository lazily: the constructor just keeps the ComponentCallbacks,
 * qualifier and parameters producer, and invoke hands them to Koin to resolve the instance.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.profile2.MedicineRepository

class MedicineRepositoryProvider : Function0<MedicineRepository> {
    private val callbacks: ComponentCallbacks
    /**
     * When null, the default MedicineRepository binding is chosen.
     */
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): MedicineRepository {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
