/*
 * Hosts the titration settings screens in one fragment container and picks the first screen from
 * the integer extra that the two Launcher methods set. Each open method reuses the fragment from
 * fragmentStack.currentFragment() when it already has the wanted type, and otherwise builds a new
 * one. It then wires this activity into that fragment as listener or presenter and shows it
 * through fragmentStack. ProductInfoHost callbacks from those fragments move between settings,
 * FAQ, FAQ answers, plan details and product info.
 */
package com.h2.titration.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import app.analytics2.logEventImmediately
import app.country5.CountryRepository
import app.titration3.FaqFragment
import app.titration3.PlanDetailsFragment
import app.titration3.ProductInfoFragment
import app.titration3.TitrationFaqFragment
import app.titration3.TitrationSettingsFragment
import com.evvezo.android.h2syncapp.R
import contract.ProductInfoHost
import zallenor.ActivePlanPresenter
import zallenor.InsulinReminderPresenter
import org.koin.android.ext.android.inject
import retry.TitrationRepository

@StabilityInferred(parameters = 0)
class TitrationSettingsActivity: BaseTitrationActivity(), ProductInfoHost {
    /**
     * Resolved from Koin on first access and passed to the reminder and active-plan presenters
     * built here.
     */
    private val componentDependency: TitrationRepository by inject()

    /**
     * Because of lazy, CountryRepository.create runs only when showPlanFragment first builds its
     * presenter.
     */
    private val analytics: CountryRepository by lazy { CountryRepository.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container_gray)

        // A missing extra yields the 2300 default, so only an explicit 2301, as set by
        // startLogSettings, opens plan details; any other value shows the settings fragment.
        val openPage = intent?.getIntExtra("extra_open_page", 2300)

        openPage?.run {
            if (openPage == 2301) {
                openAboutYourPlan()
            } else {
                showPlanFragment()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logEventImmediately("Titration_Plan_Settings")
    }

    private fun showPlanFragment() {
        val fg = fragmentStack.currentFragment() as? TitrationSettingsFragment ?:
            TitrationSettingsFragment.newInstance()
        fg.listener = this
        // A new presenter is attached on every call, even when the current fragment is reused.
        fg.setPresenter(InsulinReminderPresenter(componentDependency, analytics, fg))
        fragmentStack.show(fg)
    }

    override fun openFaq() {
        val fg = fragmentStack.currentFragment() as? TitrationFaqFragment ?:
            TitrationFaqFragment.newInstance()
        fg.listener = this
        fragmentStack.show(fg)
    }

    override fun openAboutYourPlan() {
        val fg = fragmentStack.currentFragment() as? PlanDetailsFragment ?:
            PlanDetailsFragment.newInstance()
        fg.presenter = this
        // The presenter is not kept by the activity; it only receives the repository and the
        // fragment.
        ActivePlanPresenter(componentDependency, fg)
        fragmentStack.show(fg)
    }

    override fun openSoftwareDetails() {
        val fg = fragmentStack.currentFragment() as? ProductInfoFragment ?:
            ProductInfoFragment.newInstance()
            fragmentStack.show(fg)
    }

    override fun showFaqAnswer(@StringRes titleResId: Int, @StringRes contentResId: Int) {
        val fg = fragmentStack.currentFragment() as? FaqFragment ?:
            FaqFragment.newInstance(titleResId, contentResId)
        fg.presenter = this
        fragmentStack.show(fg)
    }

    override fun run() {
        finishIfEmpty()
    }

    /**
     * super.finish runs first so the slide-out animation applies to this closing activity.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    companion object Launcher {
        fun startSettings(activity: Activity) {
            val intent = Intent(activity, TitrationSettingsActivity::class.java)
            intent.putExtra("extra_open_page", 2300)
            activity.startActivity(intent)
            // Passing 0 for both animations starts the settings screen with no transition.
            activity.overridePendingTransition(0, 0)
        }

        fun startLogSettings(activity: Activity) {
            val intent = Intent(activity, TitrationSettingsActivity::class.java)
            intent.putExtra("extra_open_page", 2301)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }
}
