/*
 * Reads a glucose meter over NFC through ArkrayGt1840TagReader and collects everything into one
 * MeasureResult2 held in a field and returned by read. read wakes the tag and synchronises. It
 * parses a pipe-delimited header with parseHeader, which fixes the model code in result.high, and
 * then calls readRecordRange. readRecordRange pages through ASCII-hex record blocks and hands each
 * block to parseRecords. lastRecordSeqNo is kept between calls and refreshed from result.counts
 * after the listener callback, so a read only fetches records newer than the last one seen.
 * Nothing here clears result.records, so records from repeated reads on one instance accumulate.
 */
package app.nfc.tag;

import android.content.Context;
import android.nfc.Tag;

import app.health.MeasureResult2;
import app.health.Measurement;
import app.health.ResultCallback;
import app.health.TagInfo;
import units.UnitConverter;
import app.res.StringResources;
import meter.protocol.HexUtil;

public class ArkrayGt1840Reader {

	MeasureResult2 result = new MeasureResult2();
    HexUtil log = new HexUtil();
    final String deviceName = "ArkrayGT1840";
    ResultCallback listener = null;
    Context context;
    /**
     * -1 means there was no earlier read; readRecordRange then fetches every record up to the
     * newest sequence number.
     */
    int lastRecordSeqNo = -1;



    public ArkrayGt1840Reader(Context context, ResultCallback listner) {
        this.context = context;
    	// Default model code until parseHeader replaces it with the code matching the header's
    	// 1840A or 1840B prefix.
    	result.high = 81008002;
    	result.deviceType = Measurement.DeviceKind.GLUCOSE;
        result.low = 0;
        setListener(listner);
    }
    
    /*
	 *    数値を指定桁数の16進ASCII文字列に変換（足りない桁は'0'で埋める）
	 * 
	 */
	private byte[] padHex(int addr, int dataLen) throws Exception{

		// Integer.toString gives lowercase hex. The loop left-pads it with '0' (0x30), and when
		// the hex is longer than dataLen it keeps only the last dataLen digits. Example: 0x1a3
		// with dataLen 4 gives "01a3", and 0x12345 gives "2345".
		String hexStr = Integer.toString(addr, 16);
		byte[] addr_tmp = hexStr.getBytes("US-ASCII");
		byte[] ret = new byte[dataLen];

		for(int s = 0; s < dataLen; s++){
			if(addr_tmp.length < dataLen - s) ret[s] = 0x30;
			else ret[s] = addr_tmp[addr_tmp.length + s - dataLen];
		}

		return ret;
	}

	/**
	 * 最新のレコードが格納されているポインタを取得
	 */
	private int parseRecordIndex(byte[] resData){

        try {

            // Bytes 2..5 of a record are four ASCII hex digits, so "00ff" gives 255. A short array
            // or non-hex text lands in the catch and yields -1.
            byte[] buffer = {resData[2], resData[3], resData[4], resData[5]};

            String hexStr = new String(buffer,"UTF-8");

            String decStr = String.valueOf(Integer.parseInt(hexStr, 16));

            return Integer.parseInt(decStr);

        }catch (Exception e){}

        return -1;
    }

    private String readRecordIndexText(byte[] resData){

        try {

            // Same four characters as parseRecordIndex, returned as text, or an empty string on
            // failure.
            byte[] buffer = {resData[2], resData[3], resData[4], resData[5]};

            String hexStr = new String(buffer,"UTF-8");

            return  hexStr;

        }catch (Exception e){}

        return "";
    }

