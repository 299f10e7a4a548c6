/*
 * Shows one screen in a gray fragment container and switches between a CalriFenFragment and an
 * AlertFragment through fragmentStack. Each fragment gets this activity as its router and a
 * presenter built on one shared CalriFenRepository. The alarm callbacks decide what happens next:
 * onAlarmChanged moves to the alert screen, and onDialogPrepare restarts the plan presenter. Both
 * opening and closing slide the screen in from the right or out to the right.
 */
package com.h2.measurement.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentContainerGrayBinding
import melvoza.AlarmView
import calrifen.data.CalriFenRepository
import medication.plan.MealMinutesPresenter
import medication.plan.CalriFenPresenter
import settingsui.AlertFragment
import settingsui.CalriFenFragment

class CalriFenActivity : Health2SyncBaseActivity(), AlarmView {
    /**
     * Created on first use and then shared, so the plan presenter and the meal-minutes presenter
     * work on the same repository instance.
     */
    private val helper by lazy { CalriFenRepository.create(this) }
    private lateinit var activityBinding: FragmentContainerGrayBinding

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, CalriFenActivity::class.java))
            (context as? Activity)?.overridePendingTransition(R.anim.slide_in_right, R.anim.disappear)
        }
    }

    override fun finish() {
        super.finish()
        // Only the exit side names a real animation, mirroring the slide_in_right used in launch.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = FragmentContainerGrayBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setupPlanFragment()
    }

    fun setupPlanFragment() {
        // Reuses a CalriFenFragment already on top, for example after recreation. Router
        // and presenter are set again either way.
        fragmentStack.currentFragment()
            .let { it as? CalriFenFragment ?: CalriFenFragment.newInstance() }
            .apply {
                router = this@CalriFenActivity
                presenter = CalriFenPresenter(this, helper)
            }
            .also { fragmentStack.show(it) }
    }

    /**
     * Reuses the top fragment if it already is an AlertFragment; otherwise it creates a new one,
     * then wires it to a MealMinutesPresenter over the shared repository.
     */
    override fun onAlarmChanged() {
        fragmentStack.currentFragment()
            .let { it as? AlertFragment ?: AlertFragment.newInstance() }
            .apply {
                router = this@CalriFenActivity
                presenter = MealMinutesPresenter(this, helper)
            }
            .also { fragmentStack.show(it) }
    }

    /**
     * Does nothing unless the top fragment is a CalriFenFragment that already has a presenter.
     */
    override fun onDialogPrepare() {
        fragmentStack.currentFragment()
            .let { it as? CalriFenFragment }
            ?.presenter
            ?.start()
    }

    override fun run() {
        finishIfEmpty()
    }
}
