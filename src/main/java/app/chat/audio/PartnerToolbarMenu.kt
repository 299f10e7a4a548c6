/*
 * Chooses which toolbar menu items to show in a chat with a partner, based on the partner's flags
 * and how many clinic extra links it has. Both the constructor and setPartner run selectMenuMode,
 * which picks one of six integer modes. applyMenuMode then turns that mode into visibility for the
 * bookmark, setting, dropdown, single-item and agency-code items, looked up through
 * toolbarController.findMenuItem. Along the way it reports through onMenuPanelChanged whether a
 * multi-link panel applies and which links it holds, and it calls onToggleFriendMenuPanel for
 * friends.
 */
package app.chat.audio

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.partner4.clinicExtraLinks
import app.partner4.clinicExtraProdLink
import app.partner4.isFriend
import app.partner4.isH2Clinic
import app.partner4.isHLPartner
import app.partner4.isWelterexPartner
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.partner.model.data.Partner
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

internal class PartnerToolbarMenu(
    private val toolbarController: ToolbarBuilder,
    private val onMenuPanelChanged: (Boolean, List<Partner.Clinic.ExtraLink>) -> Unit,
    private val onToggleFriendMenuPanel: () -> Unit,
    private val onSingleMenuItemClicked: () -> Unit,
    private val isOpenFromPeerMessage: Boolean,
    private var partner: Partner
) {

    /**
     * Both flags are read once from the constructor's partner, and a later setPartner does not
     * recompute them.
     */
    private val hasAgencyCode: Boolean = partner.isWelterexPartner
    private val isEditable: Boolean = partner.isHLPartner

    init {
        selectMenuMode()
    }

    /**
     * Editable partners come first, even before isOpenFromPeerMessage. After that, the first
     * matching when branch wins: a partner that is an H2 clinic with 3 extra links gets clinic
     * mode, and onMenuPanelChanged is not called.
     */
    private fun selectMenuMode() {
        if (isEditable) {
            applyMenuMode(menuEditableConversation)
            return
        }
        when {
            isOpenFromPeerMessage -> applyMenuMode(menuSimpleConversation)
            partner.isH2Clinic -> applyMenuMode(menuClinicConversation)
            // Every selectMenuMode run, including one from setPartner, calls the friend toggle
            // again.
            partner.isFriend -> {
                applyMenuMode(menuFriendConversation)
                onToggleFriendMenuPanel()
            }
            // With 2 links, the panel is reported open with both links, and the dropdown is shown
            // pointing down.
            partner.clinicExtraLinks.size > 1 -> {
                onMenuPanelChanged(true, partner.clinicExtraLinks)
                applyMenuMode(menuExtraLinkList)
            }
            // With exactly 1 link, the single item shows clinicExtraProdLink, not the list entry
            // itself.
            partner.clinicExtraLinks.size == 1 -> {
                onMenuPanelChanged(false, partner.clinicExtraLinks)
                applyMenuMode(menuExtraLinkSingle, partner.clinicExtraProdLink)
            }
            else -> {
                onMenuPanelChanged(false, emptyList())
                applyMenuMode(menuSimpleConversation)
            }
        }
    }

    /**
     * Every mode except the editable one sets all five items, so nothing is left over from the
     * previous mode. singleExtraLink is used only by menuExtraLinkSingle.
     */
    private fun applyMenuMode(
        menuMode: Int,
        singleExtraLink: Partner.Clinic.ExtraLink? = null
    ) {
        when (menuMode) {
            menuClinicConversation -> {
                setBookmarkVisible(true)
                setSettingVisible(true)
                setDropdownState(visible = false)
                setSingleItem(visible = false)
                setAgencyCodeVisible(false)
            }
            menuFriendConversation -> {
                setBookmarkVisible(false)
                setSettingVisible(false)
                setDropdownState(visible = true, dropdownDown = true)
                setSingleItem(visible = false)
                setAgencyCodeVisible(false)
            }
            menuExtraLinkList -> {
                setBookmarkVisible(false)
                setSettingVisible(false)
                setDropdownState(visible = true, dropdownDown = true)
                setSingleItem(visible = false)
                setAgencyCodeVisible(false)
            }
            menuExtraLinkSingle -> {
                setBookmarkVisible(false)
                setSettingVisible(false)
                setDropdownState(visible = false)
                setSingleItem(visible = true, extraLink = singleExtraLink)
                setAgencyCodeVisible(false)
            }
            menuSimpleConversation -> {
                setBookmarkVisible(false)
                setSettingVisible(false)
                setDropdownState(visible = false)
                setSingleItem(visible = false)
                setAgencyCodeVisible(false)
            }
            menuEditableConversation -> {
                setBookmarkVisible(false)
                setSettingVisible(false)

                // This repeats the link-count choice from selectMenuMode for editable partners: 0
                // hides both, 1 shows the single item, and 2 or more open the dropdown panel.
                when (partner.clinicExtraLinks.size) {
                    0 -> {
                        // No extra links - hide all dropdown and single options
                        onMenuPanelChanged(false, emptyList())
                        setDropdownState(visible = false)
                        setSingleItem(visible = false)
                    }
                    1 -> {
                        // Single extra link - show as standalone icon menu item
                        onMenuPanelChanged(false, partner.clinicExtraLinks)
                        setDropdownState(visible = false)
                        setSingleItem(visible = true, extraLink = partner.clinicExtraProdLink)
                    }
                    else -> {
                        // Multiple extra links - show dropdown menu panel
                        onMenuPanelChanged(true, partner.clinicExtraLinks)
                        setDropdownState(visible = true, dropdownDown = true)
                        setSingleItem(visible = false)
                    }
                }

                // When hasAgencyCode is false, this mode does not touch the agency-code item.
                if (hasAgencyCode) {
                    setAgencyCodeVisible(true)
                }
            }
        }
    }

    fun setPartner(partner: Partner) {
        this.partner = partner
        selectMenuMode()
    }

    /**
     * The icon and the visibility are set together. Passing dropdownDown false, which is the
     * default, turns the icon back to the plain dropdown drawable.
     */
    private fun setDropdownState(visible: Boolean, dropdownDown: Boolean = false) {
        val toggleMenu = toolbarController.findMenuItem(R.id.menu_dropdown)
        toggleMenu.setIcon(if (dropdownDown) R.drawable.dropdown_rev else R.drawable.dropdown)
        toggleMenu.isVisible = visible
    }

    private fun setBookmarkVisible(visible: Boolean) {
        toolbarController.findMenuItem(R.id.menu_bookmark).isVisible = visible
    }

    private fun setSettingVisible(visible: Boolean) {
        toolbarController.findMenuItem(R.id.menu_setting).isVisible = visible
    }

    private fun setAgencyCodeVisible(visible: Boolean) {
        toolbarController.findMenuItem(R.id.menu_agency_code).isVisible = visible
    }

    /**
     * Visibility is set before the actionView check, so the item is still shown or hidden even
     * without an action view. The title, icon and click listener change only when extraLink is
     * non-null.
     */
    private fun setSingleItem(
        visible: Boolean,
        extraLink: Partner.Clinic.ExtraLink? = null
    ) {
        val singleItemMenu = toolbarController.findMenuItem(R.id.menu_single_item)
        singleItemMenu.isVisible = visible
        val actionView = singleItemMenu.actionView ?: return

        if (extraLink != null) {
            val title = actionView.findViewById<TextView>(R.id.text_menu_title)
            val image = actionView.findViewById<ImageView>(R.id.image_menu_icon)

            // An empty iconUrl shows the link's name as text. Otherwise the icon is loaded into
            // the image and the title is hidden.
            if (extraLink.iconUrl.isEmpty()) {
                title.text = extraLink.name
                title.showWithTransition()
                image.hideWithTransition()
            } else {
                val context = image.context
                ImageLoader.from(context).loadUrl(extraLink.iconUrl).into(image)
                image.showWithTransition()
                title.hideWithTransition()
            }

            // Each call replaces the listener, and the callback does not receive the link.
            actionView.setOnClickListener {
                onSingleMenuItemClicked()
            }
        }
    }

    /**
     * Overrides only the dropdown icon. The next setDropdownState call replaces it.
     */
    fun setDropdownIcon(@DrawableRes resourceId: Int) {
        toolbarController.findMenuItem(R.id.menu_dropdown).setIcon(resourceId)
    }

    companion object {
        /**
         * These ids are only compared against each other inside applyMenuMode, so all they need is
         * to be distinct.
         */
        private const val menuClinicConversation = 0
        private const val menuFriendConversation = 1
        private const val menuExtraLinkList = 2
        private const val menuExtraLinkSingle = 3
        private const val menuSimpleConversation = 4
        private const val menuEditableConversation = 5
    }
}