    /*
     * ヘッダーレコード解析
     *
     */
    private boolean parseHeader(byte[] record) {

        try{

            // The record is split on '|' using the platform default charset. Field 4 holds
            // '^'-separated header parts, and field 13 starts with yyyyMMddHHmm digits. Too few
            // fields throw, and the method then returns false.
            String header = new String(record).split("\\|")[4];//ヘッダーレコードを取得
            String datetime = new String(record).split("\\|")[13];

            String modelStr = header.split("\\^")[2].substring(0, 5);//型番
            String serialNo = header.split("\\^")[1].split("\\\\")[1];//シリアルNo取得
            // Header part 1 is split at a backslash: the battery text comes before it and the
            // serial number after it.
            result.battery = header.split("\\^")[1].split("\\\\")[0];//電池残量
            // Part 2 is split at a hyphen into operator and model. Without a hyphen, index 1 is
            // out of range, and the catch falls back to the first five characters and the rest.
            try{
                result.operator = header.split("\\^")[2].split("\\-")[0];
                result.model = header.split("\\^")[2].split("\\-")[1];

            }catch (Exception e)
            {
                //ハイフン変更前のパターン
                result.operator = header.split("\\^")[2].substring(0, 5);
                result.model = header.split("\\^")[2].substring(5);
            }

            // Only the 1840A and 1840B prefixes are accepted, and each selects its own
            // result.high. Any other prefix returns false, as does an operator shorter than five
            // characters, which throws. battery, operator and model stay set even then.
            if (result.operator.substring(0, 5).equals("1840A") == true) {
                result.high = 81008102;
            } else {
                if (result.operator.substring(0, 5).equals("1840B") == true) {
                    result.high = 81008002;
                } else {
                    return false;
                }

            }

            // The first twelve digits are read as year (four digits), month, day, hour and minute;
            // seconds are always written as 00.
            result.note = String.format("%04d-%02d-%02d %02d:%02d:00", Integer.parseInt(datetime.substring(0, 4)), Integer.parseInt(datetime.substring(4, 6)), Integer.parseInt(datetime.substring(6, 8)), Integer.parseInt(datetime.substring(8, 10)), Integer.parseInt(datetime.substring(10, 12)));


        }catch (Exception e)
        {
            return false;
        }

        return true;
    }

    /*
     * 血糖値レコード解析
     *
     */

    private boolean parseRecords(byte[] records){

        try{

            // A block holds at most six 32-byte records after a 2-byte prefix, so it needs 2 +
            // 6*32 = 194 bytes. A shorter array makes arraycopy throw at the first slot that runs
            // past its end. The method then returns false, and the slots already parsed stay in
            // result.records.
            final int maxDoseLen = 6; //レコード数上限
            final int recordLen = 32; //レコードのbyte数

            byte[] record = new byte[recordLen];

            for(int c = 0; c < maxDoseLen; c++) {

                System.arraycopy(records, recordLen * c + 2, record, 0, recordLen);//２バイト分オフセットをつけて血糖値レコード取得

                // A slot whose first byte is 0 is treated as empty.
                if(record[0] == 0x00)continue;

                log.debug(deviceName, "index=" + c);

                int idxRec = parseRecordIndex(record); // ポインタ位置を取得

                String idxText = readRecordIndexText(record);

                // Glucose is stored as two ASCII hex pairs, the low byte at 6..7 and the high byte
                // at 8..9. Example: "2C" and "01" give 0x2C + 0x01*0x100 = 300.
                byte[] bValueL = {record[6], record[7]};
                int bValueL_tmp = Integer.parseInt(new String(bValueL, "UTF-8"), 16);

                byte[] bValueH = {record[8], record[9]};
                int bValueH_tmp = Integer.parseInt(new String(bValueH, "UTF-8"), 16);
                if (bValueH_tmp > 0)bValueL_tmp = bValueL_tmp + bValueH_tmp * 0x100;

                float BG_value = UnitConverter.convert(bValueL_tmp, 0);

                // Each date field is two ASCII decimal digits, in the order minute, hour, day,
                // month and two-digit year; "20" is put in front of the year.
                byte[] dateMinBuffer = {record[10], record[11]};
                byte[] dateHourBuffer = {record[12], record[13]};
                byte[] dateDayBuffer = {record[14], record[15]};
                byte[] dateMonthBuffer = {record[16], record[17]};
                byte[] dateYearBuffer = {record[18], record[19]};
                byte[] statusBuffer = {record[20], record[21]};

                int dateMin = Integer.parseInt(new String(dateMinBuffer, "UTF-8"));//分
                int dateHour = Integer.parseInt(new String(dateHourBuffer, "UTF-8"));//時
                int dateDay = Integer.parseInt(new String(dateDayBuffer, "UTF-8"));//日
                int dateMonth = Integer.parseInt(new String(dateMonthBuffer, "UTF-8"));//月
                int dateYear = Integer.parseInt("20" + new String(dateYearBuffer, "UTF-8"));//年

                String timestamp = String.format("%04d-%02d-%02d %02d:%02d:00", dateYear, dateMonth, dateDay, dateHour, dateMin);

                int status = Integer.parseInt(new String(statusBuffer, "UTF-8"), 16);//ステータス（16進数で返ってくる）

                // The status is parsed as hex and rendered as eight binary digits, so 0x05 becomes
                // "00000101".
                String statusText = String.format("%08d", Integer.parseInt(Integer.toBinaryString(status)));//ステータスを２進数に変換

                // The index from bytes 2..5 becomes the measurement's last argument, or -1 if it
                // cannot be read.
                Measurement record_bg = new Measurement(timestamp, BG_value, 0, 0, idxRec);

                log.debug(deviceName, (timestamp + String.format("-BG[%2.1f md/dl]", BG_value)));

                result.records.add(record_bg);
            }
        }catch (Exception e)
        {
            return  false;
        }

        return true;
    }

