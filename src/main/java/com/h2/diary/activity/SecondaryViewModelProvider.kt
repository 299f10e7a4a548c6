/*
 * Gets the SharedFoodViewModel held in the activity's ViewModelStore, letting Koin create it with
 * the activity's scope on first request. Later invokes from the same activity return that stored
 * instance, and callers receive it typed only as ViewModel.
 */
package com.h2.diary.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import food.viewmodel.SharedFoodViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SecondaryViewModelProvider : Function0<ViewModel> {
    private val activity: ComponentActivity
    private val qualifier: Qualifier?
    private val extrasProducer: Function0<CreationExtras>?
    private val parameters: Function0<ParametersHolder>?

    constructor(
        activity: ComponentActivity,
        qualifier: Qualifier?,
        extrasProducer: Function0<CreationExtras>?,
        parameters: Function0<ParametersHolder>?
    ) {
        this.activity = activity
        this.qualifier = qualifier
        this.extrasProducer = extrasProducer
        this.parameters = parameters
    }

    override fun invoke(): ViewModel {
        // A supplied extras producer is called on every invoke; without one, the activity's
        // default creation extras are used, and the qualifier also selects which Koin definition
        // builds the ViewModel.
        return resolveViewModel(
            vmClass = SharedFoodViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
