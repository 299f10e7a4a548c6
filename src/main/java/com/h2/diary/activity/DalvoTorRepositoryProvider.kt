package com.h2.diary.activity

import android.content.ComponentCallbacks
import com.h2.food.model.repository.DalvoTorRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DalvoTorRepositoryProvider : Function0<DalvoTorRepository> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): DalvoTorRepository {
        // A null qualifier selects the default DalvoTorRepository binding. The parameters
        // producer is forwarded without being called here, so Koin decides when it runs.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
