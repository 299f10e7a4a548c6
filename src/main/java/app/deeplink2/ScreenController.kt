/*
 * Contract for a component that attaches to a fragment and is released later.
 */
package app.deeplink2

import base.BaseFragment

interface ScreenController {
    fun attachTo(fragment: BaseFragment)
    fun release()
}
