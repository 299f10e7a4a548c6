/*
 * Hosts the profile screen, swapping fragments through the base class's fragmentStack and opening
 * the diary detail screen from hideProgress. start packs the isFromPeer flag into the intent.
 * onCreate inflates the layout, reads the flag back and shows ProfileFragment. Every ViewModel
 * from getViewModel is built by a factory that carries the flag, and finish adds a slide-out
 * animation.
 */
package com.h2.profile.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivityDetailBinding
import com.h2.activity.Health2SyncBaseActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.evvezo.android.h2syncapp.R
import app.country5.CountryRepository
import app.diary.builder.DiaryEntryFactory
import app.food.FoodItemModel
import app.diabetes.ViewHost
import app.profile.edit.EditNameFragment
import profile.ProfileFragment
import app.profile.edit.EditDiseaseFragment
import profile.HeightFragment
import app.region.RegionConfigs
import app.files3.ActivityIntents.disableScreenCapture
import app.files3.ActivityIntents.enableScreenCapture
import viewmodel.ProfileViewModelFactory

class ProfileActivity : Health2SyncBaseActivity(),
    ViewHost {

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            isFromPeer: Boolean,
        ) {
            val intent = Intent(
                context,
                ProfileActivity::class.java
            )
            // The key must match the one readIsFromPeer reads, or the flag always falls back to
            // false.
            intent.putExtra(
                "extra_is_from_peer",
                isFromPeer
            )
            context.startActivity(intent)
        }
    }

    private var isFromPeer = false
    /**
     * Built on first access of presenter, which only hideProgress reads, so the country repository
     * is consulted only when that path runs; the value is then kept for the activity's lifetime.
     */
    private val presenterLazy =
        lazy {
            RegionConfigs
                .getDefaultCountryConfig(
                    CountryRepository.getInstance(this)
                        .countryIso2
                )
        }
    private val presenter: FoodItemModel
        get() = presenterLazy.value

    override fun run() {
        finishIfEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Runs before the first fragment is shown, so any later getViewModel call builds its
        // factory with the real flag rather than the default false.
        readIsFromPeer()
        showMainFragment()
    }

    override fun onStart() {
        super.onStart()
        // Enabled while the activity is started and turned off again in onStop, so each start/stop
        // cycle pairs the two calls.
        enableScreenCapture(this)
    }

    override fun onStop() {
        super.onStop()
        disableScreenCapture(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            -1,
            R.anim.slide_out_right
        )
    }

    override fun hideProgress() {
        // Builds an add-entry model with the fixed value 3, passing presenter.isReadOnly as the
        // abdominal-circumference switch, then opens the diary detail screen with it.
        val factory =
            DiaryEntryFactory
                .buildAddModel(
                    3,
                    isAbdominalCircumferenceSupported = presenter.isReadOnly
                )
        DiaryDetailActivity
            .start(
                this,
                factory
            )
    }

    /**
     * ViewModelProvider returns the instance already stored for this class in the activity, so the
     * factory and its isFromPeer value matter only when the ViewModel is first created.
     */
    override fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T =
        ViewModelProvider(
            this,
            ProfileViewModelFactory(isFromPeer)
        )[viewModelClass]

    override fun navigateBack() {
        // An EditDiseaseFragment already on top is shown again instead of stacking a new one;
        // navigateNext, showProgress and showMainFragment apply the same rule to their fragment
        // types.
        val fragment = fragmentStack.currentFragment()
        val newFragment = if (fragment is EditDiseaseFragment) {
            fragment
        } else {
            EditDiseaseFragment.create()
        }
        fragmentStack.show(newFragment)
    }

    override fun navigateNext() {
        val fragment = fragmentStack.currentFragment()
        val newFragment = if (fragment is HeightFragment) {
            fragment
        } else {
            HeightFragment.create()
        }
        fragmentStack.show(newFragment)
    }

    override fun showProgress() {
        val fragment = fragmentStack.currentFragment()
        val newFragment = if (fragment is EditNameFragment) {
            fragment
        } else {
            EditNameFragment.create()
        }
        fragmentStack.show(newFragment)
    }

    fun showMainFragment() {
        val fragment = fragmentStack.currentFragment()
        val newFragment = if (fragment is ProfileFragment) {
            fragment
        } else {
            ProfileFragment.create()
        }
        fragmentStack.show(newFragment)
    }

    private fun readIsFromPeer() {
        val intent = intent
        // A missing intent or extra both yield false, as when the activity is launched without
        // going through start.
        isFromPeer =
            intent?.getBooleanExtra(
                "extra_is_from_peer",
                false
            ) ?: false
    }
}
