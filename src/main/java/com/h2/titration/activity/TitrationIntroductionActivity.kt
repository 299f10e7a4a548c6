/*
 * An activity that hosts the titration introduction as a series of fragments. It acts as their
 * TitrationNavigator, so each page moves the flow forward by calling back into it. onCreate opens
 * page one with a PendingPlanPresenter, and the later pages and the terms of use receive the
 * PendingPlan passed to them. Each show method reuses the current fragment when it already has the
 * right type and otherwise creates one. It then wires in the navigator and a new presenter before
 * handing the fragment to fragmentStack. Both finishing and launching apply custom transitions.
 */
package com.h2.titration.activity

import app.analytics2.logEventImmediately
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.evvezo.android.h2syncapp.R
import app.titration3.TitrationIntroP1Fragment
import app.titration3.TitrationIntroP2Fragment
import app.titration3.TitrationIntroP3Fragment
import app.titration3.TitrationTouFragment
import app.diary.titration.TitrationPlan
import navigation.TitrationNavigator
import org.koin.android.ext.android.inject
import zallenor.CompletedPlanPresenter
import zallenor.PendingPlanPresenter
import zallenor.ReminderPresenter
import zallenor.SchedulePresenter
import retry.TitrationRepository

class TitrationIntroductionActivity : BaseTitrationActivity(), TitrationNavigator {

  /**
   * The repository is passed only to the first page's presenter and the terms-of-use presenter.
   */
  private val viewModel: TitrationRepository by inject()

  private fun showIntroFragment() {
    val current = fragmentStack.currentFragment()
    // If page one is already the current fragment, that instance is reused and gets a new
    // presenter, so fragmentStack does not receive a second copy.
    val f = current as? TitrationIntroP1Fragment ?: TitrationIntroP1Fragment.newInstance()
    f.navigator = this
    f.setPresenter(PendingPlanPresenter(viewModel, f))
    fragmentStack.show(f)
  }

  override fun showIntroP3(plan: TitrationPlan.PendingPlan) {
    val current = fragmentStack.currentFragment()
    val f = current as? TitrationIntroP3Fragment ?: TitrationIntroP3Fragment.newInstance()
    f.setNavigator(this)
    f.setPresenter(
      CompletedPlanPresenter(
        plan,
        f
      )
    )
    fragmentStack.show(f)
  }

  override fun showIntroP2(plan: TitrationPlan.PendingPlan) {
    val current = fragmentStack.currentFragment()
    val f = current as? TitrationIntroP2Fragment ?: TitrationIntroP2Fragment.newInstance()
    f.navigator = this
    f.setPresenter(SchedulePresenter(plan, f))
    fragmentStack.show(f)
  }

  override fun showTermsOfUse(plan: TitrationPlan.PendingPlan, isReminderTurnOn: Boolean) {
    val current = fragmentStack.currentFragment()
    val f = current as? TitrationTouFragment ?: TitrationTouFragment.newInstance()
    f.setNavigator(this)
    // The reminder choice from the earlier page reaches the terms page only through this
    // presenter, together with the plan and the repository.
    f.setPresenter(ReminderPresenter(plan, isReminderTurnOn, viewModel, f))
    fragmentStack.show(f)
  }

  override fun closeIntroduction() {
    finish()
  }

  override fun finish() {
    // Because finish is overridden, closeIntroduction and every other finish path use the
    // slide_out_right exit animation.
    super.finish()
    overridePendingTransition(-1, R.anim.slide_out_right)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The container layout is set before the first fragment is shown in it.
    setContentView(R.layout.activity_fragment_container_gray)

    showIntroFragment()
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back to the activity logs the event again, whichever
    // page is showing.
    logEventImmediately("Titration_Plan_Intro_P1")
  }

  companion object Launcher {
    fun start(activity: Activity) {
      val intent = Intent(activity, TitrationIntroductionActivity::class.java)
      activity.startActivity(intent)
      // Zero for both the enter and exit animations starts the activity with no transition.
      activity.overridePendingTransition(0, 0)
    }
  }
}
