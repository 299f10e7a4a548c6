/*
 * Friend toolbar presenter that lists, opens or removes friends and sets the toolbar.
 */
package sellatia

import membership.MembershipButtonState
import mvp.MvpPresenter
import app.navigation2.Callback2

interface FriendToolbarView : MvpPresenter<BasicView, Callback2> {
    var presenter: BasicView?
    fun showFriendList()
    fun openFriendProfile(friendId: Long)
    fun removeFriend(friendId: Long)
    /**
     * friendName defaults to null, but because it comes first, leaving it out means passing
     * membershipButtonState by name.
     */
    fun setToolbar(friendName: String? = null, membershipButtonState: MembershipButtonState)
}
