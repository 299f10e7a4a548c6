/*
 * Activity that runs a two-screen flow, a country screen and a confirm screen, inside one fragment
 * container. newIntent packs a default country and a skip flag into extras. onCreate reads both,
 * hands them to the view model's setup, and uses the flag to choose which fragment opens first.
 * Back presses and confirmation go through finishIfEmpty, which pops the navigator's back stack
 * and closes the activity once nothing is left to pop.
 */
package com.h2.cor.view

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.h2.activity.H2BaseActivity
import com.evvezo.android.h2syncapp.R
import app.country.Country
import nd.CORCallbacks
import nd.ConfirmFragment
import nd.CORViewModel
import nd.CORViewModelFactory
import nd.CountryFragment
import tu.BaseFragment
import tu.FragmentNavigator

class CORActivity : H2BaseActivity(), CORCallbacks {
    private var viewModel: CORViewModel? = null
    /**
     * Built on first use, which happens in onCreate after setContentView has supplied
     * fragment_container.
     */
    private val fragmentHost by lazy {
        FragmentNavigator(R.id.fragment_container, supportFragmentManager)
    }

    companion object {
        fun newIntent(
            context: Context,
            country: Country?,
            isConfirmSkipped: Boolean
        ): Intent {
            return Intent(context, CORActivity::class.java).apply {
                putExtra("extra_default_country", country)
                putExtra("extra_is_confirm_skipped", isConfirmSkipped)
            }
        }
    }

    override fun showDefaultScreen() {
        // An existing ConfirmFragment on screen is reused rather than replaced by a new instance.
        val screen = fragmentHost.currentFragment() as? ConfirmFragment
            ?: ConfirmFragment.newInstance()
        fragmentHost.show(screen)
    }

    override fun onConfirmed() {
        // The result is set first so the caller receives it, but the activity only finishes if the
        // back stack has nothing to pop.
        setResult(RESULT_OK)
        finishIfEmpty()
    }

    fun showDefaultCountry() {
        val screen = fragmentHost.currentFragment() as? CountryFragment
            ?: CountryFragment.newInstance()
        fragmentHost.show(screen)
    }

    override fun finishIfEmpty() {
        // When popBackStack reports false, nothing was popped and the activity closes.
        if (!fragmentHost.popBackStack()) finish()
    }

    override fun onBackPressed() {
        // Only a BaseFragment can claim the back press; a null or other fragment falls through to
        // popping.
        if ((fragmentHost.currentFragment() as? BaseFragment)?.consumesBackPress() == true) {
            return // Fragment will handle the event by itself.
        }
        finishIfEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cor)

        val isConfirmSkipped =
            intent?.getBooleanExtra("extra_is_confirm_skipped", false) ?: false
        // ViewModelProvider keeps the same view model across configuration changes, so setup runs
        // again on each onCreate with the intent's extras.
        viewModel = ViewModelProvider(
            this, CORViewModelFactory(this)
        ).get(CORViewModel::class.java).also {
            it.setup(
                isConfirmSkipped,
                intent?.getSerializableExtra("extra_default_country") as? Country
            )
        }

        if (isConfirmSkipped) {
            showDefaultScreen()
        } else {
            showDefaultCountry()
        }
    }
}
