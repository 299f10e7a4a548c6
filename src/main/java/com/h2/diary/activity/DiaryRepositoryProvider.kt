/*
 * Lazily resolves a DiaryRepository through Koin: construction stores the ComponentCallbacks,
 * qualifier and optional parameters producer, and invoke queries the callbacks' Koin scope with
 * them.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import com.h2.diary.data.repository.DiaryRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DiaryRepositoryProvider : Function0<DiaryRepository> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): DiaryRepository {
        // Throws if the scope holds no DiaryRepository definition for this qualifier.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
