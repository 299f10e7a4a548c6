/*
 * Runs one NFC tag read off the main thread. The background step sorts the tag by its first
 * matching technology, hands it to a device reader chosen by its id, and stores the reader's
 * MeasureResult2. On success, onPostExecute attaches the log and passes the result to the
 * callback. Unknown tags and a missing callback go through reportError, which cancels the task so
 * that onCancelled delivers the error instead. setCallback must be called before execute, because
 * the background step checks the callback and passes it to the readers.
 */
package app.health;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.NfcF;
import android.os.AsyncTask;
import android.os.Vibrator;

import java.util.Arrays;

import app.nfc.tag.ArkrayGt1840Reader;
import app.nfc.tag.BloodPressureDriver;
import app.nfc.tag.BodyCompositionReader;
import app.nfc.tag.GlucoseDriver;
import app.nfc.tag.RalnenexEchoReader;
import app.res.StringResources;
import meter.protocol.HexUtil;

public class NfcTask extends AsyncTask<TagInfo, MeasureResult2, byte[]> {
    private final String TAG = "NFCTask";
    private final Context context;
    protected HexUtil logger = new HexUtil();
    /**
     * Shared between the background step and the main-thread callbacks; readers replace it
     * outright, and reportError creates it if it is still null.
     */
    MeasureResult2 result = null;
    ResultCallback callback = null;
    /**
     * Compared against the whole tag id, so an id of any other length never matches.
     */
    public static final byte[] felicaIdA = {0x03, (byte) 0xFE, 0, 0x11, 0, 0, 0, 0};
    public static final byte[] felicaIdB = {0x03, (byte) 0xFE, 0, 0x11, 0, 0, 0, 5};
    public static final byte[] felicaIdC = {0x03, (byte) 0xFE, 0, 0x11, 0, 0, 0, 6};
    public static final byte[] arkrayPrefix = {0x02, (byte) 0xFE, 0x41, 0x70};
    public static final byte[] signature = {0x00, 0x00, (byte) 0xBE, (byte) 0xDD};
    public static final byte[] ralneNexPrefix = {0x3F, 0x10, 0x00};

    public NfcTask(final Context context) {
        this.context = context;
    }

    /**
     * Marks result as failed, takes a snapshot of the log and cancels; the background step must
     * return right after, as every caller here does.
     */
    private void reportError(int code, String message) {
        if (this.result == null) {
            this.result = new MeasureResult2();
        }
        this.result.status = 5;
        this.result.code = code;
        this.result.message = message;
        this.result.data = logger.getLog();
        // After cancellation, AsyncTask calls onCancelled instead of onPostExecute, which is how
        // the error result reaches the callback.
        this.cancel(true);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected byte[] doInBackground(TagInfo... tags) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        logger.startLog();
        TagInfo tagInfo = tags[0];
        Tag tag = tagInfo.tag;
        byte[] id = tag.getId();
        logger.log(TAG, "Get NFC id:" + HexUtil.toHex(id));
        TagType type = TagType.notSupport;
        String[] techList = tag.getTechList();
        // Only the first NfcF, NfcB or NfcA entry in the tag's own list decides the type, so a tag
        // that lists NfcA before NfcF is read as NfcA.
        for (String tech : techList) {
            logger.log(TAG, "TechList:" + tech);
            if (tech.equals(NfcF.class.getName())) {
                type = TagType.Felica;
                break;
            }
            if (tech.equals("android.nfc.tech.NfcB")) {
                type = TagType.NfcB;
                break;
            }
            if (tech.equals("android.nfc.tech.NfcA")) {
                type = TagType.NfcA;
                break;
            }
        }
        // Checked after the id and tech list are logged, so the snapshot taken by reportError
        // still contains them.
        if (callback == null) {
            this.reportError(0, "no set callback");
            return null;
        }
        logger.log(TAG, "(NFC uid)->[" + HexUtil.toHex(id) + "]");
        if (type == TagType.NfcB) {
            logger.log(TAG, "Arkray GT1840(Type B)");
            ArkrayGt1840Reader reader = new ArkrayGt1840Reader(this.context, this.callback);
            this.result = reader.read(tagInfo);
            return null;
        }
        if (type == TagType.Felica) {
            if (Arrays.equals(id, felicaIdA)) {
                GlucoseDriver driver = new GlucoseDriver(this.context, this.callback);
                this.result = driver.readRecords(tagInfo);
                return null;
            }
            if (Arrays.equals(id, felicaIdB)) {
                BloodPressureDriver driver = new BloodPressureDriver(this.context, this.callback);
                this.result = driver.readRecords(tagInfo);
                return null;
            }
            if (Arrays.equals(id, felicaIdC)) {
                BodyCompositionReader driver = new BodyCompositionReader(this.context, this.callback);
                this.result = driver.readRecords(tagInfo);
                return null;
            }
            // Ids that match none of the exact values fall back to this four-byte prefix test; a
            // match goes to the same reader as a Type B tag.
            byte[] key = Arrays.copyOf(id, 4);
            if (Arrays.equals(key, arkrayPrefix)) {
                ArkrayGt1840Reader reader = new ArkrayGt1840Reader(this.context, this.callback);
                logger.log(TAG, "Arkray GT1840(felica)");
                this.result = reader.read(tagInfo);
                return null;
            }
            // Error code 135 with the not-supported message; the same pair is used for unknown
            // NfcA prefixes and for tags with no recognised technology.
            this.reportError(135, context.getString(StringResources.sdk_nfc_scan_device_not_supported));
            return null;
        }
        if (type == TagType.NfcA) {
            byte[] key = Arrays.copyOf(id, 3);
            if (Arrays.equals(key, ralneNexPrefix)) {
                // RalneNex
                logger.log(TAG, "RalneNex");
                if (this.result == null) {
                    this.result = new MeasureResult2();
                }
                this.result.status = 1;
                RalnenexEchoReader reader = new RalnenexEchoReader(this.context);
                this.result = reader.read(tagInfo, this.callback);
                return null;
            }
            this.reportError(135, context.getString(StringResources.sdk_nfc_scan_device_not_supported));
            return null;
        }
        this.reportError(135, context.getString(StringResources.sdk_nfc_scan_device_not_supported));
        return null;
    }

    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        if (callback == null) {
            return;
        }
        // Replaces any data a reader set with this task's full log before the result is handed
        // over; logging stops only after the callback returns.
        this.result.data = logger.getLog();
        callback.onResult(this.result);
        logger.stopLog();
    }

    @Override
    protected void onProgressUpdate(MeasureResult2... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(result);
        }
        logger.stopLog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private enum TagType {
        NfcA,
        NfcB,
        Felica,
        notSupport
    }

}
