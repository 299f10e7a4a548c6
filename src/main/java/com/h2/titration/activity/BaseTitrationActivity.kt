/*
 * A base activity that wraps its context with LocaleHelper. It calls forceUsLocale before super in
 * onCreate and onResume, and restoreLocale before super in onPause and onDestroy, so each return
 * to the foreground is matched by a restore on the way out.
 */
package com.h2.titration.activity

import android.content.Context
import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import app.calendar2.LocaleHelper

open class BaseTitrationActivity : Health2SyncBaseActivity() {

  private val lifecycleHelper = LocaleHelper()

  override fun attachBaseContext(newBase: Context?) {
    // A null base context is passed to super without being wrapped.
    super.attachBaseContext(newBase?.let { lifecycleHelper.wrapContext(it) })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    lifecycleHelper.forceUsLocale()
    super.onCreate(savedInstanceState)
  }

  override fun onDestroy() {
    lifecycleHelper.restoreLocale()
    super.onDestroy()
  }

  override fun onPause() {
    lifecycleHelper.restoreLocale()
    super.onPause()
  }

  override fun onResume() {
    lifecycleHelper.forceUsLocale()
    super.onResume()
  }
}
