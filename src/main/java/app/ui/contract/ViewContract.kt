/*
 * Screen contract extending WebPageView with save, close, retry, clear, age and state hooks.
 */
package app.ui.contract

import dependencies.DiaryExtendedDependencies
import talratix.WebPageView

interface ViewContract : WebPageView {
    fun onSave()
    fun onClose()
    fun getState(): DiaryExtendedDependencies
    fun setAge(age: Int)
    fun onRetry()
    fun onClear()
}
