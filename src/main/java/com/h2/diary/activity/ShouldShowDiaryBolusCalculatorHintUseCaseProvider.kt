/*
 * Produces a ShouldShowDiaryBolusCalculatorHintUseCase from Koin each time it is invoked, drawing
 * on the scope of the ComponentCallbacks captured at construction, so the dependency can be wired
 * lazily.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import bolus.usecase.ShouldShowDiaryBolusCalculatorHintUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ShouldShowDiaryBolusCalculatorHintUseCaseProvider : Function0<ShouldShowDiaryBolusCalculatorHintUseCase> {
    private val callbacks: ComponentCallbacks
    /**
     * Null looks up the unqualified binding; a value selects a named one.
     */
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): ShouldShowDiaryBolusCalculatorHintUseCase {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
