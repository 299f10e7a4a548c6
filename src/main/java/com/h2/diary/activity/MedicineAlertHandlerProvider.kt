/*
 * Resolves a MedicineAlertHandler from Koin only when invoked, using the scope Koin associates
 * with the stored ComponentCallbacks together with the saved qualifier and parameters producer.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import medication3.MedicineAlertHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MedicineAlertHandlerProvider : Function0<MedicineAlertHandler> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): MedicineAlertHandler {
        // No definition for MedicineAlertHandler under this qualifier makes get throw at this
        // call.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
