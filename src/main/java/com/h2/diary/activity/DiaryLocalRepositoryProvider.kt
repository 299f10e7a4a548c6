/*
 * Holds the inputs for a Koin lookup of DiaryLocalRepository and performs it only when invoked,
 * reading the scope from the ComponentCallbacks each time.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import com.h2.diary.data.repository.DiaryLocalRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DiaryLocalRepositoryProvider : Function0<DiaryLocalRepository> {
    private val callbacks: ComponentCallbacks
    /**
     * Null selects the default binding rather than a named one.
     */
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): DiaryLocalRepository {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
