/*
 * An MvpPresenter of CgmPlaceholderView and FriendDiaryView that adds step count, active minutes,
 * connection state and a loading pair.
 */
package app.dashboard2

import mvp.MvpPresenter

interface StepsView : MvpPresenter<CgmPlaceholderView, FriendDiaryView> {
    fun setStepCount(stepCount: Int)
    fun showStepsLoading()
    fun hideStepsLoading()
    fun setConnected(connected: Boolean)
    fun setActiveMinutes(activeMinutes: Int)
}
