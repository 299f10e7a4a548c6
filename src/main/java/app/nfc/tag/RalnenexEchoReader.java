/*
 * Reads an insulin pen's dose history over NFC through the shared NovoSdk reader and converts it
 * into a MeasureResult2 held in a field. read checks the reference number, attaches the listener
 * and result to the SDK, and reads the tag. It then passes the RalneNex object to parseResult.
 * parseResult adds the dose shown at read time, then the history, stopping at the first error
 * record, and maps the read status to status 4 or to an error code through errorForStatus.
 * lastDate carries a timestamp from record to record, so an error record can be stamped relative
 * to the dose before it.
 */
package app.nfc.tag;

import android.content.Context;
import android.nfc.Tag;

import app.health.MeasureResult2;
import app.health.Measurement;
import app.health.ResultCallback;
import app.health.TagInfo;
import app.nfc.pen.NovoSdk;
import pensdk.NfcReader;
import pensdk.ReadRecord;
import pensdk.ReaderBatch;
import pensdk.ReaderOptions;
import app.res.StringResources;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import meter.protocol.HexUtil;
import ralnenex.RalneNex;

/**
 * Reads a RalneNex Echo Plus through NovoSdk and converts its dose history into one MeasureResult2
 * that is reused across calls.
 */
public class RalnenexEchoReader {

    MeasureResult2 result = new MeasureResult2();
    HexUtil log = new HexUtil();
    final String deviceName = "Ralnenex Echo Plus";

    /**
     * Read outcome kept locally in parseResult; errorForStatus maps each value other than normal
     * to an error code.
     */
    public enum ReadStatus2 {
        normal, inProcess, deviceError, recoverableError, signalWeak
    }
    Date scanTime;
    /**
     * Upper bound for one dose; a larger value, or NaN, is stored as 0.
     */
    final float maxDoseUnits = 300.0f;
    NfcReader reader = null;

    /**
     * ノボペンの最終取得レコードの日時
     */
    Date lastDate;


    Context context;

    public RalnenexEchoReader(Context context) {
        this.context = context;
        // Fixed reference code for this pen; read accepts only this value or 0.
        result.high = 44140103;
        result.deviceType = Measurement.DeviceKind.INSULIN;
        result.low = 8;
        // scanTime is taken once, here, so the note and the fallback lastDate stay the same for
        // every read on this instance.
        scanTime = new GregorianCalendar().getTime();
        result.note = formatDate(scanTime);
    }

    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public MeasureResult2 read(TagInfo data, ResultCallback listener) {

        ReadStatus2 readOk = ReadStatus2.normal;

        // 読み取り
        Tag poll_tag = data.tag;
        byte[] atqb = poll_tag.getId();
        if (data.retries != 0 && data.retries != result.high) return wrongReferenceError();

        // NovoSdk hands out a shared reader, and the listener and this instance's result are
        // attached to it before the tag is read.
        reader = NovoSdk.getInstance(context);
        reader.setListeners(listener, result);
        // タグ読み込み
        try { Thread.sleep(200); } catch (InterruptedException e) { e.printStackTrace(); }
        // A null result from readTag makes parseResult report a weak signal, while a result of
        // another type fails this cast.
        RalneNex ralneNex = (RalneNex) reader.readTag(poll_tag, ReaderOptions.create());
        MeasureResult2 result = parseResult(ralneNex);
        return result;
    }

    MeasureResult2 wrongReferenceError() {
        return setError(136, context.getString(StringResources.sdk_nfc_wrong_reference_number));
    }
    MeasureResult2 setError(int code, String message) {
        result.status = 5;
        result.code = code;
        result.message = message;
        return result;
    }
    /**
     * inProcess gives 139, deviceError 140 and recoverableError 141; anything else, including
     * signalWeak, gives 138.
     */
    MeasureResult2 errorForStatus(ReadStatus2 status) {
        if (status == ReadStatus2.inProcess) {
            return setError(139, context.getString(StringResources.nfc_ralnenex_inprocess));
        }
        if (status == ReadStatus2.deviceError) {
            return setError(140, context.getString(StringResources.nfc_ralnenex_device_error));
        }
        if (status == ReadStatus2.recoverableError) {
            return setError(141, context.getString(StringResources.nfc_ralnenex_recoverable_error));
        }
        return setError(138, context.getString(StringResources.nfc_scan_sync_interrupted));
    }

