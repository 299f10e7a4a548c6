/*
 * Displays a single message passed under "message", choosing a layout by message type and binding
 * the time, sender and content into it. Photo messages load their first attachment with Universal
 * Image Loader behind a loading dialog. Audio messages start a LoadAudioTask in the background and
 * get a play icon whose click listener receives this fragment, the message and the image view.
 * audioPlayer is stopped in onPause and released and cleared in onDestroy. A reply action appears
 * in the action bar only when "show_reply" is true.
 */
package com.dalverex.h2.fragment.partners;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.model.Message;
import com.dalverex.h2.model.MessageType;
import com.evvezo.android.h2syncapp.R;

public class MessageDetailFragment extends BaseFragment {
    Message message;
    /**
     * Set only when a photo attachment starts loading; it is package-private, so
     * ImageLoadListener, which gets this fragment, can reach it.
     */
    LoadingDialog loadingDialog;
    protected MediaPlayer audioPlayer = null;
    private View.OnClickListener replyClickListener = new ReplyClickListener(this);
    /**
     * Defaults to false, the same value getBoolean returns when "show_reply" is absent.
     */
    private Boolean showReply = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requires arguments holding a serialized Message, because message.type is read right
        // away.
        message = (Message) getArguments().getSerializable("message");
        showReply = getArguments().getBoolean("show_reply");

        View view = null;

        int layoutId = 0;
        // RAW and PHOTO share one layout; bindMessage then hides or fills the image view depending
        // on the type.
        if (message.type == MessageType.RAW) {
            layoutId = R.layout.fragment_message_detail;
        } else if (message.type == MessageType.PHOTO) {
            layoutId = R.layout.fragment_message_detail;
        } else if (message.type == MessageType.AUDIO) {
            // The audio load runs on the thread-pool executor, so it does not queue behind other
            // AsyncTasks on the default serial executor.
            layoutId = R.layout.fragment_message_detail_audio;
            // load audio
            new LoadAudioTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    null);
        } else if (message.type == MessageType.HUG) {
            layoutId = R.layout.fragment_message_detail_hug;
        }
        view = inflater.inflate(layoutId, null);
        // Binding happens right after inflation, so every layout chosen above must contain the
        // views that bindMessage looks up.
        bindMessage(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("Partners_Message_Details");
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Partners_Message_Details");
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getString(R.string.message));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.back));
        if (showReply) {
            actionBar.setRightTextVisible(true, replyClickListener);
            actionBar.setRightText(getString(R.string.reply));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, while the player itself is
        // kept until onDestroy.
        stopAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            // Nulling the player after release turns stopAudio and later checks into no-ops.
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    final void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Looks up txt_time, txt_sender, txt_content and img_photo in whichever layout was inflated.
     * For HUG messages, the content is replaced with a template naming the sender when received or
     * the receiver when sent.
     */
    private void bindMessage(View view) {
        ((TextView) view.findViewById(R.id.txt_time)).setText(H2Application.getInstance().getDateTimeFormat().format(
                message.date));
        ((TextView) view.findViewById(R.id.txt_sender)).setText(message.senderName);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_content);
        AppUtils.applyFont(txtContent);
        txtContent.setText(message.content);
        ImageView imgPhoto = (ImageView) view.findViewById(R.id.img_photo);
        if (message.type == MessageType.RAW) {
            imgPhoto.setVisibility(View.GONE);
        } else if (message.type == MessageType.PHOTO) {
            // A photo with no attachments keeps the image view as laid out and shows no loading
            // dialog; only the first attachment is ever displayed.
            if (message.attachments != null && message.attachments.length > 0) {
                loadingDialog = LoadingDialog.show(getActivity(), "",
                        getString(R.string.loading));
                ImageLoader.getInstance().displayImage(message.attachments[0].url, imgPhoto,
                        buildImageOptions(),
                        new ImageLoadListener(this));
            }
        } else if (message.type == MessageType.AUDIO) {
            imgPhoto.setImageResource(R.drawable.ic_audio_attachment_play);
            imgPhoto.setOnClickListener(new AudioClickListener(this, message,
                    imgPhoto));
        } else if (message.type == MessageType.HUG) {
            txtContent
                    .setText(message.received ? getString(R.string.hug_message_content,
                            message.senderName)
                            : getString(R.string.hug_sent_message_content,
                            message.receiverName));
        }
    }

    private DisplayImageOptions buildImageOptions() {
        // Resetting before loading clears any previous bitmap from the view, and caching in memory
        // lets a repeat view of the same image skip decoding.
        return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).build();
    }
}
