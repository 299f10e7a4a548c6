package meter.protocol;

import android.content.Context;

/**
 * States, results and commands shared by the meter drivers (Bluetooth, audio cable, OTG, NFC).
 *
 * The command arrays are the frames the audio/cable drivers pass to their sendPacket methods. The tree
 * holds no bytes for them (the drivers keep their own protocol templates empty too, e.g.
 * {@code char[] pingCommand = {}}), so they stay empty here.
 */
public final class MeterState {

    private MeterState() {
    }

    /** Where a synced record stands against what the app already holds and the phone's clock. */
    public enum RecordStatus {
        NewRecord,
        OldRecord,
        OverSystemTime
    }

    /** Which device an info message is about: the cable/dongle or the meter behind it. */
    public enum InfoType {
        CableInfo,
        MeterInfo
    }

    /** Outcome of starting a meter connection. */
    public enum ConnectResult {
        connectSuccess,
        waitPermission,
        noDevice,
        connectFail
    }

    /** Outcome of removing a Bluetooth bond. */
    public enum ConnectResult2 {
        success,
        fail,
        no_find_device,
        exceptionError
    }

    /** Audio patterns the phone plays to wake a cable meter. */
    public enum PatternId {
        PHONE_PATTERN_01,
        PHONE_PATTERN_02,
        PHONE_PATTERN_03,
        PHONE_PATTERN_04
    }

    /** Whether a meter asks for a sync right after it is paired. */
    public enum SyncMode {
        normal,
        SyncRequestAfterPairing
    }

    /** Result code of the last sync and the state of the meter (plugged/paired, locked). */
    public static class BatteryEntry {
        public final int resultCode;
        public final boolean success;
        public final boolean locked;

        public BatteryEntry(int resultCode, boolean success) {
            this(resultCode, success, false);
        }

        public BatteryEntry(int resultCode, boolean success, boolean locked) {
            this.resultCode = resultCode;
            this.success = success;
            this.locked = locked;
        }
    }

    /** State of a Bluetooth meter session, how long it has been connected and since when. */
    public static class ConnectionInfo {
        public enum ConnectionState {
            connecting,
            connected,
            disconnect,
            error_noBonded
        }

        public final ConnectionState state;
        public final long connectedSeconds;
        public final long previousSeconds;

        public ConnectionInfo(ConnectionState state, long connectedSeconds, long previousSeconds) {
            this.state = state;
            this.connectedSeconds = connectedSeconds;
            this.previousSeconds = previousSeconds;
        }
    }

    /** A change of a Bluetooth meter's connection, with the time it happened (epoch seconds). */
    public static class ConnectEvent {
        public enum Status {
            connected,
            disconnected
        }

        private final int timeStamp;
        private final Status status;

        public ConnectEvent(int timeStamp, Status status) {
            this.timeStamp = timeStamp;
            this.status = status;
        }

        public int getTimeStamp() {
            return timeStamp;
        }

        public Status getStatus() {
            return status;
        }
    }

    /** Signal bands of an audio meter, highest first (MeterSyncController.getSignalLevel). */
    public static final int[] levelThresholds = {300, 200, 100};

    /** Battery bands in percent, highest first (BleMeterSession2.getBatteryLevel). */
    public static final int[] batteryThresholds = {75, 50, 25};

    /** Meters that must be bonded before they sync (the Mallya pens and the meter BleMeterConnect names). */
    public static final int[] pairingMeterTypes = {134447618, 42020201, 42020202, 42020203};

    /** Meters BleMeterSession2 knows how to sync. */
    public static final int[] supportedCodes = pairingMeterTypes;

    // Frames of the audio/cable protocols, one name per driver's use.
    public static final char[] BATTERY_ENTRY = {};
    public static final char[] CABLE_CONFIRM = {};
    public static final char[] CABLE_RESET = {};
    public static final char[] CMD_AFTER_FIRMWARE = {};
    public static final char[] CMD_AFTER_SWITCH_OFF = {};
    public static final char[] CMD_ENTER_TEST = {};
    public static final char[] CMD_READ_RECORDS = {};
    public static final char[] CMD_START_SYNC = {};
    public static final char[] CMD_SWITCH_OFF = {};
    public static final char[] CMD_WAKE_UP = {};
    public static final char[] CONNECT = {};
    public static final char[] DEVICE_ADDRESS = {};
    public static final char[] ENDED = {};
    public static final char[] IDENTIFIED_SIGNAL = {};
    public static final char[] INFO_CMD = {};
    public static final char[] POWER_OFF = {};
    public static final char[] READY_ACK = {};
    public static final char[] READ_DEVICE_ID = {};
    public static final char[] RECORD_ON = {};
    public static final char[] RECORD_STATUS = {};
    public static final char[] START_SIGNAL = {};
    public static final char[] START_SYNC = {};
    public static final char[] STOP_SYNC = {};
    public static final char[] SWITCH_OFF = {};
    public static final char[] SWITCH_OFF_SIGNAL = {};
    public static final char[] SYNC_ON = {};
    public static final char[] SYNC_RETRY = {};
    public static final char[] SYNC_START = {};
    public static final char[] SyncFail = {};
    public static final char[] WAKE_UP = {};
    public static final char[] cableInfoCommand = {};
    public static final char[] deviceInfoCommand = {};
    public static final char[] deviceInfoRequest = {};
    public static final char[] finishRequest = {};
    public static final char[] headerPayload = {};
    public static final char[] infoCommand = {};
    public static final char[] offCommand = {};
    public static final char[] probeCommand = {};
    public static final char[] queryCmd = {};
    public static final char[] startCmd = {};
    public static final char[] startCommand = {};
    public static final char[] startRequest = {};
    public static final char[] startSyncRequest = {};
    public static final char[] statusCode = {};
    public static final char[] stopCode = {};
    public static final char[] stopRequest = {};
    public static final char[] switchOffCmd = {};
    public static final char[] switchOffCommand = {};
    public static final char[] switchOffPayload = {};
    public static final char[] switchOffRequest = {};
    public static final char[] syncCode = {};
    public static final char[] syncCommand = {};
    public static final char[] syncInit = {};
    public static final char[] syncStartCommand = {};
    public static final char[] syncStartPayload = {};
    public static final char[] wakeCommand = {};

    /**
     * The permission that meter broadcasts ("com.Health2Sync.SDK.Meter.handleMsg") are sent with:
     * declared by the app with signature protection, so only the app itself receives them.
     */
    public static String getBroadcastPermission(Context context) {
        return context.getPackageName() + ".permission.METER_SYNC";
    }
}
