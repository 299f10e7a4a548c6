package app.di2

import app.files3.ContextStringLookup
import app.files3.StringLookup

/**
 * The top-level val is initialised once, so getCoreModule always returns this same module object.
 */
private val module: xd0.a_2 = fe0.b_2.b(false) { defineModules(this) }

fun getCoreModule(): xd0.a_2 = module

private fun defineModules(module: xd0.a_2) {
  // Registered under the StringLookup key, so callers receive the ContextStringLookup built by
  // provideCoreService.
  val definition: (de0.b_2, zd0.a_2) -> StringLookup =
      { scope: de0.b_2, params: zd0.a_2 -> provideCoreService(scope, params) }
  val eagerInstance: vd0.h<StringLookup> = vd0.h(
      sd0.b_2(
          be0.d.e.a(),
          StringLookup::class,
          null,
          definition,
          sd0.d.Singleton,
          emptyList()
      )
  )

  module.f(eagerInstance)
  if (module.e()) module.g(eagerInstance)
  sd0.e(module, eagerInstance)
}

private fun provideCoreService(scope: de0.b_2, params: zd0.a_2): StringLookup {
  return ContextStringLookup(ld0.e.a(scope))
}
