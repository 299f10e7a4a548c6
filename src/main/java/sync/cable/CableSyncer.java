/*
 * Calibrates an audio-cable link: after confirming a wired headset and forcing the music stream to
 * maximum, it plays probe commands through AudioSender while a recorder thread feeds microphone
 * samples to four SignalDecoder instances. Decoded frames arrive on responseHandler, which tallies
 * hits per decoder and per send pattern. syncTask waits, then sweeps the sender's chunk length
 * from 27 to 43 for each of two send patterns. pickResult chooses a decoder and pattern, saves
 * them to shared preferences and broadcasts them. Control runs start(), volumeCheckTask, syncTask,
 * then stop(); unplugging the headset also calls stop().
 */
package sync.cable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import app.res.StringResources;
import audio.sync.AudioSender;
import audio.sync.SignalDecoder;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class CableSyncer {

    private HexUtil logger = new HexUtil();
    private AudioManager audioManager;
    private Handler responseHandler;

    Context context;

    final byte nullByte = 0;
    final char ackChar = 6;
    final char backspaceChar = 8;
    final byte ackByte = 6;
    final byte endByte = 7;

    final char resetChar = 0x98;

    final char pendingChars[] = new char[]{};

    /**
     * Per-send-pattern tallies (index 0 or 1) of frames whose byte 7 is 8: hit count, sum of chunk
     * lengths at hit time, and the first and last such length; start() reallocates them.
     */
    int[] counts, sums, firstSamples, lastSamples;

    /**
     * Volume re-check budget: starting at 15, volumeCheckTask retries 15 times 2 s apart and
     * reports the error on the 16th failing check.
     */
    int retriesLeft;
    /**
     * Music-stream volume captured before forcing maximum; restoreVolume writes it back.
     */
    int savedVolume;
    boolean headsetUnplugged;
    HeadsetReceiver headsetReceiver;

    /**
     * patternCount counts send patterns begun, patternIndex picks the tally slot hits go to,
     * bitsTarget is the top chunk length, invertBits the length each pattern restarts from,
     * patternLimit how many patterns are tried, and waitTicks the 500 ms ticks syncTask has
     * waited.
     */
    int patternCount, patternIndex, bitsTarget, invertBits, patternLimit, waitTicks;
    /**
     * Hits per decoder, indexed by message what minus one, so what must lie in 1 to maxPatterns.
     */
    int[] resultCounts;
    final int maxPatterns = 4;

    int bestLevelA, bestLevelB, bestLevelC;
    protected Recorder recorder;

    protected AudioSender cableSession;
    protected Handler syncHandler;
    protected Handler volumeHandler;

    /**
     * Handlers made with the no-argument constructor bind to the calling thread's Looper, so the
     * constructing thread must have one, and every timed task and decoded frame is handled there.
     */
    public CableSyncer(Context context) {
        this.context = context;
        recorder = new Recorder();
        cableSession = new AudioSender();
        syncHandler = new Handler();
        volumeHandler = new Handler();
        headsetUnplugged = false;
        headsetReceiver = null;
        bestLevelA = bestLevelB = bestLevelC = 255;
        resultCounts = new int[maxPatterns];

        retriesLeft = 15;
        patternCount = 0;
        bitsTarget = 43;
        invertBits = 26;
        patternLimit = 2;
        waitTicks = 0;
    }

    /**
     * Owns microphone capture; each decoder is bound to a different phone pattern and all four
     * share the handler given to setHandler.
     */
    private class Recorder {

        private int bufferSize;
        private boolean recording;
        private Handler handler;

        AudioRecord audioRecord;
        RecordThread recordThread;

        SignalDecoder pattern1 = new SignalDecoder(1);
        SignalDecoder pattern2 = new SignalDecoder(2);
        SignalDecoder pattern3 = new SignalDecoder(3);
        SignalDecoder pattern4 = new SignalDecoder(4);

        public Recorder() {
            // Minimum buffer in bytes for 44.1 kHz mono 16-bit; the read buffer holds half that
            // many shorts, which is the same byte count.
            bufferSize = AudioRecord.getMinBufferSize(
                    44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
            );
            recording = false;

            pattern1.pattern = MeterState.PatternId.PHONE_PATTERN_01;
            pattern1.applyPattern();

            pattern2.pattern = MeterState.PatternId.PHONE_PATTERN_02;
            pattern2.applyPattern();

            pattern3.pattern = MeterState.PatternId.PHONE_PATTERN_03;
            pattern3.applyPattern();

            pattern4.pattern = MeterState.PatternId.PHONE_PATTERN_04;
            pattern4.applyPattern();
        }

        public void setHandler(Handler h) {
            pattern1.handler = pattern2.handler = pattern3.handler = pattern4.handler = handler = h;
        }

        /**
         * Resets every decoder before a new thread; recording only turns true inside the thread,
         * so the guard only covers calls made after the thread is running.
         */
        public void start() {
            if (recording)
                return;
            recordThread = new RecordThread();
            pattern1.reset();
            pattern2.reset();
            pattern3.reset();
            pattern4.reset();
            recordThread.start();
        }

        /**
         * Only clears the flag; the loop finishes its current read, then the thread stops and
         * releases the AudioRecord.
         */
        public void stop() {
            recording = false;
        }

        // Reads microphone samples and feeds them to all four pattern decoders
        class RecordThread extends Thread {
            short[] buffer = new short[bufferSize / 2];

            @Override
            public void run() {
                Recorder self = Recorder.this;
                self.recording = true;
                self.audioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        self.bufferSize
                );
                // On failed initialization a what-5 message with no payload is sent, which
                // responseHandler discards because its buffer is null.
                if (self.audioRecord.getState() != self.audioRecord.STATE_INITIALIZED) {
                    self.handler.sendMessage(Recorder.this.handler.obtainMessage(5, null));
                    self.audioRecord.release();
                    return;
                }
                try {
                    self.audioRecord.startRecording();
                    // The do-while gives at least one read, and all four decoders see the same
                    // samples in the same order.
                    do {
                        // read returns the number of shorts read or a negative error code, passed
                        // to the decoders unchanged.
                        int bytesRead = self.audioRecord.read(buffer, 0, self.bufferSize / 2);
                        pattern1.decode(buffer, bytesRead);
                        pattern2.decode(buffer, bytesRead);
                        pattern3.decode(buffer, bytesRead);
                        pattern4.decode(buffer, bytesRead);
                    } while (self.recording);
                } catch (Exception ex) {
                    self.handler.sendMessage(Recorder.this.handler.obtainMessage(5, null));
                    ex.printStackTrace();
                    return;
                }
                self.audioRecord.stop();
                self.audioRecord.release();
            }
        };
    }

    final Runnable volumeCheckTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy so retries never stack.
            volumeHandler.removeCallbacks(volumeCheckTask);
            if (!getAudioManager(CableSyncer.this).isWiredHeadsetOn()) {
                sendText(5, 163, context.getString(StringResources.sdk_cable_not_connected_text));
                return;
            }
            savedVolume = getAudioManager(CableSyncer.this).getStreamVolume(AudioManager.STREAM_MUSIC);
            getAudioManager(CableSyncer.this).setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    getAudioManager(CableSyncer.this).getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_PLAY_SOUND
            );
            // If the setting did not take, the task reposts itself every 2 s until the stream
            // reaches maximum or retriesLeft runs out.
            if (getAudioManager(CableSyncer.this).getStreamVolume(AudioManager.STREAM_MUSIC) <
                    getAudioManager(CableSyncer.this).getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            ) {
                if (retriesLeft-- == 0) {
                    sendText(5, 166, context.getString(StringResources.sdk_volume_detect_error));
                    return;
                }
                getLogger(CableSyncer.this).warn("Control", "Volume setting fail : " + retriesLeft);
                getAudioManager(CableSyncer.this).setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        getAudioManager(CableSyncer.this).getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.FLAG_PLAY_SOUND
                );
                volumeHandler.postDelayed(volumeCheckTask, 2000);
                return;
            }
            // stop() nulls both, so a start on a stopped instance ends here with a not-connected
            // report.
            if (cableSession == null || recorder == null) {
                sendText(5, 164, context.getString(StringResources.sdk_cable_not_connected_text));
                return;
            }
            cableSession.setPattern(MeterState.PatternId.PHONE_PATTERN_01);
            recorder.setHandler(getMessageHandler(CableSyncer.this));
            recorder.start();
            cableSession.start();
            patternCount = 0;
            // Starting at bitsTarget means syncTask's first pass does no sweep and goes straight
            // to choosing the first send pattern.
            cableSession.chunkSize = bitsTarget;
            syncHandler.postDelayed(syncTask, 500);
        }
    };

    /**
     * Forwarders that let the anonymous and inner classes reach private members.
     */
    static Handler getMessageHandler(CableSyncer syncer) {
        return syncer.responseHandler;
    }

    static AudioManager getAudioManager(CableSyncer syncer) {
        return syncer.audioManager;
    }

    static HexUtil getLogger(CableSyncer syncer) {
        return syncer.logger;
    }

    {
        // Created in an instance initializer, which runs before the constructor body, on the
        // constructing thread's Looper.
        responseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int what = msg.what;
                byte[] buffer = (byte[]) msg.obj;
                // Frames count only with at least 8 bytes and a zero low nibble in byte 0; once
                // the headset is unplugged every frame is ignored.
                if (
                        headsetUnplugged ||
                                buffer == null ||
                                buffer.length < 8 ||
                                (buffer[0] & 0xf) != 0
                ) {
                    return;
                }
                // endByte is used as an index here: byte 7 selects the frame kind.
                switch (buffer[endByte]) {

                    case ackByte:
                        // Acknowledged frames count only toward the decoder choice; their text
                        // starts at byte 9 (offset 3 plus 6).
                        sendText(7, 0xc3, what + decodePayload(CableSyncer.this, buffer, 3));
                        ++resultCounts[what - 1];
                        break;

                    // Kind-8 frames also credit the send pattern now playing with the current
                    // chunk length; their text starts at byte 8.
                    case 8:
                        ++counts[patternIndex];
                        // Zero means no length has been recorded yet for this pattern.
                        if (firstSamples[patternIndex] == 0)
                            firstSamples[patternIndex] = cableSession.chunkSize;
                        // Example: hits at lengths 30, 31 and 32 on pattern 0 leave counts 3, sums
                        // 93 and lastSamples 32.
                        sums[patternIndex] += lastSamples[patternIndex] = cableSession.chunkSize;
                        sendText(7, 0xc3, what + " : " + decodePayload(CableSyncer.this, buffer, 2));
                        ++resultCounts[what - 1];
                        break;
                }
            }
        };
    }

    // Steps the bit length up to bitsTarget, then tries each pattern, then reports the best result
    final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once the sender is no longer playing or stop() has cleared it.
            if (cableSession == null || !cableSession.playing) {
                syncHandler.removeCallbacks(syncTask);
                return;
            }

            // The first 20 runs only wait, roughly 10 s after the initial 500 ms delay, before any
            // sweep.
            if (waitTicks++ < 20) {
                syncHandler.postDelayed(syncTask, 500);
                return;
            }
            syncHandler.removeCallbacks(syncTask);

            // Compares, then increments: from 26 this probes lengths 27 through 43, 17 probes 1.2
            // s apart; at 43 the length becomes 44 and the next pattern is chosen.
            if (cableSession.chunkSize++ < bitsTarget) {
                getLogger(CableSyncer.this).log("SyncCable", "BitsLen:" + cableSession.chunkSize + " ValidData =");
                sendText(7, 0xc1, "BitsLen:" + cableSession.chunkSize);
                // pendingChars is empty, so each probe is a command with zero characters, then
                // marked pending.
                writeChunk(CableSyncer.this, 0, pendingChars);
                syncHandler.postDelayed(syncTask, 1200);
                return;
            }
            // With patternLimit 2 only the normal and inverted send patterns run, so patternIndex
            // stays 0 or 1, matching the two-slot tally arrays.
            if (patternCount < patternLimit) {
                getLogger(CableSyncer.this).log("SyncCable", "------------- >pattern = " + patternCount);
                patternIndex = patternCount;
                switch (patternIndex) {
                    case 0: {
                        sendText(0x07, 0xc3, "---> pattern : normal <---");
                        cableSession.setPattern(MeterState.PatternId.PHONE_PATTERN_01);
                        break;
                    }
                    case 1: {
                        sendText(0x07, 0xc3, "---> pattern : Invert <---");
                        cableSession.setPattern(MeterState.PatternId.PHONE_PATTERN_02);
                        break;
                    }
                }
                // Each new pattern restarts the sweep from invertBits.
                cableSession.chunkSize = invertBits;
                patternCount++;
                syncHandler.postDelayed(syncTask, 100);
                return;
            }
            // null means no kind-8 frame arrived at all; in either case the session then ends.
            PatternStep step = fetchResult(CableSyncer.this);
            if (step == null) sendStatus(0x07, 0xd1);
            else sendResult(0x07, 0xd0, step.msg, step.cmd, step.startBit);
            syncHandler.removeCallbacks(syncTask);
            stop();
        }
    };

    static PatternStep fetchResult(CableSyncer syncer) {
        return syncer.pickResult();
    }

    static void writeChunk(CableSyncer syncer, int action, char[] chars) {
        syncer.writeToCable(action, chars);
    }

    // Picks the most frequently answering decoder and the pattern with more hits, averaging its bit length
    private PatternStep pickResult() {
        int i, cmd = 0, msg = 0;
        // Strict comparison keeps the lowest index on ties; msg is the zero-based decoder index,
        // that is message what minus one.
        for (i = 1; i < maxPatterns; i++)
            if (resultCounts[msg] < resultCounts[i])
                msg = i;

        // Checked before dividing, and each branch divides by a count that is then nonzero.
        if (counts[0] == 0 && counts[1] == 0) return null;
        int bit;
        // Ties go to pattern 1. Example: counts {3, 1} and sums {105, 40} give bit 35 and cmd 0;
        // the average is truncated.
        if (counts[0] > counts[1])
            bit = sums[0] / counts[0];
        else {
            bit = sums[1] / counts[1];
            cmd = 1;
        }
        PatternStep step = new PatternStep(msg, cmd, bit);
        // commit writes synchronously, before the caller broadcasts the result.
        saveSettings(msg, cmd, bit);
        return step;
    }

    private void writeToCable(int action, char[] chars) {
        cableSession.sendCommand(action, chars, chars.length);
        cableSession.pending = true;
    }

    static String decodePayload(CableSyncer syncer, byte[] buffer, int offset) {
        return syncer.decodeString(buffer, offset);
    }

    /**
     * Called only from stop() when the headset receiver was registered, which happens after
     * audioManager is set in start().
     */
    private void restoreVolume() {
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, savedVolume,
                AudioManager.FLAG_PLAY_SOUND
        );
    }

    private void saveSettings(int msg, int cmd, int startBit) {
        context.getSharedPreferences("com.Health2Sync.SDK.Parameter", Context.MODE_PRIVATE)
                .edit().putInt("getMsg", msg)
                .putInt("sendCmd", cmd).putInt("startbit", startBit)
                .commit();
    }

    private String decodeString(byte[] buffer, int offset) {
        // Skips offset + 6 header bytes and decodes the rest as UTF-8; null comes back only if the
        // charset lookup fails, and Java always supports UTF-8.
        byte[] copy = Arrays.copyOfRange(buffer, offset + 6, buffer.length);
        String text = null;
        try {
            text = new String(copy, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // HEADSET_PLUG reports state 0 on unplug; an intent without the extra is ignored.
            if (intent.hasExtra("state") && intent.getIntExtra("state", 0) == 0) {
                headsetUnplugged = true;
                sendText(5, 163, CableSyncer.this.context.getString(StringResources.sdk_cable_not_connected_text));
                stop();
            }
        }
    }

    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        ContextCompat.registerReceiver(context, headsetReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * All three broadcasts share one action and SYNCMODE 0 and reach only receivers holding the
     * permission from MeterState; this one carries just command and param.
     */
    protected void sendStatus(int command, int param) {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", param);
        intent.putExtra("SYNCMODE", 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    /**
     * Carries the decoder index, send pattern and averaged bit length under the same keys
     * saveSettings stores.
     */
    protected void sendResult(int command, int param, int getMsg, int sendCmd, int startbit) {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", param);
        intent.putExtra("getMsg", getMsg);
        intent.putExtra("sendCmd", sendCmd);
        intent.putExtra("startbit", startbit);
        intent.putExtra("SYNCMODE", 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    protected void sendText(int command, int param, String msg) {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", param);
        intent.putExtra("MSG_STRING", msg);
        intent.putExtra("SYNCMODE", 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    public void start() {
        // Fresh tallies for every start.
        resultCounts = new int[maxPatterns];
        counts = new int[2];
        sums = new int[2];
        firstSamples = new int[2];
        lastSamples = new int[2];

        registerHeadsetReceiver();
        sendText(0x07, 0xc3, "Brand=[" + Build.BRAND + "]," +
                "Model=[" + Build.MODEL + "]");
        audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        // Volume is forced here and verified 100 ms later by volumeCheckTask, which then starts
        // recording and sending.
        if (audioManager.isWiredHeadsetOn()) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_PLAY_SOUND
            );
            volumeHandler.postDelayed(volumeCheckTask, 100);
            return;
        }
        logger.log("AutoDetect", "Headset no detect, cable not exist");
        sendText(0x05, 0xa3, context.getString(StringResources.sdk_cable_not_connected_text));
    }

    /**
     * Each part is checked and nulled, so calls after the first, from the headset receiver or
     * syncTask, do nothing; volume is restored only if the receiver was registered.
     */
    public void stop() {
        if (headsetReceiver != null) {
            try {
                context.unregisterReceiver(headsetReceiver);
            } catch (IllegalArgumentException e) {
                logger.error("unregisterReceiver(headsetPlugReceiver) error");
            }
            headsetReceiver = null;
            restoreVolume();
        }
        if (recorder != null) {
            recorder.stop();
            // With these nulled this instance cannot run another session; volumeCheckTask reports
            // not-connected instead.
            recorder = null;
        }
        if (cableSession != null) {
            cableSession.stop();
            cableSession = null;
        }
    }

}
