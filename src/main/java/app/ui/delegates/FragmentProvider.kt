/*
 * Wraps a fixed Fragment as a no-argument function that always returns it.
 */
package app.ui.delegates

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
