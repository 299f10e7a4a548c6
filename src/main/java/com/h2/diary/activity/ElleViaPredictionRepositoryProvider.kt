package com.h2.diary.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.diary.prediction.ElleViaPredictionRepository

class ElleViaPredictionRepositoryProvider : Function0<ElleViaPredictionRepository> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): ElleViaPredictionRepository {
        // Lookup waits until invoke, so the ElleViaPredictionRepository definition only has to
        // exist by first use. A missing one makes get throw here.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
