/*
 * Defers resolving a CheckBolusCalculatorAvailableUseCase until invoke is called, then fetches it
 * from the Koin scope of the stored ComponentCallbacks; the constructor only records the lookup
 * inputs.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import bolus.usecase.CheckBolusCalculatorAvailableUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CheckBolusCalculatorAvailableUseCaseProvider : Function0<CheckBolusCalculatorAvailableUseCase> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): CheckBolusCalculatorAvailableUseCase {
        // Each call repeats the lookup, so a missing definition throws here rather than at
        // construction, and a null qualifier picks the unqualified binding.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
