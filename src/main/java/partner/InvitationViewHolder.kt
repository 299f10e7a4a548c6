/*
 * Shows one received partner invitation in a list row: the inviter's display name, profile picture
 * and peer hint icon, plus accept and decline buttons. Tap listeners are registered once in init,
 * and bind stores the current item in invitation. Each click handler therefore reads whichever
 * item was bound last and does nothing before the first bind.
 */
package partner

import android.view.View
import app.binding.PartnerInvitationBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.h2.models.user.utils.NameUtils
import com.h2.partner.model.item.PartnerListItem
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

/**
 * A [ViewHolder] that is responsible for showing received invitation item.
 *
 * @see [PartnerInvitationBinding]
 *
 */
class InvitationViewHolder(
    private val viewBinding: PartnerInvitationBinding,
    private val onItemClicked: (String) -> Unit,
    private val onAcceptClicked: (PartnerListItem.InvitationItem) -> Unit,
    private val onDeclineClicked: (String) -> Unit
) : ItemViewHolder<PartnerListItem.InvitationItem>(viewBinding.root) {

    /**
     * Set by bind and read by the click handlers; it is null until the first bind, so earlier taps
     * are ignored.
     */
    private var invitation: PartnerListItem.InvitationItem? = null

    init {
        itemView.setOnSingleTapListener(onSingleTap = ::onItemClick)
        viewBinding.buttonAccept.setOnSingleTapListener(onSingleTap = ::onAcceptClick)
        viewBinding.buttonDecline.setOnSingleTapListener(onSingleTap = ::onDeclineClick)
    }

    override fun bind(data: PartnerListItem.InvitationItem) {
        with(viewBinding) {
            invitation = data
            textPartnerName.text =
                NameUtils.getDisplayNameWithNickName(data.inviter.name, data.inviter.nickname)
            // An empty URL starts no load, so the default profile image is shown instead.
            if (data.inviter.pictureUrl.isNotEmpty()) {
                // If the URL load fails, errorRes falls back to the same default image used by the
                // empty-URL branch.
                ImageLoader.from(itemView.context)
                    .loadUrl(data.inviter.pictureUrl)
                    .centerCrop()
                    .errorRes(R.drawable.ic_default_profile)
                    .into(imageUserHead)
            } else {
                imageUserHead.setImageResource(R.drawable.ic_default_profile)
            }

            // The hint icon's visibility follows isPeerEnabled and is toggled with a transition on
            // every bind.
            if (data.inviter.isPeerEnabled()) {
                imagePeerHint.showWithTransition()
            } else {
                imagePeerHint.hideWithTransition()
            }
        }
    }

    /**
     * Row taps are forwarded only for peer-enabled inviters, and they pass the inviter's identify
     * value rather than the whole item.
     */
    private fun onItemClick(view: View) {
        invitation?.inviter
            ?.takeIf { it.isPeerEnabled() }
            ?.let { user ->
                onItemClicked.invoke(user.identify)
            }
    }

    private fun onAcceptClick(view: View) {
        invitation?.let(onAcceptClicked)
    }

    /**
     * Decline sends only the invite code; an item whose inviteCode is null produces no callback.
     */
    private fun onDeclineClick(view: View) {
        invitation?.let { item ->
            item.inviteCode?.run(onDeclineClicked)
        }
    }
}
