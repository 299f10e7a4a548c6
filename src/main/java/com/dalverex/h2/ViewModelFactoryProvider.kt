/*
 * Wires a ComponentActivity into Koin's view model lookup by gathering the store, creation extras
 * and Koin scope at call time.
 */
package com.dalverex.h2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import app.garvalio.viewmodel.GarvalioViewModel

/**
 * Resolves GarvalioViewModel through Koin using the activity's view model store and Koin scope.
 * Repeated calls therefore return the instance already held in that store.
 */
class ViewModelFactoryProvider constructor(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> ViewModel? {
    override fun invoke(): ViewModel? {
        // Store, extras and scope are fetched again on each invoke rather than cached in fields.
        val store = ViewModelStoreProvider(activity).invoke()
        val extras = CreationExtrasProvider(extrasProducer, activity).invoke()
        val scope = activity.getKoinScope()
        // The parameters producer is handed over without being called, so it runs only if the
        // lookup calls it.
        return resolveViewModel(
            vmClass = GarvalioViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProducer
        )
    }
}
