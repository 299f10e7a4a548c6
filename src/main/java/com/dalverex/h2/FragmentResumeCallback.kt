/*
 * Registered as a fragment lifecycle callback, it turns the next fragment resume into a single
 * call of a supplied action.
 */
package com.dalverex.h2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Runs [callback] on the first fragment resume, then unregisters itself.
 */
class FragmentResumeCallback constructor(
    private val callback: () -> Unit,
    private val activity: MainActivity
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        // If the callback throws, the unregister below is skipped and the listener stays
        // registered.
        callback.invoke()
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }
}
