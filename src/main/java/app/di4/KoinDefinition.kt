package app.di4

import di.module.Module
import di.instance.InstanceFactory

/**
 * Definition of the Koin Module
 */
data class KoinDefinition<R : Any >(val module: Module , val factory: InstanceFactory<R>)
