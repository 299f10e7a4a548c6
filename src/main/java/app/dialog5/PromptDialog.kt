package app.dialog5

import android.content.Context
import android.app.Dialog

/**
 * The small prompt over a peer's profile (join the community, or the follow notice): a plain
 * dialog whose content view PeerProfileActivity sets and whose dim it adjusts.
 */
class PromptDialog(context: Context) : Dialog(context)
