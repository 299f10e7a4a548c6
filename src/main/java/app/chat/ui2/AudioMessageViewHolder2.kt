/*
 * Builds the partner-side content view for audio messages by inflating the partner audio layout
 * and passing false as isMine to the parent class. Playback and binding are left to
 * AudioMessageViewHolder and the given AudioPlayer.
 */
package app.chat.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PartnerAudioMessageItemBinding
import app.chat.audio.AudioPlayer
import chat.ui.MessageListAdapter

class AudioMessageViewHolder2(parent: ViewGroup, onMessageListener: MessageListAdapter.MessageListener,
    audioPlayerController: AudioPlayer
) : AudioMessageViewHolder(parent, false, onMessageListener, audioPlayerController) {

    override fun createContentView(parent: ViewGroup): View {
        val binding =
            PartnerAudioMessageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // The parent receives only the nested audio binding, while the root is returned as the
        // content view.
        setBinding(binding.audio)
        return binding.root
    }

}
