/*
 * Fetches a NutritionCalculator from the Koin scope of the stored ComponentCallbacks each time
 * invoke runs, so it can serve as a lazy initializer for that dependency.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import nutrition.NutritionCalculator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NutritionCalculatorProvider : Function0<NutritionCalculator> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): NutritionCalculator {
        // The reified get picks the binding by the return type NutritionCalculator plus the
        // qualifier.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
