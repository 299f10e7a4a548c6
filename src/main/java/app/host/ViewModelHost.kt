package app.host

import androidx.lifecycle.ViewModel
import app.navigation2.Callback2

/**
 * An activity that hands its fragments their view models (one instance per class, scoped to the
 * activity) and is told through run() that a fragment is done.
 */
interface ViewModelHost : Callback2 {
    fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T
}
