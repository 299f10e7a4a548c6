/*
 * Provides an ExerciseRepository from Koin on each invoke, using the scope obtained from the
 * ComponentCallbacks it was built with; nothing is looked up before that first call.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import app.exercise.repository.ExerciseRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExerciseRepositoryProvider : Function0<ExerciseRepository> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): ExerciseRepository {
        // The type to fetch comes from the declared return type, since this get is reified.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
