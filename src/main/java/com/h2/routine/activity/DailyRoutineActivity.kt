/*
 * Hosts the daily routine fragments in the inherited fragment stack and opens the setting fragment
 * on create, using the launch intent's extras. Fragments call back through the listener to switch
 * between the info and setting screens. When a dialog is being prepared, the plan is loaded
 * through the view model. The activity closes with a right slide-out, and after a sync it reports
 * an OK result.
 */
package com.h2.routine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivityDetailBinding
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import measurement.viewmodel.PlanViewModel
import measurement.viewmodel.ViewModelFactory
import routine.fragment.DailyRoutineInfoFragment
import routine.fragment.DailyRoutineFragment
import routine.listener.DailyRoutineListener
import routine.RoutineEntryType

class DailyRoutineActivity : Health2SyncBaseActivity(), DailyRoutineListener {
    private lateinit var activityBinding: ActivityDetailBinding
 
    /**
     * Gets the PlanViewModel scoped to this activity, so callers using this activity's provider
     * share one instance, and starts a plan load.
     */
    override fun onDialogPrepare() {
        ViewModelProvider(
            this, ViewModelFactory(this)
        )[PlanViewModel::class.java]
            .loadPlan()
    }
 
    override fun openDailyRoutineInfo() {
        // If the current fragment is already the info fragment, it is shown again; otherwise a new
        // one is created.
        fragmentStack.show(
            fragmentStack.currentFragment() as? DailyRoutineInfoFragment
                ?: DailyRoutineInfoFragment.newInstance()
        )
    }

    override fun openDailyRoutineSetting() {
        // The extras set by IntentBuilder go to a new setting fragment, unless a setting fragment
        // is already current.
        fragmentStack.show(

            fragmentStack.currentFragment() as? DailyRoutineFragment
                ?: DailyRoutineFragment.newInstance(intent.extras)

        )
    }

    override fun finish() {
        super.finish()
        // Sets the exit animation right after finishing, so the screen slides out to the right.
        overridePendingTransition(
            -1,
            R.anim.slide_out_right
        )
    }

    override fun run() {
        finishIfEmpty()
    }

    override fun finishAfterSync() {
        // The OK result tells the caller a sync finished before this activity closed.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        
        openDailyRoutineSetting()
    }

    /**
     * Flags are collected in a Bundle and copied into the intent only when build runs, so every
     * setter must be called before build.
     */
    class IntentBuilder(private val context: Context) {
        private val extras = bundleOf()

        fun build(): Intent {
            return Intent(context, DailyRoutineActivity::class.java).apply {
                putExtras(this@IntentBuilder.extras)
            }
        }

        fun setFromBeginner(): IntentBuilder {
            extras.putBoolean("argument_is_from_beginner", true)
            return this
        }

        fun setEntryType(entryType: RoutineEntryType): IntentBuilder {
            extras.putSerializable("ARGUMENT_ENTRY_TYPE", entryType)
            return this
        }
    }
}