    /**
     * ノボペンから読み込んだ結果を変換
     *
     * @param ralneNex ノボペンのデータ
     * @return 変換した結果
     */
    public MeasureResult2 parseResult(RalneNex ralneNex) {
        // This local result is the read status and shadows the field, so the MeasureResult2 is
        // reached as this.result.
        ReadStatus2 result = ReadStatus2.normal;
        if (ralneNex != null) {
            // 投与データ
            ReaderBatch batch = ralneNex.getDoseLog();
            // 一応更新しておく
            lastDate = scanTime;
            // 読み取り時に表示中の投与データ
            ReadRecord lastRecord = ralneNex.getLastDose();
            // The dose shown at read time is added first with value -1.0f. Its in-progress and
            // error flags set the read status.
            if (lastRecord != null) {
                if (lastRecord.getStatusFlags().contains(ReadRecord.StatusFlag.ST_DOSE_IN_PROGRESS)) {
                    log.debug(deviceName, "in Process.");
                    result = ReadStatus2.inProcess;
                } else if(lastRecord.getStatusFlags().contains(ReadRecord.StatusFlag.ST_UNRECOVERABLE_ERR) ||
                        lastRecord.getStatusFlags().contains(ReadRecord.StatusFlag.ST_EXP_END_OF_LIFE)){
                    log.debug(deviceName, "device error.errStatus=" + lastRecord.getPenStatus());
                    result = ReadStatus2.deviceError;
                }
                // lastDate becomes the shown dose's time, which is used if the first history
                // record turns out to be an error.
                lastDate = lastRecord.getDoseTime();
                Measurement record = new Measurement(formatDate(lastDate), -1.0f, 0, lastRecord.getPenStatus(), lastRecord.getStatusReporter(), lastRecord.getSecondsSinceStart());
                // 配列に格納
                this.result.records.add(record);
            }
            // 続いて履歴を追加
            int c = 0;
            for (ReadRecord dose : batch.getDoses()) {

                log.debug(deviceName, formatDate(dose.getDoseTime()) + "," + dose.getUnits() + " , PenStatus:" + dose.getPenStatus() + ",Reporter:" + dose.getStatusReporter() + "timeStamp:" + dose.getSecondsSinceStart());

                // A history record carrying the end-of-life warning sets limit to 3, but the loop
                // keeps going.
                if (dose.getStatusFlags().contains(ReadRecord.StatusFlag.ST_WARNING_EOL)) {
                    this.result.limit = 3;
                    log.debug(deviceName, "low battery");
                }
                // 投与データ
                // コースが終了した場合のみ投与量を採用する
                float param = 0;
                // Units count only when the course-complete flag is set; otherwise the record is
                // stored with 0.
                if (dose.getReporterFlags().contains(ReadRecord.FlagType.MEDICATION_COURSE_COMPLETE)) {
                    param = dose.getUnits();
                    if (Float.isNaN(param) || param > maxDoseUnits) {
                        // 範囲外の値は0とする
                        param = 0;
                    }
                }
                // A pen status with bit 0x100 or 0x008 set ends the history: one record with value
                // 0 is added and the loop breaks.
                if ((dose.getPenStatus() & 0x108) > 0) {
                    // Error finish
                    if (c > 0) {
                        // After at least one good history record, the error record is stamped one
                        // second before that record, so a dose at 12:00:05 gives 12:00:04.
                        // Otherwise it keeps the shown dose's time, or scanTime if there was no
                        // shown dose.
                        GregorianCalendar cal = new GregorianCalendar();
                        cal.setTime(lastDate);
                        cal.add(Calendar.SECOND, -1);
                        lastDate = cal.getTime();
                    }
                    // レコードを追加して終了
                    Measurement record = new Measurement(formatDate(lastDate), 0, 0, dose.getPenStatus(), dose.getStatusReporter(), dose.getSecondsSinceStart());
                    this.result.records.add(record);
                    // counts["insulin"] takes the seconds-since-start of the first history record
                    // only, whether that record is an error or a dose.
                    if (c == 0) this.result.counts.put("insulin", dose.getSecondsSinceStart());

                    break;
                }
                lastDate = dose.getDoseTime();
                // 新しいレコードを作成して追加
                Measurement record = new Measurement(formatDate(lastDate), param, 0, dose.getPenStatus(), dose.getStatusReporter(), dose.getSecondsSinceStart());
                this.result.records.add(record);
                if (c == 0) this.result.counts.put("insulin", dose.getSecondsSinceStart());
                c++;
            }
        } else {
            // 読み取り失敗
            result = ReadStatus2.signalWeak;
        }
        // エラーを判別
        if (result == ReadStatus2.normal) {
            // Records are kept even when the status is an error, because errorForStatus only sets
            // status 5, a code and a message on this.result.
            log.debug(deviceName, "--- success ---");
            this.result.status = 4;
        } else {
            errorForStatus(result);
        }
        return this.result;
    }

}
