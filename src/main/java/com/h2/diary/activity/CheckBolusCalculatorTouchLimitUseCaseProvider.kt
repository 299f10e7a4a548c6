/*
 * Wraps a deferred Koin lookup of CheckBolusCalculatorTouchLimitUseCase as a Function0, so it can
 * back a lazy property; the callbacks object supplies the scope, and the qualifier and parameters
 * producer pass through unchanged.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import bolus.usecase.CheckBolusCalculatorTouchLimitUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CheckBolusCalculatorTouchLimitUseCaseProvider : Function0<CheckBolusCalculatorTouchLimitUseCase> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): CheckBolusCalculatorTouchLimitUseCase {
        // A null qualifier asks for the unqualified binding.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
