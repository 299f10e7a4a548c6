/*
 * Defers fetching a FoodLocalDataSource from Koin until invoke, taking the scope that Koin
 * associates with the stored ComponentCallbacks and applying the saved qualifier.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import com.h2.food.model.repository.source.FoodLocalDataSource
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FoodLocalDataSourceProvider : Function0<FoodLocalDataSource> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): FoodLocalDataSource {
        // A null parameters producer means no injection parameters are supplied to the definition.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
