/*
 * Supplies a DiaryFoodListBuilder on demand by asking Koin, through the scope belonging to the
 * stored ComponentCallbacks, at the moment invoke runs rather than when the provider is built.
 */
package com.h2.diary.activity

import android.content.ComponentCallbacks
import diary.ellevia.DiaryFoodListBuilder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DiaryFoodListBuilderProvider : Function0<DiaryFoodListBuilder> {
    private val callbacks: ComponentCallbacks
    private val qualifier: Qualifier?
    private val parameters: Function0<ParametersHolder>?

    constructor(callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<ParametersHolder>?) {
        this.callbacks = callbacks
        this.qualifier = qualifier
        this.parameters = parameters
    }

    override fun invoke(): DiaryFoodListBuilder {
        // Repeated calls resolve again; whether they yield one shared instance depends on the
        // definition's kind.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
