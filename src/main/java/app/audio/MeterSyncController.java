/*
 * Runs a meter sync over the wired headset jack. start() raises the music stream to full volume,
 * and volumeCheckTask re-checks it on a Handler until it holds at full. The controller then picks
 * an audio pattern, either the next valid entry of patterns or the one saved in shared
 * preferences, configures patternWriter and packetWriter with it, starts both and calls
 * startSync(). All status, errors and readings go out as broadcast intents on one action, carrying
 * COMMAND and PARAM extras. The remaining helpers parse fields out of raw packets and compute
 * CRC-16 checksums over frames.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;

import app.res.StringResources;
import audio.sync.AudioRecorder;
import audio.sync.AudioSender;
import meter.protocol.HexUtil;
import meter.protocol.MeterState;
import units.UnitConverter;
import sync.cable.PatternStep;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class MeterSyncController {
    static enum Outcome{success,error,end};

    public int maxRetries;
    /**
     * Keeps the context for system services, preferences and broadcasts, and stores profile as
     * meterId.
     */
    public MeterSyncController(Context context, int profile)
    {
        this.context = context;
        meterId =profile;
        maxRetries = 8;
    }
    protected AudioRecorder patternWriter = new AudioRecorder();
    public AudioSender packetWriter = new AudioSender();
    protected HexUtil logger = new HexUtil();
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the controller must
     * be built on a thread that has one.
     */
    protected Handler callbackHandler = new Handler();
    protected Handler delayHandler = new Handler();

    Context context;
    int meterId;

    protected boolean ready = false;

    protected String modelName ="";
    protected String deviceId ="";
    protected String hardwareVersion ="";
    protected String softwareVersion ="";
    protected int lastResult = -1;
    protected boolean lastSuccess = false;
    protected String deviceAddress ="";
    protected String firmwareVersion ="";
    protected int recordCount = 0;

    public String recordStartTime = null;
    public String systemEndTime = null;

    /**
     * When patterns is null, pattern detection reads the last saved pattern from preferences;
     * otherwise it walks this array from patternIndex up to patternCount.
     */
    public PatternStep[] patterns = null;
    protected int patternIndex = 0;
    public int patternCount = -1;
    protected boolean autoDetecting = false;

    public boolean stopped = false;
    protected int level;

    int counter;
    boolean pending;
    int timeoutMs= 1400;

    public String getDeviceAddress()
    {
        return deviceAddress;
    }

    // checks whether the current candidate pattern lies within the supported ranges
    protected boolean isPatternValid()
    {
        // Accepts msg 0..2, cmd 0..1 and startBit 27..43; detectAudioPattern also maps msg 3, but
        // a candidate with msg 3 is always rejected here.
        if(patternIndex>=patternCount
                ||patterns[patternIndex].msg<0||patterns[patternIndex].msg>2
                ||patterns[patternIndex].cmd<0||patterns[patternIndex].cmd>1
                ||patterns[patternIndex].startBit<=26||patterns[patternIndex].startBit>43)
        {
            logger.info("Audio","AutoDetectPattern fail" +
                    "-Get["+patterns[patternIndex].msg + "]" +
                    "Set["+patterns[patternIndex].cmd + "]" +
                    "Bit["+patterns[patternIndex].startBit + "]");
            return false;
        }
        return true;
    }
    /**
     * Tries the candidate after the last one chosen, since detectAudioPattern has already moved
     * patternIndex past it; returns false once the list is used up.
     */
    protected boolean detectNextPattern()
    {
        if(patternIndex<patternCount)
        {
            logger.info("Audio","run AutoDetectNextPattern:" + patternIndex+"/" + patternCount);
            return detectAudioPattern();
        }
        return false;
    }
    /**
     * Maps recordCount onto 10, 7, 5 or 3 using three thresholds, which must descend for the bands
     * to make sense; with thresholds {100,50,20}, a count of 60 gives 7 and a count of 20 gives 3.
     */
    public int getSignalLevel()
    {
        if(recordCount>MeterState.levelThresholds[0])
        {
            return 10;
        }
        else if(recordCount>MeterState.levelThresholds[1]
                && recordCount<=MeterState.levelThresholds[0])
        {
            return 7;
        }
        else if(recordCount>MeterState.levelThresholds[2]
                && recordCount<=MeterState.levelThresholds[1])
        {
            return 5;
        }

        return 3;
    }
    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }
    public MeterState.BatteryEntry getResult()
    {
        return new MeterState.BatteryEntry(lastResult,lastSuccess);
    }
    public String getSoftwareVersion()
    {
        return softwareVersion;
    }

    public String getHardwareVersion()
    {
        return hardwareVersion;
    }
    public String getModelName()
    {
        return modelName;
    }
    public String getDefaultName(){return "";}

    public String getDeviceId()
    {
        return deviceId;
    }

    /**
     * Returns false when the string is shorter than r, or when l equals r, because the pattern
     * needs at least one character; "1A2G" with 0..3 gives "1A2" and true.
     */
    boolean isHexRange(String  hexString,int l,int r)
    {
        if (hexString.length() < r) {
            return false;
        }
        String hexPattern = "[0-9A-Fa-f]+";
        String hexSubstring = hexString.substring(l,r);
        return hexSubstring.matches(hexPattern)?true:false;
    }
    /**
     * Same bounds rule as isHexRange; in Java regex \d matches only ASCII 0-9 here, and an empty
     * range returns false.
     */
    boolean isDigits(String numberString,int l,int r)
    {
            if (numberString.length() < r) {
                return false;
            }
            String numberPattern = "(\\d+)";
            String numberSubstring = numberString.substring(l, r);
        return numberSubstring.matches(numberPattern)?true:false;
    }
    /**
     * Reads a little-endian 16-bit value from bytes 8 and 9, so bytes 0x34 and 0x12 give 0x1234;
     * the array needs at least 10 bytes.
     */
    int readBattery(byte[] rawData)
    {
        int result =(rawData[9]&0xFF)<<8;
        result |=(rawData[8]&0xFF);
        logger.info("Audio","Battery="+Integer.toHexString(result).toUpperCase());
        return result;
    }

    /**
     * Decodes bytes 9 up to, but not including, the final byte as UTF-8; a 10-byte array yields
     * "". UTF-8 is always available on the JVM, so the catch branch never returns null in
     * practice.
     */
    String readFirmwareVersion(byte[] rawData)
    {

        byte[] byteArray = Arrays.copyOfRange(rawData,9, rawData.length-1);
        String result = null;
        try {
            result = new String(byteArray, "UTF-8");
            logger.info("Audio","fw="+result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;

    }
    /**
     * Returns "" unless byte 10 differs from 0xFF and there are at least 18 bytes. Otherwise,
     * starting at offset 10, it builds two chars, two 2-digit decimals, two chars and a 6-digit
     * serial. Bytes 'A','B',23,5,'C','D' with serial bytes 02,01,00 give "AB2305CD000258". A
     * serial above 999999 yields more than six digits.
     */
    String readSerialNumber(byte[] rawData)
    {
        String result ="";
        if (rawData[10] != (byte) 0xFF
                && rawData.length>=18) {
            byte[] byteArray = Arrays.copyOfRange(rawData, 10, rawData.length - 1);
            int RaspBerryPi_Year = byteArray[2]&0xFF;
            int RaspBerryPi_Month = byteArray[3]&0xFF;
            // 24-bit little-endian serial id
            int SerialID = ((byteArray[6]&0xFF) + ((byteArray[7]&0xFF) << 8) + ((byteArray[8]&0xFF) << 16));
            result = result
                    +String.valueOf((char) byteArray[0])
                    + String.valueOf((char) byteArray[1])
                    + String.format("%02d",RaspBerryPi_Year)
                    + String.format("%02d",RaspBerryPi_Month)
                    + String.valueOf((char) byteArray[4])
                    + String.valueOf((char) byteArray[5])
                    + String.format("%06d",SerialID);
            logger.info("Audio","sn="+result);
        }
        return result;
    }
    /**
     * Reorders nibbles: h=0x01 and l=0xAB give 0xB000 + 0x0100 + 0x0A = 0xB10A. The parts are
     * added rather than OR-ed, so any bits of h above its low nibble carry into the top nibble.
     */
    int combineBytes(int h,int l)
    {

        return (((l&0xFF)<<12)&0xFF00)+(((h)<<8)&0xFF00)+(((l&0xFF)>>4)&0xFF);
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void startRecording()
    {

    }
    /**
     * Without a wired headset it only broadcasts error 163. With one, it saves the current volume
     * for restoreVolume, resets the retry budget so a restart gets the full 15, and runs the first
     * check after 100 ms.
     */
    public void start()
    {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager.isWiredHeadsetOn()) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    AudioManager.FLAG_PLAY_SOUND);
            volumeRetries = 15;
            volumeHandler.postDelayed(volumeCheckTask, 100);
        }else {
            sendMessage(5,163, context.getString(StringResources.sdk_cable_not_connected_text));
        }
    }

    /**
     * audioManager is assigned only in start(), so start() must run first; savedVolume is captured
     * only when a headset was present.
     */
    public void restoreVolume()
    {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                savedVolume,
                AudioManager.FLAG_PLAY_SOUND);
    }

    private AudioManager audioManager;


    int savedVolume;
    protected boolean enabled = true;
    private int volumeRetries=15;
    protected Handler volumeHandler = new Handler();
    int resendCount=0;
    int errorCount = 0;
    /**
     * Removes its own pending posts first so that no second copy runs. The post-decrement means a
     * budget of 15 allows 15 retries two seconds apart, and error 166 goes out on the 16th failed
     * check. Once the volume holds at full, a successful pattern detection starts recording and
     * sending and then calls startSync; otherwise it broadcasts 168.
     */
    final Runnable volumeCheckTask = new Runnable() {
        @Override
        public void run() {

            volumeHandler.removeCallbacks(volumeCheckTask);
            if (audioManager.isWiredHeadsetOn())
            {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.FLAG_PLAY_SOUND);
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {

                    if(volumeRetries--==0) {
                        sendMessage(5, 166, context.getString(StringResources.sdk_volume_detect_error));
                    }
                    else {
                        logger.info("Audio", "Volume setting fail : " + volumeRetries);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_PLAY_SOUND);
                        volumeHandler.postDelayed(volumeCheckTask, 2000);
                    }
                } else {
                    if (detectAudioPattern()) {

                        patternWriter.start();
                        packetWriter.start();

                        startSync();
                    } else {
                        logger.error("Audio", "Audio Pattern Lost");
                        sendMessage(5, 168, context.getString(StringResources.sdk_audio_pattern_lost));
                    }
                }
            }
            else
            {
                sendMessage(5,163, context.getString(StringResources.sdk_cable_not_connected_text));
            }
        }
    };
    /**
     * Empty hook, called only after a pattern is configured and both audio writers have started.
     */
    protected void startSync()
    {

    }
    /**
     * The 0xFF defaults make the final range check fail when neither source supplies a value. With
     * candidates, it persists the chosen entry and advances patternIndex, so the next call tries
     * the following one. A null entry stops the search outright instead of skipping it.
     */
    private boolean detectAudioPattern()
    {
        int msg=0xFF;
        int cmd=0xFF;
        int startbit =0xFF;
        if(patterns!=null)
        {

            // skip candidates until a valid one is found
            while(patternIndex<patternCount)
            {
                if(patterns[patternIndex]==null)
                {
                    logger.info("Audio","AutoDetectPattern get null");
                    return false;
                }
                if(isPatternValid())
                {
                    break;
                }
                patternIndex++;
            }
            if(patternIndex>=patternCount)
            {
                return false;
            }
            msg = patterns[patternIndex].msg;
            cmd = patterns[patternIndex].cmd;
            startbit = patterns[patternIndex].startBit;
            savePattern(msg,cmd,startbit);
            patternIndex++;
            autoDetecting = true;
                logger.info("Audio","Run AutoDetectPattenEnable-" +
                                "Get["+msg + "]" +
                                "Set["+cmd + "]" +
                                "Bit["+startbit + "]");

        }
        else
        {
            // With no candidate list, it uses the values saved by savePattern; after clearPattern
            // they fall back to 0xFF and the method returns false.
            SharedPreferences prefs = context.getSharedPreferences("com.Health2Sync.SDK.Parameter", Context.MODE_PRIVATE);
            msg = prefs.getInt("getMsg", 0xFF);
            cmd = prefs.getInt("sendCmd", 0xFF);
            startbit = prefs.getInt("startbit", 0xFF);
        }
        // Applies the same startbit window as isPatternValid (27..43), because saved values bypass
        // that check.
        if(msg!=0xFF&&cmd!=0xFF&&startbit>26&&startbit<=43)
        {
            // msg selects the receive pattern: 0..3 map to PHONE_PATTERN_01..04, and anything else
            // aborts with false.
            switch (msg)
            {
                case 0:
                    patternWriter.setCallback(MeterState.PatternId.PHONE_PATTERN_01);
                    break;
                case 1:
                    patternWriter.setCallback(MeterState.PatternId.PHONE_PATTERN_02);
                    break;
                case 2:
                    patternWriter.setCallback(MeterState.PatternId.PHONE_PATTERN_03);
                    break;
                case 3:
                    patternWriter.setCallback(MeterState.PatternId.PHONE_PATTERN_04);
                    break;
                default:
                    logger.info("Audio","AudioPatternFail" +
                            "-Get["+msg + "]" +
                            "Set["+cmd + "]" +
                            "Bit["+startbit + "]");
                    return false;
            }
            // cmd selects the send pattern and only allows 0 or 1; msg has already been applied to
            // patternWriter, even if this step fails.
            switch (cmd)
            {
                case 0:
                    packetWriter.setPattern(MeterState.PatternId.PHONE_PATTERN_01);
                    break;
                case 1:
                    packetWriter.setPattern(MeterState.PatternId.PHONE_PATTERN_02);
                    break;
                default:
                    logger.info("Audio","AudioPatternFail" +
                            "-Get["+msg + "]" +
                            "Set["+cmd + "]" +
                            "Bit["+startbit + "]");
                    return false;
            }
            // The start bit becomes the sender's chunkSize, and the chosen pattern is announced as
            // COMMAND 6 and PARAM 195.
            packetWriter.chunkSize = startbit;
            sendMessage(6,195,
                    "AudioPattern" +
                            "-Get["+msg + "]" +
                            "Set["+cmd + "]" +
                            "Bit["+startbit + "]"
            );
            logger.info("Audio","AudioPattern" +
                    "-Get["+msg + "]" +
                    "Set["+cmd + "]" +
                    "Bit["+startbit + "]"
            );
            return true;
        }
        return false;

    }
    /**
     * commit() writes synchronously, so the pattern is stored before detection goes on to
     * configure the writers.
     */
    private void savePattern(int msg,int cmd,int startbit)
    {
        SharedPreferences prefs = context.getSharedPreferences("com.Health2Sync.SDK.Parameter", Context.MODE_PRIVATE);
        prefs.edit().putInt("getMsg",msg).putInt("sendCmd",cmd).putInt("startbit", startbit).commit();
    }

    /**
     * Removes all three keys together so that a later preference-based detection returns false
     * rather than using a partial set.
     */
    protected void clearPattern()
    {
        SharedPreferences prefs = context.getSharedPreferences("com.Health2Sync.SDK.Parameter", Context.MODE_PRIVATE);
        prefs.edit().remove("getMsg").remove("sendCmd").remove("startbit").commit();
    }

    /**
     * Orders times by plain string comparison, so every time string must use the same fixed-width
     * layout, most significant field first. A time equal to systemEndTime is not treated as
     * future, and one equal to recordStartTime counts as OldRecord. systemEndTime must be set
     * before this is called.
     */
    MeterState.RecordStatus getRecordState(String recordTime)
    {
        if(systemEndTime.compareTo(recordTime)<0)//未来数据
        {
            return MeterState.RecordStatus.OverSystemTime;
        }
        else
        {
            if(recordStartTime==null)
            {
                return MeterState.RecordStatus.NewRecord;
            }
            else if(recordStartTime.compareTo(recordTime)<0)
            {
                return MeterState.RecordStatus.NewRecord;
            }
            else
            {
                return MeterState.RecordStatus.OldRecord;
            }
        }
    }
    /**
     * Only command 164 ends the sync, broadcasting 5/164; every other value returns false with no
     * side effect.
     */
    boolean handleRecordFailure(int command)
    {
        boolean finish=false;
        switch (command)
        {
            case 164:
                logger.info("Audio","RecordFunctionFail");
                sendMessage(5,164,context.getString(StringResources.sdk_sync_fail));
                finish=true;
                break;
            default:

                break;
        }
        return finish;
    }
    protected void sendPacket(int id,char[] b)
    {
        // Always sends the whole array; the length passed is b.length.
        packetWriter.sendCommand(id,b, b.length);
    }
    // packs the digits of recordStartTime as BCD into bytes 5..10
    protected char[] fillSerialNumber(char[] b)
    {
        // It reads characters 0-3, 5-6, 8-9, 11-12 and 14-15 and skips 4, 7, 10 and 13, so the
        // string needs at least 16 characters and b at least 11 slots. The pair '1','9' packs to
        // 0x19. When recordStartTime is null, b comes back unchanged.
        if(recordStartTime!=null)
        {

            char[] serial = recordStartTime.toCharArray();
            b[5] = (char)(((serial[0] &0x0F)<<4)|(serial[1]&0x0F));
            b[6] = (char)(((serial[2] &0x0F)<<4)|(serial[3]&0x0F));
            b[7] = (char)(((serial[5] &0x0F)<<4)|(serial[6]&0x0F));
            b[8] = (char)(((serial[8] &0x0F)<<4)|(serial[9]&0x0F));
            b[9] = (char)(((serial[11] &0x0F)<<4)|(serial[12]&0x0F));
            b[10] = (char)(((serial[14] &0x0F)<<4)|(serial[15]&0x0F));
        }
        return b;
    }

    /**
     * Every broadcast uses this one action, is limited to receivers holding the permission from
     * MeterState, and carries SYNCMODE 0.
     */
    protected void sendCommand(int id)
    {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND",id);
        intent.putExtra("PARAM",0);
        intent.putExtra("SYNCMODE",0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }
    public void sendCommandWithParam(int id,int param)
    {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND",id);
        intent.putExtra("PARAM",param);
        intent.putExtra("SYNCMODE",0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }
    public void sendMessage(int id,int param,String s)
    {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND",id);
        intent.putExtra("PARAM",param);
        intent.putExtra("MSG_STRING",s);
        intent.putExtra("SYNCMODE",0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }
    protected void sendRecord(int id,String recordTime,float value,int unit)
    {
        // The value is converted before both the intent and the log line, so the log shows the
        // converted number; Meal is always 0 here.
        value = UnitConverter.convert(value,unit);
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND",id);
        intent.putExtra("PARAM",0);
        intent.putExtra("DateTime",recordTime);
        intent.putExtra("Value",value);
        intent.putExtra("Unit",unit);
        intent.putExtra("Meal",0);
        intent.putExtra("SYNCMODE",0);
        intent.putExtra("RECORD_TYPE",0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
        logger.info("Record","R["+recordTime+"]["+value+"]unit["+unit+"]");




    }

    protected void sendMealRecord(int id,String recordTime,float value,int unit,int meal)
    {
        // Same as sendRecord, except the caller's meal code goes into Meal.
        value = UnitConverter.convert(value,unit);
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND",id);
        intent.putExtra("PARAM",0);
        intent.putExtra("DateTime",recordTime);
        intent.putExtra("Value",value);
        intent.putExtra("Unit",unit);
        intent.putExtra("Meal",meal);
        intent.putExtra("SYNCMODE",0);
        intent.putExtra("RECORD_TYPE",0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
        logger.info("Record","R["+recordTime+"]["+value+"]unit["+unit+"]meal["+meal+"]");




    }
    /**
     * Cancels any pending volume check so that pattern detection cannot start after stop; the
     * saved volume is not restored here.
     */
    public void stop()
    {
        logger.info("Audio","MeterCon stop");
        stopped = true;
        volumeHandler.removeCallbacks(volumeCheckTask);
        if(patternWriter!=null) {
            patternWriter.stop();
        }
        if(packetWriter!=null) {
            packetWriter.stop();
        }
    }

    int crc16Chars(char[] crcdata,int length)
    {
        // Treats length as the number of leading elements, because the range starts at 0.
        return crc16Range(crcdata, 0, length);
    }
    // CRC-16 (CCITT, initial value 0xFFFF) over crcdata[start..length)
    int crc16Range(char[] crcdata,int start,int length)
    {
        int crc = 0xFFFF;
        int CRCData = 0;

        for (int j = start; j < length; j++) {
            CRCData = crcdata[j] & 0xFF;
            crc = ((crc<<8) | (crc >>> 8)) & 0xffff;
            crc = (crc  ^ CRCData) & 0xffff;
            crc ^= (crc & 0xff) >> 4;
            crc ^= (crc << 12) & 0xffff;
            crc ^= ((crc  & 0xff) << 5) & 0xffff;
        }
        crc &= 0xffff;
        return crc;
    }
    /**
     * Runs the same per-byte steps as crc16Range, so a byte array and a char array holding the
     * same low bytes produce the same CRC.
     */
    int crc16Bytes(byte[] crcdata,int length)
    {
        int crc = 0xFFFF;
        int CRCData = 0;

        for (int j = 0; j < length; j++) {
            CRCData = crcdata[j] & 0xFF;
            crc = ((crc<<8) | (crc >>> 8)) & 0xffff;
            crc = (crc  ^ CRCData) & 0xffff;
            crc ^= (crc & 0xff) >> 4;
            crc ^= (crc << 12) & 0xffff;
            crc ^= ((crc  & 0xff) << 5) & 0xffff;
        }
        crc &= 0xffff;
        return crc;
    }

}
