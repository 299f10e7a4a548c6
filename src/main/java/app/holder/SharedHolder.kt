/*
 * Keeps one lazily built shared instance, and inspect returns its probe result, currently always
 * null.
 */
package app.holder

import app.probe.ProbeResult

class SharedHolder {

    private fun probe(): ProbeResult? = null

    companion object {
        private val TAG = SharedHolder::class.java.simpleName

        /**
         * Built once on first access, even when threads race.
         */
        val instance: SharedHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SharedHolder() }

        fun inspect(): ProbeResult? = instance.probe()
    }
}
