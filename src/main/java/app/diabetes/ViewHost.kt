/*
 * Declares what a host gives diabetes screens: progress display, view model lookup and back or
 * next navigation.
 */
package app.diabetes

import androidx.lifecycle.ViewModel
import app.navigation2.Callback2

interface ViewHost : Callback2 {
    fun showProgress()
    fun hideProgress()
    fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T
    fun navigateBack()
    fun navigateNext()
}
