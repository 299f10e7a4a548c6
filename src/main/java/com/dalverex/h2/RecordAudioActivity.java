/*
 * Records one audio clip to a single fixed file on external storage, lets the user play it back,
 * and returns it to the caller, which starts this screen for a result with request code 125. The
 * state field chooses what onRecordToggled does. RECORD starts the MediaRecorder and an
 * elapsed-time chronometer. WAIT stops any recording or playback and freezes the display. PLAY
 * plays the file through the inherited playFile and shows a countdown built from the recorded
 * length. The recorder is stopped and released on pause and again on destroy, so leaving the
 * screen ends any active recording.
 */
package com.dalverex.h2;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CountdownChronometer;
import com.dalverex.h2.customview.CustomActionBar;
import com.evvezo.android.h2syncapp.R;

import java.io.File;

public class RecordAudioActivity extends BaseMediaPlayerActivity {

    private Button recordButton;
    private TextView messageText;
    private CustomActionBar actionBar;
    private Chronometer chronometer;
    private CountdownChronometer countdownChronometer;
    /**
     * Built once in onCreate; every recording and every playback on this screen uses this same
     * path.
     */
    File outputFile;
    /**
     * Length of the last recording in milliseconds. Zero means nothing has been measured yet, and
     * the WAIT branch of onRecordToggled uses that to tell stopping a recording apart from
     * stopping playback.
     */
    private long elapsedMillis = 0;

    /**
     * onRecordToggled acts only on RECORD, WAIT and PLAY, so a toggle in BEGIN does nothing there.
     * Its failure paths fall back to BEGIN (recording could not start) or WAIT (playback could not
     * start).
     */
    RecordState state = RecordState.BEGIN;
    /**
     * Null whenever no recorder is held. startRecording and stopRecording keep it either null or a
     * recorder that has not yet been released.
     */
    private MediaRecorder recorder = null;

    /**
     * Because it uses startActivityForResult, the outcome arrives in the caller's onActivityResult
     * under code 125, which SendMessageActivity treats as an audio attachment.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RecordAudioActivity.class);

        // 125: request code of the recorded audio result
        activity.startActivityForResult(intent, 125);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audio);
        setupActionBar();
        bindViews();

        outputFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/h2.mp4");
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(this, "Partners_Message_Voice");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopRecording finalizes the output file and clears the field, so the call in onDestroy
        // does nothing more.
        stopRecording();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecording();
    }

    @SuppressLint("NewApi")
    private void setupActionBar() {
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar = new CustomActionBar(this);
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.showBackButton(true);
        actionBar.setBackButtonClickListener(backClickListener);
        actionBar.setBackTitle(getString(R.string.cancel));
        actionBar.setTitle(getString(R.string.record_audio));
        actionBar.setRightTextVisible(true, attachClickListener);
        // Attach stays disabled until the WAIT branch of onRecordToggled enables it, so nothing
        // can be attached before a recording or playback has been stopped.
        actionBar.setRightTextEnabled(false);
        actionBar.setRightText(getString(R.string.attach));
        actionBar.hideFakeSpace();

        getActionBar().setCustomView(actionBar);
    }

    private void bindViews() {
        recordButton = (Button) findViewById(R.id.btn_record);
        recordButton.setOnClickListener(recordClickListener);

        messageText = (TextView) findViewById(R.id.txt_message);

        chronometer = (Chronometer) findViewById(R.id.chronometer);
        // The "recording" prefix put in the format here is the exact text the WAIT branch later
        // swaps for "recorded", so the two must match for the label to change.
        chronometer.setFormat(getString(R.string.recording) + " %s");

        countdownChronometer = (CountdownChronometer) findViewById(R.id.chronometer_countdown);
        countdownChronometer.setOnChronometerTickListener(tickListener);
    }

    /**
     * Releases any earlier recorder first so that only one instance is held. MediaRecorder
     * requires the source to be set before the output format, and the format before the encoder.
     * If prepare or start throws, a toast is shown and false is returned. The unstarted recorder
     * stays in the field until the next stopRecording or startRecording releases it.
     */
    private boolean startRecording(File file) {
        boolean success = false;
        if (recorder != null) {
            recorder.release();
        }

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            success = true;
        } catch (Exception e) {
            Toast.makeText(this, R.string.record_failed, Toast.LENGTH_SHORT).show();
        }

        return success;
    }

    /**
     * Does nothing when no recorder is held, so the calls from both onPause and onDestroy are
     * harmless after the first one.
     */
    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no audio data was captured yet.
            }
            recorder.release();
            recorder = null;
        }
    }

    private View.OnClickListener recordClickListener = new RecordButtonClickListener(this);

    /**
     * Performs the action for the current state. It updates the chronometer, the button background
     * and the hint text together, so the screen always shows the next action available.
     */
    final void onRecordToggled() {
        if (state == RecordState.RECORD) { // record

            boolean success = startRecording(outputFile);
            if (success) {
                chronometer.setVisibility(View.VISIBLE);
                chronometer.setBase(SystemClock.elapsedRealtime());//reset counter to 0
                chronometer.start();
                recordButton.setBackgroundResource(R.drawable.btn_stop_toggle);
                messageText.setText(R.string.tap_to_stop);
            } else {
                // back to begin
                state = RecordState.BEGIN;
            }
        } else if (state == RecordState.WAIT) { // stop
            actionBar.setRightTextEnabled(true);

            // Both recorder and player are stopped because WAIT can follow either a recording or a
            // playback.
            stopRecording();
            stopPlaying();

            // Example: the chronometer base was set at 10,000 ms of elapsed realtime and stop
            // happens at 17,500. elapsedMillis becomes 7,500, and later playbacks take the else
            // branch, which only hides the countdown.
            if (elapsedMillis == 0) {
                // this means we have just recorded
                elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
                chronometer.stop();
                String time = chronometer.getText().toString();
                time = time.replace(getString(R.string.recording), getString(R.string.recorded));
                chronometer.setText(time);
            } else {
                countdownChronometer.stop();
                countdownChronometer.setVisibility(View.GONE);
                chronometer.setVisibility(View.VISIBLE);
            }
            recordButton.setBackgroundResource(R.drawable.btn_listen_toggle);
            messageText.setText(R.string.tap_to_listen);
        } else if (state == RecordState.PLAY) { // play
            boolean success = playFile(outputFile);
            if (success) {
                chronometer.setVisibility(View.GONE);
                countdownChronometer.setVisibility(View.VISIBLE);
                countdownChronometer.setFormat(getString(R.string.playing) + " %s");
                // The base is set to the wall-clock moment the clip should finish, now plus the
                // recorded length (for example now + 7,500 ms). It uses System.currentTimeMillis,
                // while the recording chronometer uses elapsedRealtime.
                countdownChronometer.setBase(System.currentTimeMillis() + elapsedMillis);
                countdownChronometer.start();
                recordButton.setBackgroundResource(R.drawable.btn_stop_toggle);
                messageText.setText(R.string.tap_to_stop);
            } else {
                state = RecordState.WAIT;
            }
        }
    }

    private Chronometer.OnChronometerTickListener tickListener = new PlaybackTickListener(this);

    private View.OnClickListener backClickListener = new CancelRecordingClickListener(this);

    private View.OnClickListener attachClickListener = new AttachAudioClickListener(this);
}
