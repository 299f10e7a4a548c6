/*
 * Shows the unit settings screen. onCreate sets a gray container layout and puts a
 * UnitSettingsFragment on the fragment stack unless one is already current. getViewModel builds
 * view models with UnitSettingsViewModelFactory, and finish plays a slide-out-right exit
 * animation.
 */
package com.h2.settings.unit.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import app.host.ViewModelHost
import settings.unit.UnitSettingsFragment
import settings.ui.UnitSettingsViewModelFactory

/**
 * Activity hosting the unit settings fragment.
 */
class UnitSettingsActivity : Health2SyncBaseActivity(), ViewModelHost {

  companion object {
    fun start(context: Context) {
      context.startActivity(Intent(context, UnitSettingsActivity::class.java))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_fragment_container_gray)
    ensureSettingsFragment()
  }

  private fun ensureSettingsFragment() {
    // The push is skipped when the current fragment is already a UnitSettingsFragment, so a
    // repeated onCreate does not stack a duplicate.
    if (fragmentStack.currentFragment() !is UnitSettingsFragment) {
      val fragment = UnitSettingsFragment.newInstance()
      fragmentStack.show(fragment)
    }
  }

  override fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T {
    // A new provider is built on each call, but it reads the activity's ViewModelStore, so
    // repeated requests for one class return the same instance.
    return ViewModelProvider(this, UnitSettingsViewModelFactory()).get(viewModelClass)
  }

  override fun run() {
    finishIfEmpty()
  }

  override fun finish() {
    super.finish()
    overridePendingTransition(-1, R.anim.slide_out_right)
  }
}
