/*
 * Binds the R.layout.activity_video_call layout into typed fields. It holds a ConstraintLayout
 * root with an ImageButton, two text views, a primary participant view, top and bottom bars and
 * two thumbnail views. inflate takes only an inflater and delegates to inflateInto with no parent,
 * while inflateInto inflates the tree and calls bind. bind resolves the eight children in a fixed
 * order and fails with a NullPointerException naming the first absent one. The root is exposed
 * both through getRoot and through videoCallLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.conference.view.ParticipantPrimaryView;
import com.h2.conference.view.ParticipantThumbView;
import com.h2.conference.view.VideoCallBottomBar;
import com.h2.conference.view.VideoCallTopBar;
import com.evvezo.android.h2syncapp.R;

public final class VideoCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageButton buttonExitFullscreen;

    @NonNull
    public final ConstraintLayout videoCallLayout;

    @NonNull
    public final TextView textRec;

    @NonNull
    public final TextView textRemoteParticipantAudioStatus;

    @NonNull
    public final ParticipantPrimaryView videoViewPrimary;

    @NonNull
    public final VideoCallBottomBar viewBottomBar;

    /**
     * The two thumbnail fields share the class ParticipantThumbView and are told apart only by
     * their ids, view_thumb_participant_primary and view_thumb_participant_secondary.
     */
    @NonNull
    public final ParticipantThumbView viewThumbParticipantPrimary;

    @NonNull
    public final ParticipantThumbView viewThumbParticipantSecondary;

    @NonNull
    public final VideoCallTopBar viewTopBar;

    private VideoCallBinding(
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            ImageButton buttonExitFullscreen,
            @NonNull
            ConstraintLayout videoCallLayout,
            @NonNull
            TextView textRec,
            @NonNull
            TextView textRemoteParticipantAudioStatus,
            @NonNull
            ParticipantPrimaryView videoViewPrimary,
            @NonNull
            VideoCallBottomBar viewBottomBar,
            @NonNull
            ParticipantThumbView viewThumbParticipantPrimary,
            @NonNull
            ParticipantThumbView viewThumbParticipantSecondary,
            @NonNull
            VideoCallTopBar viewTopBar
    ) {
        this.rootLayout = rootLayout;
        this.buttonExitFullscreen = buttonExitFullscreen;
        this.videoCallLayout = videoCallLayout;
        this.textRec = textRec;
        this.textRemoteParticipantAudioStatus = textRemoteParticipantAudioStatus;
        this.videoViewPrimary = videoViewPrimary;
        this.viewBottomBar = viewBottomBar;
        this.viewThumbParticipantPrimary = viewThumbParticipantPrimary;
        this.viewThumbParticipantSecondary = viewThumbParticipantSecondary;
        this.viewTopBar = viewTopBar;
    }

    /**
     * Only the eight children are searched; the root is cast rather than searched. Each lookup
     * runs only if the previous one succeeded.
     */
    @NonNull
    public static VideoCallBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.button_exit_fullscreen;
        // Typed locals such as ImageButton and ParticipantPrimaryView require the view under each
        // id to be of that class or a subclass, or the assignment throws ClassCastException.
        ImageButton buttonExitFullscreen = ViewBindings.findChildViewById(rootView, id);
        if (buttonExitFullscreen != null) {
            // Cast right after the first lookup succeeds, so a root that is not a ConstraintLayout
            // fails here with ClassCastException before any later child is searched.
            ConstraintLayout videoCallLayout = (ConstraintLayout) rootView;
            id = R.id.text_rec;
            TextView textRec = ViewBindings.findChildViewById(rootView, id);
            if (textRec != null) {
                id = R.id.text_remote_participant_audio_status;
                TextView textRemoteParticipantAudioStatus = ViewBindings.findChildViewById(rootView, id);
                if (textRemoteParticipantAudioStatus != null) {
                    // If video_view_primary is missing, id holds R.id.video_view_primary, the
                    // remaining four lookups are skipped, and the message names that id.
                    id = R.id.video_view_primary;
                    ParticipantPrimaryView videoViewPrimary = ViewBindings.findChildViewById(rootView, id);
                    if (videoViewPrimary != null) {
                        id = R.id.view_bottom_bar;
                        VideoCallBottomBar viewBottomBar = ViewBindings.findChildViewById(rootView, id);
                        if (viewBottomBar != null) {
                            id = R.id.view_thumb_participant_primary;
                            ParticipantThumbView viewThumbParticipantPrimary = ViewBindings.findChildViewById(rootView, id);
                            if (viewThumbParticipantPrimary != null) {
                                id = R.id.view_thumb_participant_secondary;
                                ParticipantThumbView viewThumbParticipantSecondary = ViewBindings.findChildViewById(rootView, id);
                                if (viewThumbParticipantSecondary != null) {
                                    id = R.id.view_top_bar;
                                    VideoCallTopBar viewTopBar = ViewBindings.findChildViewById(rootView, id);
                                    if (viewTopBar != null) {
                                        // videoCallLayout fills both the root and videoCallLayout
                                        // parameters, so getRoot and the videoCallLayout field
                                        // return one object.
                                        return new VideoCallBinding(videoCallLayout, buttonExitFullscreen, videoCallLayout, textRec, textRemoteParticipantAudioStatus, videoViewPrimary, viewBottomBar, viewThumbParticipantPrimary, viewThumbParticipantSecondary, viewTopBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience for callers without a parent: the root is inflated with no parent, so it gets no
     * layout params from one, and it is never attached.
     */
    @NonNull
    public static VideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static VideoCallBinding inflateInto(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.activity_video_call, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it; the
        // single-argument inflate never reaches this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
