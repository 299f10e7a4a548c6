/*
 * Option-list presenter contract over OptionView: it shows or hides the empty state and the option
 * list, tracks progress, and submits the chosen BaseOption.
 */
package partner.invite.ui

import diabetes.BaseOption
import mvp.MvpPresenter

interface OptionListPresenter : MvpPresenter<OptionView, InvitationScreen> {
    fun showEmptyState()

    fun hideEmptyState()

    fun showOptions(optionList: List<BaseOption>)

    fun hideOptions()

    fun clearOptions()

    fun setProgress(progress: Int)

    fun finish()

    fun submitSelection()

    fun onLoaded()
}
