/*
 * Base activity that plays one audio file at a time through a MediaPlayer field shared with
 * subclasses. The player is released whenever the activity pauses or is destroyed, and before each
 * new file starts.
 */
package com.dalverex.h2;

import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.evvezo.android.h2syncapp.R;

import java.io.File;

/**
 * base class of media player activity
 *
 */
public class BaseMediaPlayerActivity extends FragmentActivity {

    protected MediaPlayer mediaPlayer = null;

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the field to null after release stops releasePlayer and later plays from
        // touching a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Plays the given file
     */
    protected boolean playFile(File file) {
        return playFileWithListener(file, null);
    }

    /**
     * Plays the given file with completion listener
     */
    protected boolean playFileWithListener(File file, MediaPlayer.OnCompletionListener listener) {
        boolean isSuccess = false;
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnCompletionListener(listener);

            mediaPlayer.prepare();
            mediaPlayer.start();

            isSuccess = true;
        } catch (Exception e) {
            Toast.makeText(BaseMediaPlayerActivity.this, R.string.play_failed, Toast.LENGTH_SHORT).show();
        }
        return isSuccess;
    }

    /**
     * release media player
     */
    protected void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