    public MeasureResult2 read(TagInfo data ) {


        // 読み取り
        Tag poll_tag = data.tag;
        byte[] atqb = poll_tag.getId();
        // The reference number travels in data.retries. A value of 0 accepts either model;
        // otherwise it must be one of the two model codes. Once the header is parsed, it must also
        // equal the code the meter reported.
        int reference = data.retries;
        if(!((reference == 0x00) || (reference == 81008002) || (reference == 81008102))) return wrongReferenceError();

        ArkrayGt1840TagReader reader = new ArkrayGt1840TagReader(context, poll_tag);
        
        // エラー判定
        boolean syncError = false;
        boolean scanError = false;

        try {
            // A failure here is only logged; the state check that follows decides whether the
            // session goes on.
            reader.setAddress(0, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            //まず、同期する
            if (reader.verifyState(5)) {
                reader.sendMode(6);  //コマンド送信
                // A header that cannot be parsed, or that names an unknown model, is reported as a
                // wrong reference number rather than as a sync error.
                if (!parseHeader(reader.readConfig())) {
                    return wrongReferenceError();
                }
                if((data.retries != 0x00) && (data.retries != result.high)) return wrongReferenceError();
                //コールバック通知
                if(listener != null){
                    // The listener receives the result with status 2 and the header fields before
                    // any record is read. Whatever it leaves in counts under "bg" becomes the
                    // starting sequence number.
                    result.status = 2;
                    listener.onError(result);

                    if (result.counts.get("bg") != null) {
                        lastRecordSeqNo = result.counts.get("bg");
                        log.debug(deviceName, "set lastRecordSeqNo = " + lastRecordSeqNo);
                    }
                }


                //コマンドを送り、血糖値読み取り
                try {
                    // Each mode command must be answered by the expected state, 4 and then 6,
                    // before records are read. Any other state, or an exception, marks a scan
                    // error.
                    reader.sendMode(0x92);
                    if (reader.verifyState(4)) {
                        reader.sendMode(0x05);
                        if (reader.verifyState(6)) {
                            int last_record = readRecordRange(lastRecordSeqNo, reader);
                            // The newest sequence number is stored back under "bg", and the ack is
                            // sent only after the range read succeeded.
                            result.counts.put("bg", last_record);

                            reader.sendAck();

                        } else {
                            scanError = true;
                        }
                    } else {
                        scanError = true;
                    }
                } catch (Exception exception) {
                    scanError = true;
                    exception.printStackTrace();
                }



            } else {
                syncError = true;
            }
        } catch (Exception exception) {
            syncError = true;
            exception.printStackTrace();
        }

        // 結果
        if ((syncError | scanError) == true) {
            // A sync error takes precedence over a scan error, giving code 138 rather than 134;
            // both use the same message string.
            if (syncError == true) {
                syncInterruptedError();
            } else {
                scanError();
            }
        } else {
            log.debug(deviceName, "--- success ---");
            result.status = 4;
        }
        return result;
    }

    MeasureResult2 wrongReferenceError() {
        return setError(136, context.getString(StringResources.sdk_nfc_wrong_reference_number));
    }
    MeasureResult2 syncInterruptedError() {
        return setError(138, context.getString(StringResources.nfc_scan_sync_interrupted));
    }
    MeasureResult2 scanError() {
        return setError(134, context.getString(StringResources.nfc_scan_sync_interrupted));
    }
    /**
     * Every error path writes into the shared result and returns it, so read hands back the same
     * object on success and on failure.
     */
    MeasureResult2 setError(int code, String message) {
        result.status = 5;
        result.code = code;
        result.message = message;
        return result;
    }

    /*
	 *    指定レコードナンバー以降のレコードを読み込み、最新のレコードナンバーを返す。
	 *
	 *   レコードナンバーが前回より小さい場合、
	 *   または応答コードが連番になっていない場合は例外を投げる
	 */
    public int readRecordRange(int pre_record_seqNo, ArkrayGt1840TagReader reader) throws Exception {

        int max_read = 800; //一度に読み込むレコード数の上限
        int single_record_seqNo;
        int write_read = 6;

        //血糖値取得範囲の設定し、血糖値取得部分
        //レコードが存在しない場合、処理は行わない
        int new_record_seqNo = reader.getSequenceNumber();

        // A negative sequence number means there are no records, and the previous number is
        // returned unchanged.
        if(new_record_seqNo < 0)return pre_record_seqNo;

        max_read = reader.getRemoteNumber(); //血糖値の最大レコード数を設定


        // With no earlier read, new+1 records are wanted; otherwise only the difference. Example:
        // previous 10 and newest 13 give 3, while no previous read and newest 13 give 14.
        if(pre_record_seqNo == -1){
            single_record_seqNo = new_record_seqNo + 1;
        }else {
            single_record_seqNo = new_record_seqNo - pre_record_seqNo;
        }

        // A newest number below the previous one throws, which read reports as a scan error.
        if(single_record_seqNo < 0)throw new Exception();

        if(single_record_seqNo == 0) return pre_record_seqNo; //レコードが同一なのでreadしない

        // The count is the smallest of the records wanted, the value from getRemoteNumber and 800.
        if(single_record_seqNo < max_read) max_read = single_record_seqNo;
        if(max_read > 800) max_read = 800;

        byte[] ack_to = {0x52, 0x7c, 0x65, 0x7c};//レスポンスコードを取得するため「R|e|」を送信
        byte[] ack_to_buffer = reader.sendCommand(0x10, ack_to);
        // The first byte of the reply is a response code, and every later reply must exceed the
        // code before it by exactly 1, modulo 256, so 0xFF is followed by 0x00.
        int ack_code = ack_to_buffer[0] & 0xff;//受信応答コードを確保

        //アドレス設定　見つかったレコードが存在するアドレスを設定
        //４バイトに足りない分は０埋め

        String addressStr = new String(padHex(new_record_seqNo, 4));
        // The read command is the newest number and then the count, each as four hex digits,
        // followed by '|'. Example: newest 18 and count 5 give "00120005|".
        addressStr = addressStr + new String(padHex(max_read, 4));
        addressStr = addressStr + "|";

        byte[] readRESTCommand = addressStr.getBytes();//取得レコードNoをbyte配列に変換

        //まず、指定された個数分のレコードを取得する
        byte[] readRecords = reader.sendCommand(0xD0, readRESTCommand);

        int iResCode = readRecords[0] & 0xff; //応答コードを取得

        //応答コードの確認、連番になっている場合のみ処理を行う
        if (((ack_code + 1) & 0xff) != iResCode) throw new Exception();//レコードの連番になっていなければ例外をなげる

        ack_code = iResCode;//応答コードを保存

        //レコードは連番であることが確認できた場合、
        //指定アドレスからのレコード解析処理を行う

        byte[] reRecord = readRecords;//読込レコードデータ

        //一度に取得したレコードを繰り返し分けてBGデータに格納していく

        int toGetCount = 0; //現在のリード数（その後＋＝される）

        //一度に読み込めるレコード数ずつ、すべてのレコードを読み込むまで繰り返す
        do {


            // Each pass covers up to six records, and the last pass covers only the remainder.
            // Example: max_read 14 gives passes of 6, 6 and 2, which means the first reply plus
            // two retryRead2 replies.
            if (max_read - toGetCount < write_read) write_read = max_read - toGetCount; //一度に読み込むレコード数

            if (toGetCount == 0) {

                if (write_read > 6) write_read = 6;

                //最初に取得したレコードを解析
                parseRecords(reRecord);

            } else {

                if (write_read > 6) write_read = 6;

                //続きのレコードを読み込む
                reRecord = reader.retryRead2(0x4000, 0xD0, 3);

                //読み込み
                iResCode = reRecord[0] & 0xff;//応答コード取得

                // A gap in the response codes throws and abandons the rest of the range, while
                // records already parsed stay in result.
                if (((ack_code + 1) & 0xff) != iResCode) {
                    //読み込みが不連続の場合は例外を投げる
                    throw new Exception();
                }

                //応答コードを保存
                ack_code = iResCode;

                //読み込んだレコードを処理
                parseRecords(reRecord);


            }

            toGetCount = toGetCount + write_read;

        } while (toGetCount < max_read);

        // Returns the newest sequence number rather than the number of records read, so the next
        // call starts after it.
        return new_record_seqNo;
    }


    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
