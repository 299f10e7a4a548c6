/*
 * When the ViewModel is cleared, calls c() on the held scope unless g() returns true, then drops
 * the reference.
 */
package app.scope

import androidx.lifecycle.ViewModel
import de0.b_2

class ScopeViewModel : ViewModel() {
    var scope: b_2? = null

    override fun onCleared() {
        super.onCleared()
        scope?.let {
            if (!it.g()) {
                it.k().a("Closing scope $scope")
                it.c()
            }
        }
        scope = null
    }
}
