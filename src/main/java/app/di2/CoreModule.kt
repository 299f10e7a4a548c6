/*
 * Registers one Koin singleton in the root scope that serves StringLookup by wrapping the Android
 * context in a ContextStringLookup, and getCoreModule hands out the module. Because module(false)
 * sets createdAtStart to false, the prepareForCreationAtStart branch is skipped, and the lookup is
 * built on its first request.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import org.koin.android.ext.koin.androidContext
import app.files3.ContextStringLookup
import app.files3.StringLookup

private val module: org.koin.core.module.Module = org.koin.dsl.module(false) { defineModules(this) }

/**
 * Returns the same Module object on every call.
 */
fun getCoreModule(): org.koin.core.module.Module = module

private fun defineModules(module: org.koin.core.module.Module) {
  val definition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> StringLookup =
      { scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder -> provideCoreService(scope, params) }
  val eagerInstance: org.koin.core.instance.SingleInstanceFactory<StringLookup> = org.koin.core.instance.SingleInstanceFactory(
      org.koin.core.definition.BeanDefinition(
          org.koin.core.qualifier.StringQualifier("_root_"),
          StringLookup::class,
          null,
          definition,
          org.koin.core.definition.Kind.Singleton,
          emptyList()
      )
  )

  module.indexPrimaryType(eagerInstance)
  if (module._createdAtStart) module.prepareForCreationAtStart(eagerInstance)
  org.koin.core.definition.KoinDefinition(module, eagerInstance)
}

/**
 * Needs androidContext to have been set when Koin started, or this call fails on the first
 * StringLookup request.
 */
private fun provideCoreService(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): StringLookup {
  return ContextStringLookup(scope.androidContext())
}
