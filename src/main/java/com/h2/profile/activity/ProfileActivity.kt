/*
 * Shows a profile screen for a first and last name passed as intent extras and sends edited names
 * back as an OK result. onCreate reads the extras into fields before showing the fragment, so the
 * fragment gets the passed names. A back press goes to the current fragment, then to the back
 * stack, and finishes the activity only if neither consumes it. onCancel takes the same path.
 */
package com.h2.profile.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import hs.LifecycleTracker
import tu.BaseFragment
import tu.FragmentNavigator
import wm.ProfileView
import zm.ProfileFragment

class ProfileActivity : Health2SyncBaseActivity(), ProfileView {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, firstName: String, lastName: String): Intent {
            return Intent(
                context, ProfileActivity::class.java
            ).apply {
                putExtra("extra_first_name", firstName)
                putExtra("extra_last_name", lastName)
            }
        }
    }

    private val fragmentHost by lazy {
        FragmentNavigator(R.id.fragment_container, supportFragmentManager)
    }

    private var firstName = ""
    private var lastName = ""
    /**
     * If the intent is null, the names keep their empty defaults. A missing extra also becomes an
     * empty string.
     */
    private fun readIntentExtras() {
        intent?.let {
            firstName = it.getStringExtra("extra_first_name") ?: ""
            lastName = it.getStringExtra("extra_last_name") ?: ""
        }
    }

    fun showProfileFragment(firstName: String, lastName: String) {
        // If a ProfileFragment is already current, it is reused and the names passed here are
        // ignored.
        val fragment = fragmentHost.currentFragment() as? ProfileFragment
            ?: ProfileFragment.newInstance(firstName, lastName)
        fragment.createAndAddLifecycleDelegatesWithView(this)
        fragmentHost.show(fragment, false)
    }

    override fun returnResult(firstName: String, lastName: String) {
        // Only records the result. The activity stays open until something finishes it.
        Intent().apply {
            putExtra("extra_first_name", firstName)
            putExtra("extra_last_name", lastName)
        }.also {
            setResult(Activity.RESULT_OK, it)
        }
    }

    override fun onCancel() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The or short-circuits, so the back stack is popped only when the fragment did not handle
        // the press.
        val navigationConsumed =
            (fragmentHost.currentFragment() as BaseFragment?)?.navigateBack() == true ||
                fragmentHost.popBackStack()
        if (!navigationConsumed) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h2_login)
        readIntentExtras()
        showProfileFragment(firstName, lastName)
    }

    override fun onStart() {
        super.onStart()
        // The registration here is paired with the unregister in onStop.
        LifecycleTracker.register(this)
    }

    override fun onStop() {
        super.onStop()
        LifecycleTracker.unregister(this)
    }
}
