/*
 * Wraps a message row layout, a FrameLayout that includes an audio message layout. inflate creates
 * the row and passes its root to bind. bind finds the include by id and wraps it in an
 * AudioMessageBinding. It exposes the root both as the container field and through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PartnerAudioMessageItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested binding built by AudioMessageBinding.bind from the view under layout_message_audio.
     */
    @NonNull
    public final AudioMessageBinding audio;

    /**
     * The same FrameLayout object as rootView, not a separate child.
     */
    @NonNull
    public final FrameLayout container;

    private PartnerAudioMessageItemBinding(@NonNull FrameLayout rootView,
                                           @NonNull AudioMessageBinding audio, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.audio = audio;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartnerAudioMessageItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // False leaves attaching to addView below; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_message_partner_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartnerAudioMessageItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_message_audio;
            // Only the include's root is looked up here as a plain View; its inner views are
            // resolved by AudioMessageBinding.bind.
            View layoutMessageAudio = ViewBindings.findChildViewById(rootView, id);
            if (layoutMessageAudio == null) {
                break missingId;
            }
            AudioMessageBinding binding_layoutMessageAudio =
                    AudioMessageBinding.bind(layoutMessageAudio);

            // The container needs no lookup; throws ClassCastException if the root is not a
            // FrameLayout.
            FrameLayout container = (FrameLayout) rootView;

            return new PartnerAudioMessageItemBinding((FrameLayout) rootView,
                    binding_layoutMessageAudio, container);
        }
        // Only layout_message_audio can reach this point, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
