/*
 * Base for meter drivers that send commands and readings as broadcast intents guarded by a
 * permission from MeterState. Subclasses implement startSync, readRecords and stopSync, and fill
 * the protected identity and state fields that the getters and buildStatus expose. Readings go
 * through sendRecord, which converts the value before broadcasting it. checkRecordStatus uses
 * lastSyncTime and recordTimes to classify a record.
 */
package app.meter;

import android.content.Context;
import android.content.Intent;

import meter.protocol.HexUtil;
import meter.protocol.MeterState;

import units.UnitConverter;

import java.util.HashMap;

public abstract class BaseMeter {

    protected HexUtil protocol = new HexUtil();
    protected String modelName = "";
    protected String deviceId = "";
    protected String serialNumber = "";
    protected String userName = "";
    protected int currentState = -1;
    protected boolean connected = false;
    protected String deviceName = "";
    protected String deviceAddress = "";
    /**
     * Maps a record key to the time already stored for it; checkRecordStatus compares these times
     * as strings.
     */
    public HashMap<String, String> recordTimes = new HashMap<>();
    public String lastSyncTime = null;
    public int maxRecords;
    Context context;
    int meterType;
    boolean syncing = false;
    int recordCount = 0;
    int currentIndex = 0;

    public BaseMeter(Context context, int meterType){
        this.context = context;
        this.meterType = meterType;
        maxRecords = 8;
    }

    String formatBytes(byte[] b) {
        return formatBytesWithLength(b, false);
    }

    /**
     * Renders bytes as unsigned hex, so {1, -1} gives "[0x1, 0xff, ]", or "lens=2 [0x1, 0xff, ]"
     * with includeLength set; a null array yields null.
     */
    String formatBytesWithLength(byte[] b, boolean includeLength) {
        String formattedString = null;
        if (b != null) {
            formattedString = includeLength ? "lens=" + b.length + " [" : "[";
            for (int i = 0; i < b.length; ++i) {
                formattedString = formattedString
                        + "0x" + Integer.toHexString(b[i] & 255) + ", ";
            }
            formattedString = formattedString + "]";
        }
        return formattedString;
    }

    /**
     * Times are compared lexicographically, so they must share one fixed-width format for string
     * order to match time order. A time after lastSyncTime is OverSystemTime. Otherwise it is
     * NewRecord when no time is stored for the key or the stored one is earlier, and OldRecord
     * when they are equal or the stored one is later. lastSyncTime must be set before calling.
     */
    MeterState.RecordStatus checkRecordStatus(String key,String time){
        MeterState.RecordStatus result = MeterState.RecordStatus.NewRecord;
        if (lastSyncTime.compareTo(time) < 0) {
            result = MeterState.RecordStatus.OverSystemTime;
        } else {
            String oldTime = recordTimes.get(key);
            if (oldTime == null) {
                result = MeterState.RecordStatus.NewRecord;
            } else if (oldTime.compareTo(time) < 0) {
                result = MeterState.RecordStatus.NewRecord;
            } else {
                result = MeterState.RecordStatus.OldRecord;
            }
        }
        return result;
    }

    protected void sendCommand(int command) {
        // Every broadcast here uses the same action, SYNCMODE 0 and the MeterState permission, so
        // only receivers holding that permission get it.
        Intent i = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        i.putExtra("COMMAND", command);
        i.putExtra("PARAM", 0);
        i.putExtra("SYNCMODE",0);
        context.sendBroadcast(i, MeterState.getBroadcastPermission(context));
    }

    protected void sendCommandWithMessage(int command,int param,String msg_string){
        Intent i = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        i.putExtra("COMMAND", command);
        i.putExtra("PARAM", param);
        i.putExtra("MSG_STRING",msg_string);
        i.putExtra("SYNCMODE",0);
        context.sendBroadcast(i, MeterState.getBroadcastPermission(context));
    }

    protected void sendRecord(int command, final String time, float value, int unit, int meal,int recordType) {
        // The converted value is what gets broadcast and logged, while the Unit extra still
        // carries the original unit code.
        float newValue = UnitConverter.convert(value, unit);
        Intent i = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        i.putExtra("COMMAND", command);
        i.putExtra("PARAM", 0);
        i.putExtra("DateTime", time);
        i.putExtra("Value", Float.valueOf(newValue).floatValue());
        i.putExtra("Unit", unit);
        i.putExtra("Meal",meal);
        i.putExtra("SYNCMODE",0);
        i.putExtra("RECORD_TYPE",recordType);
        context.sendBroadcast(i, MeterState.getBroadcastPermission(context));
        protocol.log("Record","R[" + time +"][" + newValue + "]unit[" + unit + "]meal[" + meal + "]");
    }

    public abstract void startSync();

    public abstract MeterState.ConnectResult readRecords();

    public MeterState.BatteryEntry buildStatus() {
        // Passes currentState as the battery value and connected as the plug state; currentState
        // stays -1 until a subclass sets it.
        int battery = this.currentState;
        boolean plugState = this.connected;
        return new MeterState.BatteryEntry(battery, plugState);
    }

    public String getUserName() {
        return this.userName;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getFirmwareVersion() {
        return "";
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public abstract void stopSync();
}
