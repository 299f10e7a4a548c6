/*
 * Runs one Bluetooth LE meter session on Android: find a device, connect GATT, discover services,
 * enable what the chosen meter id needs, and pass received bytes to a caller-supplied Handler.
 * selectMeterType or connectMeter set the meter id and filters, then startScan tries bonded
 * devices and a BleScanner. Scan results come back through onScanResult and connectToDevice, which
 * posts connectGatt. GattCallback then runs runMeterTask's per-meter request list, one GATT
 * request at a time, followed by the general queue. Status goes out as broadcast Intents, data and
 * errors go to dataHandler as Message codes, and close or resetSync clear the timers on
 * mainHandler and timeoutHandler.
 */
package ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.UUID;

import meter.protocol.HexUtil;
import meter.protocol.MeterState;
import app.res.StringResources;
import app.ble.meter.AceZinBleMeterSync;
import app.ble.meter.BleGlucoseService;
import app.ble.meter.GlucoseMeterSync;
import app.ble.meter.NiproBleRecordSync;
import app.ble.meter.SandacareAduraMeter;

/**
 * Meter ids are plain ints that choose timeouts, scan filters, setup lists and receive handling
 * through the switch statements below, so a new meter id has to be added to each switch that
 * should treat it specially.
 */
public class BleMeterConnect {
    /**
     * findCharacteristicInService looks up these service/characteristic pairs. N is the default
     * setup for any unlisted meter id: N1 becomes commandCharacteristic and N2 becomes
     * dataCharacteristic, and both get notifications.
     */
    private static final UUID SERVICE_N = UUID.fromString("");
    private static final UUID CHARACTERISTIC_N1 = UUID.fromString("");
    private static final UUID CHARACTERISTIC_N2 = UUID.fromString("");

    /**
     * Used only for meter id 61441 by enableSerialAndModel: Q1 becomes commandCharacteristic, Q2
     * becomes dataCharacteristic, and both are switched to notify.
     */
    private static final UUID SERVICE_Q = UUID.fromString("");
    private static final UUID CHARACTERISTIC_Q1 = UUID.fromString("");
    private static final UUID CHARACTERISTIC_Q2 = UUID.fromString("");

    /**
     * enableBloodPressureCharacteristic uses this single characteristic as dataCharacteristic and
     * as the only one it enables.
     */
    private static final UUID SERVICE_T = UUID.fromString("");
    private static final UUID CHARACTERISTIC_T = UUID.fromString("");

    /**
     * enableBgmCharacteristic makes V2 dataCharacteristic and V1 commandCharacteristic, but only
     * V1 goes into the notification list.
     */
    private static final UUID SERVICE_V = UUID.fromString("");
    private static final UUID CHARACTERISTIC_V1 = UUID.fromString("");
    private static final UUID CHARACTERISTIC_V2 = UUID.fromString("");

    /**
     * These are public so other classes can read them. Inside this class, enableCuffPressure reads
     * C, D, E, F and Z, enableOldMeterCharacteristic reads H and I, and the other enable helpers
     * read L0, K, L1, N, P with SERVICE_Z, R, U, A1, and X with SERVICE_W.
     */
    public static final UUID UUID_1 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_Z = UUID.fromString("");
    public static final UUID UUID_2 = UUID.fromString("");
    public static final UUID UUID_3 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_C = UUID.fromString("");
    public static final UUID CHARACTERISTIC_D = UUID.fromString("");
    public static final UUID CHARACTERISTIC_E = UUID.fromString("");
    public static final UUID CHARACTERISTIC_F = UUID.fromString("");
    public static final UUID UUID_4 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_H = UUID.fromString("");
    public static final UUID CHARACTERISTIC_I = UUID.fromString("");
    public static final UUID UUID_5 = UUID.fromString("");
    public static final UUID UUID_6 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_L0 = UUID.fromString("");
    public static final UUID UUID_7 = UUID.fromString("");
    public static final UUID SERVICE_Z = UUID.fromString("");
    public static final UUID UUID_8 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_P = UUID.fromString("");
    public static final UUID UUID_9 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_R = UUID.fromString("");
    public static final UUID UUID_10 = UUID.fromString("");
    public static final UUID UUID_11 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_U = UUID.fromString("");
    public static final UUID UUID_12 = UUID.fromString("");
    public static final UUID SERVICE_W = UUID.fromString("");
    public static final UUID CHARACTERISTIC_X = UUID.fromString("");
    public static final UUID UUID_13 = UUID.fromString("");
    public static final UUID UUID_14 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_A1 = UUID.fromString("");
    public static final UUID UUID_15 = UUID.fromString("");
    public static final UUID UUID_16 = UUID.fromString("");
    public static final UUID UUID_17 = UUID.fromString("");
    public static final UUID UUID_18 = UUID.fromString("");
    public static final UUID UUID_19 = UUID.fromString("");
    public static final UUID UUID_20 = UUID.fromString("");
    public static final UUID UUID_21 = UUID.fromString("");
    public static final UUID UUID_22 = UUID.fromString("");
    public static final UUID UUID_23 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_K = UUID.fromString("");
    public static final UUID CHARACTERISTIC_L1 = UUID.fromString("");
    public static final UUID UUID_24 = UUID.fromString("");
    public static final UUID CHARACTERISTIC_N = UUID.fromString("");
    public static final UUID UUID_25 = UUID.fromString("");
    // The drivers read these by name; like the ones above, their values are not in the tree.
    public static final UUID uuid0003 = UUID.fromString("");
    public static final UUID SERVICE_UUID = UUID.fromString("");
    public static final UUID PRIMARY_CHARACTERISTIC_UUID = UUID.fromString("");
    public static final UUID FALLBACK_CHARACTERISTIC_UUID = UUID.fromString("");
    public static final UUID START_NOTIFY_UUID = UUID.fromString("");
    public static final UUID serviceUuid = UUID.fromString("");
    public static final UUID statusUuid = UUID.fromString("");
    public static final UUID commandUuid = UUID.fromString("");
    public static final UUID dataUuid = UUID.fromString("");
    public static final UUID clockUuid = UUID.fromString("");
    public static final UUID METER_SERVICE = UUID.fromString("");
    public static final UUID METER_CHARACTERISTIC = UUID.fromString("");
    public static final UUID ResponseUuid = UUID.fromString("");
    public static final UUID CommandUuid = UUID.fromString("");

    /**
     * Set by selectMeterType or connectMeter. It drives the timeouts, the bond-removal list,
     * runMeterTask's setup choice and handleCharacteristicData's receive path.
     */
    int meterId;
    /**
     * The last device whose name matched nameRegex in a free scan. It is updated even when the
     * device is already in foundDevices.
     */
    BluetoothDevice foundDevice;
    HexUtil logger;
    // Whether to disable broadcast
    public boolean suppressBroadcasts = false;
    private final String logTag = "BLEConnect";
    /**
     * Set on STATE_CONNECTED. When a disconnect arrives while it is false, the link never came up,
     * and only then is retryCount counted down.
     */
    private boolean connected;
    /**
     * Set by requestReconnect and cleared by close. While true, the next STATE_CONNECTED sends
     * message 109 and skips service discovery.
     */
    private boolean autoConnect = false;
    // true: bluetooth off / false: bluetooth on
    boolean adapterOff;
    /**
     * The device handed to the posted connectGatt Runnable, which reads this field when it runs
     * rather than capturing a local.
     */
    private BluetoothDevice connectingDevice = null;
    /**
     * Raw advertisement bytes per device address. It is written on every onScanResult call before
     * any filter runs, so the latest record replaces earlier ones and rejected devices are stored
     * as well.
     */
    public HashMap<String, byte[]> scanResults = new HashMap<String, byte[]>();
    /**
     * Devices already handled in the current scan round, so a repeated advertisement is not
     * counted, reported or connected twice. startScan empties it, and a bond removal in
     * connectToDevice clears it too.
     */
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();
    // The meter bluetooth address
    private String meterAddress = null;
    Context context;
    /**
     * The current GATT client. It is assigned by the posted connectGatt call, cleared by close,
     * and read by every helper that touches the link, most of which return false when it is null.
     */
    private BluetoothGatt gatt;
    /**
     * A new callback is made for each connectGatt call, so its queues and flags start empty.
     * enqueueOperation refuses requests while this is still null.
     */
    private GattCallback gattCallback;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The running scanner. clearScanCallbacks stops it and sets this back to null.
     */
    BleScanner scanner;
    /**
     * When true, a found target first gets a short discovery pulse, a possible bond removal and a
     * bond-state listener. startScan also skips its pairing check, and broadcasts send the flag as
     * SYNCMODE 1.
     */
    private boolean syncMode = false;
    /**
     * Guards bondStateReceiver so that the BOND_BONDED case, close and resetSync each unregister
     * it only when it was registered.
     */
    private boolean bondReceiverRegistered = false;
    /**
     * Set once onServicesDiscovered gets past its bonding checks. After that, a BOND_BONDED
     * broadcast no longer starts its own service discovery.
     */
    private boolean bondCompleted = false;
    /**
     * Raised when a connection that never came up drops while retries remain. The disconnect
     * handler clears it and schedules resetSync 3000 ms later.
     */
    private boolean servicesRequired = false;
    /**
     * Set by selectMeterType for a few meter ids. When true, startScan does not try bonded devices
     * and goes straight to scanning.
     */
    public boolean noBonding = false;
    /**
     * Zero means the per-meter rules in ScanTimeouts apply. Any other value replaces both the scan
     * and connect timeouts.
     */
    private int timeoutOverride = 0;
    /**
     * In fast mode, an unbonded target gets the 90000 ms bonding timeout, a bonded one is never
     * put through bond removal, and onServicesDiscovered calls createBond on a device that is not
     * bonded.
     */
    private boolean fastMode = false;
    /**
     * Receives every data and event Message. Most paths check it for null and drop their message
     * when no handler is set.
     */
    private Handler dataHandler = null;
    /**
     * The what code for data messages. Events use fixed codes such as 240, 241, 247, 250 and 252.
     */
    private int messageWhat = 1;
    /**
     * Handler() binds to the looper of the thread that builds this object, so posted tasks run
     * there. mainHandler holds the scan timer, timeoutHandler holds the connect timer, and
     * callbackHandler holds the short delays for queue steps, chunk sends and resets.
     */
    protected Handler mainHandler = new Handler();
    protected Handler timeoutHandler = new Handler();
    private final Handler callbackHandler = new Handler();
    // BLE scan filters
    private String targetName = null;
    /**
     * Set only from a 14-character serial in selectMeterType, and searched for with indexOf inside
     * the device name.
     */
    private String nameFilter = null;
    /**
     * A whole-name pattern chosen per meter id. String.matches requires the entire name to fit,
     * and restartScan replaces a null value before scanning.
     */
    private String nameRegex = null;
    /**
     * When non-null and metaUuid is null, onScanResult accepts only advertisements that list this
     * service UUID.
     */
    private UUID serviceUuidFilter = null;
    /**
     * When non-null, onScanResult accepts only nameless advertisements whose parsed meta UUID
     * equals this text. This filter is checked before serviceUuidFilter.
     */
    private String metaUuid = null;
    private ScanTimeouts timeouts = new ScanTimeouts();
    // BLE packet size with 20 bytes at same time
    private final int chunkSize = 20;
    /**
     * The slice index that sendNextChunk sends next. sendCommand sets it to index + 1 after each
     * data slice.
     */
    private int packetIndex;
    // pending command being sent
    private byte[] pendingCommand;
    /**
     * The info type of the pending sliced command. MeterInfo routes slices to dataCharacteristic,
     * and every other type routes them to commandCharacteristic.
     */
    private MeterState.InfoType pendingCallback;
    /**
     * handleGenericData compares replies to these two patterns with Arrays.equals. While writing,
     * a reply equal to either one triggers the next slice.
     */
    byte[] emptyBytes = {};
    byte[] emptyMarker = {};
    // End of chunk for receiver
    byte[] eocMarker = {};
    // End of message for receiver
    byte[] eomMarker = {};
    // End of command for sender
    byte[] endMarker = {};
    /**
     * While writing, a reply equal to this pattern is passed on as message 242.
     */
    byte[] ackMarker = {};
    // CRLF marker 0x0D 0x0A
    byte[] crlfMarker = {13, 10};
    private final Object lock = new Object();

    /**
     * Bytes gathered so far by the chunked receivers. Each new piece is appended by copying into a
     * new array, and the buffer returns to null once a message is complete or dropped.
     */
    private byte[] receiveBuffer;
    /**
     * The value is write while slices go out, read after the end marker or a single whole write,
     * and Normal once a reply is done. handleGenericData uses it to tell flow-control replies from
     * data.
     */
    private TransferState transferState;

    /**
     * The setup helpers choose these per meter. sendCommand and sendCommandBytes write through
     * them, and they stay null when a meter's helper does not set them.
     */
    private BluetoothGattCharacteristic commandCharacteristic;
    private BluetoothGattCharacteristic dataCharacteristic;

    /**
     * Found by the glucose setup helpers. racpCharacteristic is also the target of writeOpCode.
     */
    private BluetoothGattCharacteristic glucoseMeasurementCharacteristic;
    private BluetoothGattCharacteristic glucoseContextCharacteristic;
    private BluetoothGattCharacteristic racpCharacteristic;

    /**
     * Counts for the current scan round, reset by startScan. foundCount counts new devices
     * matching nameRegex, and matchedCount counts those that also pass the name filter.
     * scanTimeoutTask reports based on them, and a nonzero matchedCount shortens getConnectTimeout
     * to 3000 ms.
     */
    private int foundCount = 0;
    private int matchedCount = 0;
    /**
     * Passed to connectGatt as its autoConnect argument.
     */
    private boolean enableIndications = false;
    /**
     * The retry budget for links that drop before connecting. A retry runs only while the value
     * before the decrement exceeds 1, so a budget of 3 gives two retries, and the third drop falls
     * through to message 252.
     */
    int retryCount = 0;
    /**
     * Set when only characteristic H is found. It keeps onServicesDiscovered from also sending 250
     * after the 253 that was already sent.
     */
    boolean oldMeterFlag = false;
    /**
     * The name passed to connectToDevice for the target being connected, returned by
     * getDeviceName. In a free scan, the local variable of the same name shadows it.
     */
    private String deviceName = null;
    /**
     * Set when the adapter receiver is registered; setAdapterReceiverEnabled(false) unregisters
     * only when this is set.
     */
    private boolean adapterReceiverRegistered = false;

    /**
     * Only stores the context and creates the logger. No Bluetooth work starts until connectMeter,
     * selectMeterType or restartScan is called.
     */
    public BleMeterConnect(Context context) {
        this.context = context;
        logger = new HexUtil();
        logger.info(logTag, "new BLEConnect");
    }

    /**
     * Forwards each value unchanged as a messageWhat Message and resets transferState to Normal.
     * Nothing is buffered between calls, so each notification must carry a whole reply.
     */
    private void handleNotifyData(byte[] value, UUID characteristic) {
        if (value == null) {
            return;
        }
        logger.info(logTag, "GetData " + HexUtil.toHexString(value));
        transferState = TransferState.Normal;
        if (dataHandler != null) {
            dataHandler.sendMessage(dataHandler.obtainMessage(messageWhat, value));
        }
    }

    /**
     * Forwards each value unchanged as a messageWhat Message. Unlike handleNotifyData, it leaves
     * transferState as it is.
     */
    private void handleDataMessage(byte[] value) {
        int length = value.length;
        String str = "GetData " + HexUtil.toHexString(value);
        logger.info(logTag, str);
        if (dataHandler != null) {
            dataHandler.sendMessage(dataHandler.obtainMessage(messageWhat, value));
        }
    }

    /**
     * The receive path for meter ids with no special case. While writing, replies act as flow
     * control for the sliced command; otherwise, pieces build up in receiveBuffer until an end
     * marker closes the message.
     */
    private void handleGenericData(byte[] value) {
        if (value == null) {
            return;
        }
        if (transferState == TransferState.write) {
            String str = "GetData:" + new String(value) + ",(lens=" + value.length + ")[" + HexUtil.toHexString(value) + "]";
            logger.info(logTag, str);
            // The next slice is posted 1 ms later on callbackHandler instead of being sent from
            // inside this GATT callback.
            if (Arrays.equals(value, emptyBytes) || Arrays.equals(value, emptyMarker)) {
                callbackHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendNextChunk();
                    }
                }, 1);
            } else if (Arrays.equals(value, ackMarker)) {
                if (dataHandler != null) {
                    dataHandler.sendMessage(dataHandler.obtainMessage(242, null));
                }
            } else if (Arrays.equals(value, eocMarker) || Arrays.equals(value, eomMarker)) {
                logger.error(logTag, "BLE Sync wrong : not write finish get EOC/EOM");
                if (dataHandler != null) {
                    dataHandler.sendMessage(dataHandler.obtainMessage(241, null));
                }
            }
        } else {
            if (Arrays.equals(value, eocMarker) || Arrays.equals(value, eomMarker)) {
                // all chunks received
                logger.info(logTag, "GetData end:" + new String(value));
                transferState = TransferState.Normal;
                // The last gathered byte is dropped before the buffer is passed on, so 41 gathered
                // bytes become a 40-byte message. An end marker with nothing gathered gives an
                // empty array.
                if (receiveBuffer != null && receiveBuffer.length > 0) {
                    value = Arrays.copyOf(receiveBuffer, receiveBuffer.length - 1);
                } else {
                    value = new byte[0];
                }
                receiveBuffer = null;
                if (dataHandler != null) {
                    dataHandler.sendMessage(dataHandler.obtainMessage(messageWhat, value));
                }
            } else {
                // The new piece is appended by copying both parts into a fresh array of the
                // combined length, so 30 buffered bytes plus a 20-byte piece give 50.
                int bufferLen = value.length;
                if (receiveBuffer != null) bufferLen += receiveBuffer.length;
                byte[] tempValue = new byte[bufferLen];
                if (receiveBuffer == null) {
                    System.arraycopy(value, 0, tempValue, 0, value.length);
                } else {
                    System.arraycopy(receiveBuffer, 0, tempValue, 0, receiveBuffer.length);
                    System.arraycopy(value, 0, tempValue, receiveBuffer.length, value.length);
                }
                receiveBuffer = tempValue;
                String str = "GetData " + HexUtil.toHexString(value);
                logger.info(logTag, str);
            }
        }
    }

    enum TransferState {
        Normal, write, read
    }

    /**
     * Sends an event broadcast without message text. Unlike sendStatusBroadcast, it does not check
     * suppressBroadcasts. Only receivers holding the permission from
     * MeterState.getBroadcastPermission get it.
     */
    private void broadcastCommand(int param, int data) {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("BLE_ADDRESS", meterAddress);
        intent.putExtra("COMMAND", param);
        intent.putExtra("PARAM", data);
        intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    /**
     * Sends the slice at packetIndex of the stored command. handleGenericData calls it when the
     * meter asks for more.
     */
    protected void sendNextChunk() {
        sendCommand(pendingCommand, packetIndex, pendingCallback);
    }

    // Send command
    public void sendCommand(byte[] value, int index, MeterState.InfoType args) {
        // A null or empty command is refused before any state changes, so a transfer already in
        // progress is left as it was.
        if (value == null || (value != null && value.length == 0)) {
            logger.error(logTag, "SendCmd_BLE get wrong cmd");
            return;
        }
        // Index 0 starts a new transfer. The command and info type are kept for later slices and
        // for sendPendingCommand, and any half-gathered reply is dropped.
        if (index == 0) {
            this.pendingCommand = value;
            this.pendingCallback = args;
            transferState = TransferState.write;
            receiveBuffer = null;
        }

        BluetoothGattCharacteristic mCharacteristic;
        byte[] currentChunk;
        // Slice index i covers bytes 20*i up to min(length, 20*(i+1)), so index 2 of a 45-byte
        // command is bytes 40 to 44. Once 20*i reaches the length, endMarker goes out instead and
        // the state turns to read, so later replies are gathered as data.
        if (value.length > chunkSize * index) {
            currentChunk = Arrays.copyOfRange(value,
                    chunkSize * index,
                    value.length < chunkSize * (index + 1)
                            ? value.length
                            : chunkSize * (index + 1)
            );
            packetIndex = index + 1;
        } else { // Send end of packet marker
            currentChunk = endMarker;
            transferState = TransferState.read;
        }

        switch (args) {
            case MeterInfo: {
                mCharacteristic = dataCharacteristic;
                break;
            }
            default: {
                mCharacteristic = commandCharacteristic;
                break;
            }
        }
        String str = "";

        // For arrays, equals compares identity. It holds here only when currentChunk is the
        // endMarker array itself, as set in the branch above.
        if (currentChunk.equals(endMarker)) {
            str = "Send BLE end : " + new String(endMarker);
        } else {
            str = str + HexUtil.toHexString(currentChunk);
        }
        logger.info(logTag, str);
        // enqueueCharacteristicWrite reads the value back from the characteristic, so setValue has
        // to come first.
        mCharacteristic.setValue(currentChunk);
        enqueueCharacteristicWrite(mCharacteristic);
    }

    /**
     * Writes a whole command to the given characteristic without slicing. Setting transferState to
     * read makes handleGenericData gather the reply instead of treating it as flow control.
     */
    public void sendCharacteristicCommand(BluetoothGattCharacteristic mCharacteristic, byte[] command) {
        if (mCharacteristic == null || command == null || command.length == 0) {
            logger.error(logTag, "SendCmd_BLE get wrong cmd");
            return;
        }
        pendingCommand = command;
        transferState = TransferState.read;
        String str = "";
        str = str + HexUtil.toHexString(command) + mCharacteristic.getUuid();
        logger.info(logTag, str);
        mCharacteristic.setValue(command);
        enqueueCharacteristicWrite(mCharacteristic);
    }

    /**
     * Writes a whole command to dataCharacteristic without slicing, and resendCommand repeats it.
     * pendingCommand is replaced before the null-characteristic check, so even a refused call
     * becomes the command that is resent.
     */
    public void sendCommandBytes(byte[] value) {
        if (value == null || (value != null && value.length == 0)) {
            logger.error(logTag, "SendCmd_BLE get wrong cmd");
            return;
        }
        pendingCommand = value;
        transferState = TransferState.read;
        BluetoothGattCharacteristic mCharacteristic = dataCharacteristic;
        if (mCharacteristic == null) {
            logger.info(logTag, "SendCmd_BLEMeter get null characteristic");
            return;
        }
        String str = "";
        str = str + HexUtil.toHexString(value);
        logger.info(logTag, str);
        mCharacteristic.setValue(value);
        enqueueCharacteristicWrite(mCharacteristic);
    }

    /**
     * Queues a write of the characteristic's current value on the shared queue. It returns false
     * when no GattCallback exists yet, meaning connectGatt has not run.
     */
    public final boolean enqueueCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        return enqueueOperation(BleRequest.write(characteristic, characteristic.getValue()));
    }

    /**
     * Runs when the scan timer expires. It stops scanning and reports one outcome: with a target
     * address, the error (5, 248); otherwise 243 if any device passed the name filter, 245 if
     * devices matched the pattern but not the filter, and 244 if none matched.
     */
    final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            clearScanCallbacks();
            if (meterAddress != null) {
                logger.error(logTag, "Sync but LEScan no find meter");
                sendStatusBroadcast(5, 248, buildScanError(248, meterId));
            } else if (matchedCount > 0) {
                logger.info(logTag, "scanBleMeter success");
                broadcastCommand(8, 243);
            } else if (foundCount > 0) {
                logger.info(logTag, "scanBleMeter not match device");
                broadcastCommand(8, 245);
            } else {
                logger.info(logTag, "scanBleMeter not find device");
                broadcastCommand(8, 244);
            }
        }
    };

    /**
     * Removes everything queued on mainHandler, including scanTimeoutTask and any later
     * reschedule, and then stops the scanner. The scanner is copied to a local so the stop call
     * reaches the instance that was running.
     */
    private void clearScanCallbacks() {
        mainHandler.removeCallbacksAndMessages(null);
        BleScanner s = scanner;
        if (s != null) {
            s.stopScan();
            scanner = null;
        }
    }

    public void stopScanning() {
        clearScanCallbacks();
    }

    /**
     * Posted on timeoutHandler when a connect starts. It sends 250 unless onServicesDiscovered
     * removed it after a setup list was loaded.
     */
    final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            logger.error(logTag, "BLEMeterConnectTimeOut");
            if (dataHandler != null) {
                dataHandler.sendMessage(dataHandler.obtainMessage(250, null));
            }
        }
    };

    /**
     * Timeout rules in milliseconds. Each rule returns timeoutOverride instead when that value is
     * nonzero.
     */
    class ScanTimeouts {
        /**
         * A fixed 90000 ms. connectToDevice uses it instead of the scan timeout for an unbonded
         * target in fast mode.
         */
        public int getBondingTimeout() {
            logger.debug("set timeout BondingProcess:90000");
            return 90000;
        }

        /**
         * connectToDevice uses this as its connect timer once the target is found. It is 25000 ms
         * by default, and 0 for four meter ids only when they are also in
         * MeterState.pairingMeterTypes. A value of 0 means no timer is posted.
         */
        public int getScanTimeout() {
            if (timeoutOverride == 0) {
                for (int i = 0; i < MeterState.pairingMeterTypes.length; ++i) {
                    if (MeterState.pairingMeterTypes[i] == meterId) {
                        switch (meterId) {
                            case 134447618:
                            case 42020201:
                            case 42020202:
                            case 42020203:
                                return 0;
                            default:
                                return 25000;
                        }
                    }
                }
                return 25000;
            } else {
                return timeoutOverride;
            }
        }

        /**
         * startScan and rescheduleScanTimeout use this as the scan timer. After any match it is
         * 3000 ms; otherwise it is 90000, 60000 or 20000 ms by meter id. So after each new
         * unbonded match, the scan ends 3 s after that match.
         */
        public int getConnectTimeout() {
            if (timeoutOverride == 0) {
                if (matchedCount > 0) {
                    return 3 * 1000;
                } else {
                    switch (meterId) {
                        case 134447618:
                        case 42020201:
                        case 42020202:
                        case 42020203:
                            return 90 * 1000;
                        case 61442:
                            return 60 * 1000;
                        default:
                            return 20 * 1000;
                    }
                }
            } else {
                return timeoutOverride;
            }
        }
    }

    public void setTimeoutOverride(int timeoutOverride) {
        this.timeoutOverride = timeoutOverride;
    }

    /**
     * Watches bond changes during a sync connect. connectToDevice registers it, and BOND_BONDED,
     * close or resetSync remove it. Each state is also broadcast as (6, 195) with a short text.
     */
    private BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            if (action == null)
                return;
            if (action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                logger.info(logTag, "[Broadcast] Action received: android.bluetooth.device.action.BOND_STATE_CHANGED, bond state changed to:  ("
                        + state + ")");
                logger.info(logTag, "Bond state changed for: " + device.getName() + " new state: " + state + " previous: " + prevState);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        sendStatusBroadcast(6, 195, "Bond NONE");
                        logger.info(logTag, "BOND None");
                        break;
                    // For meter id 16810153, the start of bonding is also broadcast as (9, 98).
                    case BluetoothDevice.BOND_BONDING: {
                        logger.info(logTag, "Device bonding");
                        sendStatusBroadcast(6, 195, "Bonding");
                        if (meterId == 16810153) {
                            broadcastCommand(9, 98);
                        }
                        break;
                    }
                    case BluetoothDevice.BOND_BONDED:
                        logger.info(logTag, "Device bonded");
                        sendStatusBroadcast(6, 195, "Bonded success");
                        // onServicesDiscovered returns early while the device is bonding. So
                        // unless it has already got past bonding, discovery is started again 800
                        // ms after the bond completes.
                        if (!bondCompleted) {
                            callbackHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    logger.info(logTag, "Device.BOND call ServicesDiscovered");
                                    if (gatt != null) {
                                        boolean status = gatt.discoverServices();
                                        logger.info(logTag, "discoverServices status=" + status);
                                    } else {
                                        logger.error(logTag, "BOND call ServicesDiscovered ,BluetoothGatt null");
                                    }
                                }
                            }, 800);
                        }
                        // Bonding is finished, so the receiver is removed. The catch covers a
                        // receiver that was already unregistered elsewhere.
                        if (bondReceiverRegistered) {
                            try {
                                BleMeterConnect.this.context.unregisterReceiver(bondStateReceiver);
                            } catch (IllegalArgumentException e) {
                                logger.warning("unregisterReceiver(mBondingBroadcastReceiver) error");
                            }
                            bondReceiverRegistered = false;
                            logger.info(logTag, "disable Bonding Broadcast Receiver");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Compares against upper-cased bonded addresses, so the argument must already be upper case to
     * match. It also refreshes the bluetoothAdapter field.
     */
    public boolean isDeviceBonded(String bleAddress) {
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            if (bleAddress.equals(device.getAddress().toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blocks the calling thread. An interrupt ends the sleep early, and its stack trace is
     * printed.
     */
    public void sleepMillis(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Intentionally left empty.
    private void clearPendingOperations() {
    }

    /**
     * Moves the scan timer to getConnectTimeout from now. Once a device has matched, that is 3000
     * ms.
     */
    private void rescheduleScanTimeout() {
        mainHandler.removeCallbacks(scanTimeoutTask);
        mainHandler.postDelayed(scanTimeoutTask, timeouts.getConnectTimeout());
    }

    /**
     * True unless selectMeterType set noBonding for this meter id; startScan checks it before
     * trying bonded devices.
     */
    private boolean isBondingNotDisabled() {
        return !noBonding;
    }

    /**
     * Passes X in service W to sendCharacteristicCommand, then queues the indication request for
     * the weight measurement characteristic. Both go through the shared queue in that order. A
     * missing characteristic is logged and ends the method quietly.
     */
    public void enableWeightMeasurement() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<>();
        byte[] value = new byte[]{};
        BluetoothGattCharacteristic ch = findCharacteristicInService(SERVICE_W, CHARACTERISTIC_X);
        if (ch == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + CHARACTERISTIC_X.toString());
            return;
        }
        ch.setValue(value);
        sendCharacteristicCommand(ch, value);
        ch = findCharacteristicInServices(GattUuids.WeightMeasurementCharacteristic.getUuid());
        if (ch == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + GattUuids.WeightMeasurementCharacteristic.toString());
            return;
        }
        enqueueWrite(ch);
    }

    /**
     * Queues the indication request for the blood pressure measurement characteristic found in any
     * service, or logs and returns if there is none.
     */
    public void enableBloodPressureMeasurement() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<>();
        BluetoothGattCharacteristic ch = findCharacteristicInServices(GattUuids.BloodPressureMeasurementCharacteristic.getUuid());
        if (ch == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + GattUuids.BloodPressureMeasurementCharacteristic.toString());
            return;
        }
        enqueueWrite(ch);
    }

    /**
     * Searches the discovered services in order and returns the first characteristic with this
     * UUID. It returns null when none matches or when discovery produced no services, and it needs
     * gatt to be non-null.
     */
    @Nullable
    public BluetoothGattCharacteristic findCharacteristicInServices(
            @NonNull final UUID uuid) {
        List<BluetoothGattService> services = gatt.getServices();
        if (services == null) {
            logger.warning("null == services");
            return null;
        }
        if (services.size() == 0) {
            logger.warning("error, services.size() is 0");
            return null;
        }
        BluetoothGattCharacteristic ch = null;
        for (BluetoothGattService service : services) {
            if ((ch = findCharacteristic(service, uuid)) != null) {
                break;
            }
        }
        return ch;
    }

    /**
     * A linear scan of one service's characteristics that returns the first UUID match, or null.
     */
    @Nullable
    public BluetoothGattCharacteristic findCharacteristic(@NonNull final BluetoothGattService service, final @NonNull UUID uuid) {
        List<BluetoothGattCharacteristic> chList = service.getCharacteristics();
        if (chList == null) {
            logger.warning("null == characteristics");
            return null;
        }
        BluetoothGattCharacteristic ch = null;
        for (BluetoothGattCharacteristic c : chList) {
            if (uuid.equals(c.getUuid())) {
                ch = c;
                break;
            }
        }
        return ch;
    }

    /**
     * Looks inside one service only and returns null when that service was not discovered. It
     * needs gatt to be non-null.
     */
    public BluetoothGattCharacteristic findCharacteristicInService(@NonNull UUID serviceUuid, @NonNull UUID characteristicUuid) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {
            return null;
        }
        return service.getCharacteristic(characteristicUuid);
    }

    /**
     * Handles one candidate from the bonded list or a scan. With a target address, it connects to
     * that device once and returns true. Without one, it counts and reports devices whose names
     * match nameRegex and returns false so the search continues.
     */
    protected boolean connectToDevice(BluetoothDevice device, String meterName, int rssi, boolean bonded) {
        if (meterAddress != null) {
            int timeout = timeouts.getScanTimeout();
            // The foundDevices check keeps a second advertisement from the target from starting a
            // second connection.
            if (!foundDevices.contains(device) && meterAddress.toUpperCase().equals(device.getAddress().toUpperCase())) {
                deviceName = meterName;
                // The scan timer is removed first so it cannot fire while the connection is being
                // set up.
                mainHandler.removeCallbacks(scanTimeoutTask);
                foundDevices.add(device);
                if (syncMode) {
                    // In sync mode, a discovery run of about one second blocks the calling thread
                    // before the bond checks.
                    BluetoothAdapter.getDefaultAdapter().startDiscovery();
                    sleepMillis(1000);
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    // For some meter ids, a bonded target outside fast mode has its bond removed.
                    // The list is then cleared and false returned, so the same device can be
                    // handled again on a later call.
                    if (bonded && !fastMode) {
                        if (removeBondIfNeeded(device)) {
                            foundDevices.clear();
                            return false;
                        }
                    } else if (!bonded && fastMode) {
                        // An unbonded target in fast mode waits for bonding, so its connect timer
                        // is 90000 ms instead of the 25000 ms scan timeout.
                        timeout = timeouts.getBondingTimeout();
                    }
                    // The bond listener is needed so that BOND_BONDED can restart service
                    // discovery after pairing.
                    if (!bondReceiverRegistered) {
                        logger.info(logTag, "Enable Bonding Broadcast Receiver");
                        IntentFilter filter = new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED");
                        ContextCompat.registerReceiver(context, bondStateReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
                        bondReceiverRegistered = true;
                    }
                }
                // Scanning stops once the target is chosen, which also clears anything else queued
                // on mainHandler.
                clearScanCallbacks();
                if (timeout > 0) {
                    timeoutHandler.postDelayed(connectTimeoutTask, timeout);
                }
                connectingDevice = device;
                // connect on the main thread
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // connectGatt returns the client at once, and the result arrives later
                            // in onConnectionStateChange. If the call throws, 241 is sent and gatt
                            // keeps its old value.
                            gatt = connectingDevice.connectGatt(context, enableIndications, gattCallback = new GattCallback());
                        } catch (Exception ex) {
                            logger.error("BLEConnect", "device.connectGatt crash.");
                            dataHandler.sendMessage(dataHandler.obtainMessage(241, null));
                        }
                    }
                });
                return true;
            }
        } else if (meterName != null && meterName.matches(nameRegex)) {
            this.foundDevice = device;
            if (!foundDevices.contains(device)) {
                ++foundCount;
                foundDevices.add(device);
                String deviceName = device.getName();
                if (deviceName == null) {
                    deviceName = meterName;
                }
                // With no targetName, every matching device counts. Otherwise, the name must
                // contain nameFilter. Bonded devices are reported without touching the timer,
                // while each new unbonded match pushes the timer to 3000 ms from now.
                if (targetName == null || deviceName.indexOf(nameFilter) != -1) {
                    ++matchedCount;
                    broadcastScanResult(deviceName, device.getAddress(), rssi, bonded);
                    if (!bonded) {
                        rescheduleScanTimeout();
                    }
                }
            }
        }
        return false;
    }

    // filter for device on scanning
    protected boolean onScanResult(BluetoothDevice device, byte[] serviceData, String deviceName, int rssi, int power, boolean bonded) {
        // The raw record is stored before any filter runs. Filters apply in order: metaUuid, then
        // serviceUuidFilter, then none. The result is connectToDevice's, or false when a filter
        // rejects the record.
        scanResults.put(device.getAddress(), serviceData);
        if (metaUuid != null) {
            ScanRecordParser record = new ScanRecordParser();
            ScanRecordParser parsed = ScanRecordParser.parse(serviceData);
            Iterator<UUID> uuids = parsed.serviceUuids.iterator();
            String aux = parsed.metaUuid;
            // With metaUuid set, only a nameless advertisement carrying exactly that meta UUID
            // passes, and only when the reported power value is below zero. Its name is built from
            // the model name for meterId, a colon, and an id cut from the advertised serial text.
            if ((aux != null) && ((aux.compareTo(metaUuid) == 0) && (deviceName == null))) {
                logger.info("BLEConnect", "Mallya find ,Meta UUID : " + parsed.metaUuid + " , TxPowerLevel=" + power + "" + extractMallyaId(parsed.serialText));
                if (power < 0x0) {
                    return connectToDevice(device, getMallyaModelName(meterId) + ":" + extractMallyaId(parsed.serialText), rssi, bonded);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else if (serviceUuidFilter != null) {
            ScanRecordParser rec = new ScanRecordParser();
            ScanRecordParser parsed = ScanRecordParser.parse(serviceData);
            Iterator<UUID> uuids = parsed.serviceUuids.iterator();
            while (uuids.hasNext()) {
                UUID targetUuid = uuids.next();
                // The first listed service UUID equal to the filter sends the device on to
                // connectToDevice. A record without it is rejected.
                if (serviceUuidFilter.compareTo(targetUuid) == 0) {
                    return connectToDevice(device, deviceName, rssi, bonded);
                }
            }
            return false;
        } else {
            return connectToDevice(device, deviceName, rssi, bonded);
        }
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * Starts a scan round with cleared counts. The order matters: check and enable the adapter,
     * refuse an unpaired meter that needs pairing, arm the scan timer, try bonded devices, and
     * start a BleScanner only if none of them was taken.
     */
    @SuppressLint("InlinedApi")
    private void startScan() {
        foundCount = 0;
        matchedCount = 0;
        foundDevices.clear();
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Without an adapter, the round ends with (5, 241) and no timer is armed.
        if (bluetoothAdapter == null) {
            logger.error(logTag, "bleDeviceScan - mBluetoothAdapter=null");
            sendStatusBroadcast(5, 241, context.getString(StringResources.sdk_ble_dongle_system_failed));
            return;
        }
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        // enable bluetooth
        if (!bluetoothAdapter.isEnabled()) {
            // enable works asynchronously, so the fixed 2000 ms sleep gives the adapter time to
            // come up before the scan. The sleep blocks the calling thread.
            bluetoothAdapter.enable();
            sleepMillis(2000);
        }
        // meter needs bonding but is not bonded
        if (!syncMode && needsPairing(meterId, meterAddress)) {
            logger.error(logTag, "send ERROR->BLE_DEVICE_NEED_PAIRING, " + context.getString(StringResources.sdk_paired_request));
            sendStatusBroadcast(5, 251, context.getString(StringResources.sdk_paired_request));
            return;
        }
        // start timer for scan meter
        mainHandler.postDelayed(scanTimeoutTask, timeouts.getConnectTimeout());
        // try bonded devices first
        if (isBondingNotDisabled()) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                // Bonded devices are passed with rssi 0 and bonded true. The first one that starts
                // a connect ends the round without a scanner.
                if (connectToDevice(device, device.getName(), 0, true)) {
                    return;
                }
            }
        }
        // The scanner is kept in a field so clearScanCallbacks and the timers can stop it later.
        scanner = new BleScanner(this, bluetoothAdapter);
        scanner.startScan();
    }

    /**
     * For the listed meter ids, this calls BluetoothDevice's removeBond through reflection and
     * polls the bond state once a second for up to 59 checks, blocking the caller. It returns true
     * for these ids even when removal fails or times out, and false for every other id.
     */
    private boolean removeBondIfNeeded(BluetoothDevice device) {
        switch (meterId) {
            case 32827:
            case 12060207:
            case 16810555:
            case 16810811:
            case 32060201:
            case 33587258:
            case 33587259:
            case 51413051:
            case 68190268: {
                try {
                    sendStatusBroadcast(6, 195, "remove BT bonded:" + device.getAddress());
                    logger.error(logTag, "remove BT bonded:" + device.getAddress());
                    Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                    m.invoke(device, (Object[]) null);
                    for (int i = 1; i < 60; ++i) {
                        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                            break;
                        }
                        Thread.sleep(1000);
                        logger.info(logTag, "removeBond->" + i + " sec");
                    }
                } catch (Exception e) {
                    logger.error(logTag, e.getMessage());
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Queues BleRequest.read for the characteristic on the shared queue. The result comes back
     * through onCharacteristicRead into the per-meter receive path.
     */
    public final boolean enqueueNotifyEnable(BluetoothGattCharacteristic characteristic) {
        return enqueueOperation(BleRequest.read(characteristic));
    }

    /**
     * Uses the same reflective removal with up to 29 one-second polls. It gives success only if
     * the state reached BOND_NONE, fail if time ran out, and exceptionError for any exception,
     * including a missing method.
     */
    private MeterState.ConnectResult2 removeBond(BluetoothDevice device) {
        MeterState.ConnectResult2 result = MeterState.ConnectResult2.fail;
        try {
            sendStatusBroadcast(6, 195, "remove BT bonded:" + device.getAddress());
            logger.error(logTag, "remove BT bonded:" + device.getAddress());
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            for (int i = 1; i < 30; ++i) {
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    result = MeterState.ConnectResult2.success;
                    break;
                }
                Thread.sleep(1000);
                logger.info(logTag, "removeBond->" + i + " sec");
            }
            return result;
        } catch (Exception e) {
            logger.error(logTag, e.getMessage());
            return MeterState.ConnectResult2.exceptionError;
        }
    }

    /**
     * Removes the bond of the device behind the current gatt, which must be non-null.
     */
    public MeterState.ConnectResult2 removeCurrentBond() {
        return removeBond(gatt.getDevice());
    }

    /**
     * The address must be upper case to match. A null address returns no_find_device before the
     * adapter is touched, and an address that is not bonded returns no_find_device after the
     * search.
     */
    public MeterState.ConnectResult2 removeBondByAddress(String bleAddress) {
        if (bleAddress == null) {
            return MeterState.ConnectResult2.no_find_device;
        }
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (bluetoothAdapter == null) {
            logger.error(logTag, "CheckNeedPairing - mBluetoothAdapter=null");
            sendStatusBroadcast(5, 254, context.getString(StringResources.sdk_ble_dongle_system_failed));
            return MeterState.ConnectResult2.exceptionError;
        }
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            if (bleAddress.equals(device.getAddress().toUpperCase())) {
                logger.info(logTag, "remove bonded :" + device.getName() + "," + device.getAddress());
                return removeBond(device);
            }
        }
        return MeterState.ConnectResult2.no_find_device;
    }

    /**
     * Queues BleRequest.enableIndications for the characteristic. Both enable request types end up
     * in enableCharacteristicNotify, which picks indication or notification from the
     * characteristic's properties.
     */
    public boolean enqueueWrite(final BluetoothGattCharacteristic characteristic) {
        return enqueueOperation(BleRequest.enableIndications(characteristic));
    }

    /**
     * Queues BleRequest.enableNotifications, the same request type the setup helpers put in their
     * lists.
     */
    public boolean enqueueWriteNoResponse(final BluetoothGattCharacteristic characteristic) {
        return enqueueOperation(BleRequest.enableNotifications(characteristic));
    }

    /**
     * Adds the request to the main queue and runs processNext 1 ms later on callbackHandler. If a
     * request is outstanding, processNext returns and the new one waits for that request's
     * callback. Whenever the per-meter setup list has entries, those are served first.
     */
    public boolean enqueueOperation(BleRequest request) {
        if (gattCallback != null) {
            gattCallback.operationQueue.add(request);
            callbackHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gattCallback.processNext();
                }
            }, 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tracks adapter power. Off and turning-off set adapterOff, which keeps a later disconnect
     * from sending 252. Only the off and on states are forwarded, as message 110 carrying the
     * Intent.
     */
    private BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null)
                return;
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                String str = "";
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        adapterOff = true;
                        if (dataHandler != null) {
                            dataHandler.sendMessage(dataHandler.obtainMessage(110, intent));
                        }
                        str = "--->> BluetoothAdapter.ACTION_STATE_CHANGED= bluebooth off" + " [" + meterAddress + "]";
                        break;

                    case BluetoothAdapter.STATE_ON:
                        adapterOff = false;
                        if (dataHandler != null) {
                            dataHandler.sendMessage(dataHandler.obtainMessage(110, intent));
                        }
                        str = "--->> BluetoothAdapter.ACTION_STATE_CHANGED= bluebooth on" + " [" + meterAddress + "]";
                        break;

                    case BluetoothAdapter.STATE_TURNING_ON:
                        str = "--->> BluetoothAdapter.ACTION_STATE_CHANGED= bluebooth turning on" + " [" + meterAddress + "]";
                        break;

                    case BluetoothAdapter.STATE_TURNING_OFF:
                        str = "--->> BluetoothAdapter.ACTION_STATE_CHANGED= bluebooth turning off" + " [" + meterAddress + "]";
                        adapterOff = true;
                        break;
                    default:
                        str = "--->> BluetoothAdapter.ACTION_STATE_CHANGED= " + "unknow";
                        break;
                }
                logger.info(logTag, str);
            }
        }
    };

    /**
     * Turns the adapter-state listener on or off; disconnect calls it with false before closing.
     */
    public void setAdapterReceiverEnabled(boolean enabled) {
        if (enabled) {
            adapterReceiverRegistered = true;
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            ContextCompat.registerReceiver(context, adapterStateReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        } else if (adapterReceiverRegistered) {
            try {
                context.unregisterReceiver(adapterStateReceiver);
            } catch (IllegalArgumentException e) {
                logger.error(logTag, "unregisterReceiver(mAdapterStateChangeReceiver) error");
            }
        }
    }

    /**
     * Stores the target and modes, then scans. With an address set, connectToDevice connects to
     * that one device and never checks nameRegex, so selectMeterType is not needed on this path.
     */
    public void connectMeter(String address, int meterId, boolean syncMode, boolean fastMode) {
        this.meterId = meterId;
        this.meterAddress = address;
        this.syncMode = syncMode;
        this.fastMode = fastMode;
        startScan();
    }

    /**
     * Removes the adapter listener, then runs close.
     */
    public void disconnect() {
        setAdapterReceiverEnabled(false);
        close();
    }

    /**
     * Ends the session: it stops reconnect handling, drops both timers, removes the bond listener
     * and closes the GATT client. callbackHandler is not cleared here, unlike in resetSync.
     */
    public void close() {
        autoConnect = false;
        mainHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (bondReceiverRegistered) {
            try {
                context.unregisterReceiver(bondStateReceiver);
            } catch (IllegalArgumentException e) {
                logger.error(logTag, "unregisterReceiver(mBondingBroadcastReceiver) error");
            }
            bondReceiverRegistered = false;
            logger.info(logTag, "disable Bonding Broadcast Receiver");
        }
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            gatt = null;
        }
    }

    /**
     * Writes immediately, bypassing the queue. Android's BluetoothGatt allows one operation at a
     * time, so if a queued request is outstanding this write is refused and writeCharacteristic
     * returns false.
     */
    public void writeCharacteristicDirect(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt != null && characteristic != null) {
            mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Clears every timer and every posted step, removes the bond listener, and starts a fresh scan
     * round 100 ms later. It does not close gatt. The disconnect handler calls it 3000 ms after a
     * retryable failed connect.
     */
    public void resetSync() {
        mainHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        callbackHandler.removeCallbacksAndMessages(null);
        if (bondReceiverRegistered) {
            try {
                context.unregisterReceiver(bondStateReceiver);
            } catch (IllegalArgumentException e) {
                logger.error(logTag, "unregisterReceiver(mBondingBroadcastReceiver) error");
            }
            bondReceiverRegistered = false;
            logger.info(logTag, "disable Bonding Broadcast Receiver");
        }
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        }, 100);
    }

    /**
     * Runs GATT requests one at a time. busy marks an outstanding request, and each success
     * callback clears it and calls processNext. pendingOperations holds the per-meter setup list
     * and is drained before operationQueue.
     */
    private final class GattCallback extends BluetoothGattCallback {
        private final Queue<BleRequest> operationQueue = new LinkedList<BleRequest>();
        /**
         * runMeterTask replaces this list with a new one. processNext sets it to null once it runs
         * dry after connecting.
         */
        private Deque<BleRequest> pendingOperations;
        /**
         * Set on connect. processNext clears it and sends 240 when the setup list first runs out,
         * so 240 is sent once per connection.
         */
        private boolean deviceConnected;
        /**
         * True while a request waits for its callback. runMeterTask resets it before loading a new
         * list.
         */
        private boolean busy;

        private GattCallback() {
        }

        /**
         * On failure, busy stays true and the queue stops until runMeterTask resets it. The
         * failure goes to dataHandler as 247 with an Intent naming the characteristic.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                busy = false;
                processNext();
            } else {
                logger.error(logTag, "onDescriptorWrite error ,status = " + status + " ,uuid=" + descriptor.getCharacteristic().getUuid());
                Intent intent = new Intent();
                intent.putExtra("", descriptor.getCharacteristic().getUuid().toString());
                if (dataHandler != null) {
                    dataHandler.sendMessage(dataHandler.obtainMessage(247, intent));
                }
            }
        }

        /**
         * Follows the same rules as onDescriptorWrite: success continues the queue, and failure
         * sends 247 and leaves busy set.
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                busy = false;
                processNext();
            } else {
                logger.error(logTag, "onDescriptorRead error ,status = " + status + " ,uuid=" + descriptor.getCharacteristic().getUuid());
                Intent intent = new Intent();
                intent.putExtra("", descriptor.getCharacteristic().getUuid().toString());
                if (dataHandler != null) {
                    dataHandler.sendMessage(dataHandler.obtainMessage(247, intent));
                }
            }
        }

        // Runs the next pending operation, then the next queued one.
        private void processNext() {
            // Android's BluetoothGatt rejects a new operation while one is in progress, so only
            // one request may be outstanding at a time.
            if (busy) {
                return;
            }

            BleRequest operation = null;
            if (pendingOperations != null) {
                operation = pendingOperations.poll();
            }
            // The first time the setup list turns up empty after a connect, the list is dropped
            // and 240 is sent. After that, the main queue is served.
            if (operation == null) {
                if (deviceConnected) {
                    pendingOperations = null;
                    deviceConnected = false;

                    if (dataHandler != null) {
                        dataHandler.sendMessage(dataHandler.obtainMessage(240, null));
                    }
                }
                try {
                    operation = operationQueue.poll();
                    if (operation == null) {
                        return;
                    }
                } catch (NoSuchElementException e) {
                    return;
                }
            }
            // busy is set before the request starts so that nothing else can start a second
            // request in the meantime.
            busy = true;
            boolean result = false;

            switch (operation.type) {
                case READ: {
                    result = readCharacteristic(operation.characteristic);
                    break;
                }
                case WRITE: {
                    BluetoothGattCharacteristic ch = operation.characteristic;
                    ch.setValue(operation.value);
                    ch.setWriteType(operation.writeType);
                    result = writeCharacteristic(ch);
                    break;
                }
                case READ_DESCRIPTOR: {
                    result = readDescriptor(operation.descriptor);
                    break;
                }
                case WRITE_DESCRIPTOR: {
                    BluetoothGattDescriptor d = operation.descriptor;
                    d.setValue(operation.value);
                    result = writeDescriptorNoResponse(d);
                    break;
                }
                case ENABLE_NOTIFICATIONS: {
                    result = enableCharacteristicNotify(operation.characteristic);
                    break;
                }
                // Both enable cases share enableCharacteristicNotify, so the characteristic's
                // properties, not the request type, decide between indication and notification.
                case ENABLE_INDICATIONS: {
                    result = enableCharacteristicNotify(operation.characteristic);
                    break;
                }
                case READ_BATTERY_LEVEL:
                    result = readBatteryLevel();
                    break;
                case ENABLE_BATTERY_LEVEL_NOTIFICATIONS:
                    result = setBatteryNotify(true);
                    break;
                case DISABLE_BATTERY_LEVEL_NOTIFICATIONS:
                    result = setBatteryNotify(false);
                    break;
                case ENABLE_SERVICE_CHANGED_INDICATIONS:
                    result = enableServiceChangedIndication();
                    break;
                default:
                    break;
            }
            // A request that could not start gets no callback. It is skipped by running the next
            // one right away, so a run of failing requests recurses once per request.
            if (!result) {
                busy = false;
                processNext();
            }
        }

        /**
         * Handles connect and disconnect for the current connection attempt, choosing between
         * discovery, reconnect reporting, retry and a final disconnect message.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                deviceConnected = true;
                logger.info(logTag, "=====> Device CONNECTED <=====" + "[" + gatt.getDevice().getAddress() + "]");
                connected = true;
                // After requestReconnect, a new connection reports 109 and does not discover
                // services.
                if (autoConnect) {
                    // re-connect by autoConnect
                    dataHandler.sendMessage(dataHandler.obtainMessage(109, null));
                } else {
                    // service discovery
                    new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Discovery waits 500 ms and uses the current gatt field. It is
                            // skipped while the device is bonding, and the BOND_BONDED branch of
                            // bondStateReceiver starts it later.
                            BluetoothGatt current = BleMeterConnect.this.gatt;
                            if (current != null && current.getDevice() != null
                                    && current.getDevice().getBondState() != BluetoothDevice.BOND_BONDING) {
                                boolean status = current.discoverServices();
                                logger.info(logTag, "call BluetoothGatt.discoverServices ,status=" + status + "-->" + current.getDevice().getAddress());
                            }
                        }
                    }, 500);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                logger.info(logTag, "=====> Device DISCONNECTED <=====" + " [" + gatt.getDevice().getAddress() + "]");
                // A drop while connected is false means the link never came up. For example, with
                // retryCount 2, the first drop retries and leaves 1, and the next drop fails the
                // check, leaves 0 and goes on to 252.
                if (connected == false) {
                    if (retryCount-- > 1) {
                        sendStatusBroadcast(6, 195, "connecting retry:" + retryCount);
                        servicesRequired = true;
                    } else {
                        connected = false;
                    }
                } else {
                    connected = false;
                }
                // retry after an abnormal disconnection
                if (servicesRequired) {
                    // The flag is cleared first. resetSync then runs 3000 ms later and starts a
                    // new scan round.
                    servicesRequired = false;
                    logger.error(logTag, "=====> characteristics.size() <===== ");
                    callbackHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetSync();
                        }
                    }, 3000);
                } else {
                    // A drop with no retry is reported as 252 unless the adapter is off or turning
                    // off.
                    if (dataHandler != null && !adapterOff) {
                        dataHandler.sendMessage(dataHandler.obtainMessage(252, null));
                    }
                }
            }
        }

        /**
         * Runs after each discovery. It may start bonding or wait for it, and otherwise loads the
         * meter's setup list or reports 250.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            logger.info(logTag, "onServicesDiscovered ,BondState : " + gatt.getDevice().getBondState());
            // Extra bonding process
            if (fastMode && (gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE)) {
                logger.info(logTag, "call createBond()");
                // In fast mode, an unbonded device is bonded first. When bondStateReceiver is
                // registered, its BOND_BONDED branch starts discovery again, so this method runs a
                // second time with the device bonded.
                BleMeterConnect.this.gatt.getDevice().createBond();
                return;
            }
            // While bonding is in progress, the bond broadcast decides when to discover again.
            if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDING) {
                logger.info(logTag, "Device Bonding");
                return;
            }

            // From here on, a BOND_BONDED broadcast no longer restarts discovery.
            bondCompleted = true;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // True means a setup list was loaded, so the connect timer is cancelled. False
                // means the characteristics needed were missing, which is reported as 250 unless
                // the old-meter path has already sent 253.
                if (runMeterTask()) {
                    timeoutHandler.removeCallbacks(connectTimeoutTask);
                } else {
                    if (dataHandler != null) {
                        if (oldMeterFlag == false) {
                            dataHandler.sendMessage(dataHandler.obtainMessage(250, null));
                        }
                    }
                }
            } else {
                logger.error(logTag, "onServicesDiscovered received: " + status);
                if (dataHandler != null) {
                    dataHandler.sendMessage(dataHandler.obtainMessage(250, null));
                }
            }
        }

        /**
         * Success continues the queue. Failure sends 247 with the characteristic's UUID and leaves
         * busy set, which stops the queue.
         */
        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                busy = false;
                processNext();
            } else {
                logger.error(logTag, "onCharacteristicWrite error ,status = " + status + " ,uuid=" + characteristic.getUuid());
                Intent intent = new Intent();
                intent.putExtra("", characteristic.getUuid().toString());
                if (dataHandler != null) {
                    dataHandler.sendMessage(dataHandler.obtainMessage(247, intent));
                }
            }
        }

        /**
         * Read results use the same per-meter receive path as notifications. A failed read is only
         * logged, busy stays set, and the queue stops.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleCharacteristicData(characteristic);
                busy = false;
                processNext();
            } else {
                logger.error(logTag, "onCharacteristicRead error ,status = " + status + " -" + characteristic.getUuid());
            }
        }

        /**
         * Notifications and indications do not touch busy because they are not replies to a queued
         * request.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            handleCharacteristicData(characteristic);
        }
    }

    // Enables the characteristics needed by the selected meter
    private boolean runMeterTask() {
        // busy is cleared first so the new list can start even if an earlier request never called
        // back.
        gattCallback.busy = false;
        // checkServices returns true when discovery produced no services. Setup is then
        // impossible, and the false result makes onServicesDiscovered report 250.
        if (checkServices()) {
            return false;
        }
        boolean result;
        switch (meterId) {
            case 32784:
            case 32928:
            case 12010501:
            case 12010503:
            case 12010504:
            case 12150401:
            case 12180201:
            case 16875685:
            case 16875686:
            case 16875687:
            case 17268753:
            case 17268754:
                // These meter ids wait 500 ms before setup. The sleep blocks the GATT callback
                // thread for that time.
                sleepMillis(500);
                result = enableGlucoseFeature();
                break;
            case 32827:
            case 12060207:
            case 16810555:
            case 16810811:
            case 32060201:
            case 33587258:
            case 33587259:
            case 51413051:
            case 68190268:
                result = enableBloodPressureCharacteristic();
                break;
            case 32828:
                result = enableBgmCharacteristic();
                break;
            case 61441:
                result = enableSerialAndModel();
                break;
            case 12010701:
            case 12150101:
            case 16810152:
            case 16810153:
            case 16810154:
                result = enableDataNotifyCharacteristic();
                break;
            case 12010801:
                result = enableDeviceInfoChain();
                break;
            case 12090101:
            case 12090102:
                result = enableGlucoseMeasurement();
                break;
            case 12190101:
                result = enableGlucoseDataNotify();
                break;
            case 12200301:
                result = enableDeviceInfo();
                break;
            case 12200302:
                result = enableTemperature();
                break;
            case 16810045:
                result = enableServiceNotify();
                break;
            case 17203361:
            case 17203617:
                result = enableUserDataCharacteristic();
                break;
            case 17269171:
            case 17269427:
                result = enableGlucoseRacp();
                break;
            case 17465522:
            case 17465778:
                result = enableOldMeterCharacteristic();
                break;
            case 22140201:
            case 33718707:
            case 33718963:
                result = enableTimeCharacteristics();
                break;
            case 22150201:
            case 22150206:
            case 33784243:
            case 33980595:
                result = enableBloodPressureMeasurements(false);
                break;
            case 22150202:
            case 22150203:
            case 22150204:
            case 22150207:
            case 1502020201:
                result = enableBloodPressureMeasurements(true);
                break;
            case 22150205:
            case 33718452:
            case 33718704:
            case 34767024:
            case 34767284:
            case 68321457:
            case 68321712:
            case 68321713:
                result = enableCuffPressure();
                break;
            case 22180301:
                result = enableCuffAndBattery();
                break;
            case 32140201:
            case 68387010:
                result = enableUserControl();
                break;
            case 34701384:
                result = enableWeightNotify();
                break;
            case 42020201:
            case 42020202:
            case 42020203:
            case 134447618:
                result = enableLinkCharacteristic();
                break;
            case 67272897:
                result = enableDeviceStrings();
                break;
            case 1502030201:
                result = enableWeightCharacteristics();
                break;
            default:
                // Any meter id not listed above gets the N service setup with a command and a data
                // characteristic.
                result = enableGlucoseCharacteristics();
                break;
        }
        return result;
    }

    // Dispatches received characteristic data by meter type
    private void handleCharacteristicData(BluetoothGattCharacteristic characteristic) {
        switch (meterId) {
            case 32784:
            case 32928:
            case 12010501:
            case 12010503:
            case 12010504:
            case 12010801:
            case 12090101:
            case 12090102:
            case 12150401:
            case 12180201:
            case 12190101:
            case 12200301:
            case 12200302:
            case 16810045:
            case 16875685:
            case 16875686:
            case 16875687:
            case 17203361:
            case 17203617:
            case 17268753:
            case 17268754:
            case 17269171:
            case 17269427:
            case 17465522:
            case 17465778:
            case 22140201:
            case 22150201:
            case 22150202:
            case 22150203:
            case 22150204:
            case 22150205:
            case 22150206:
            case 22150207:
            case 22180301:
            case 32140201:
            case 33718452:
            case 33718704:
            case 33718707:
            case 33718963:
            case 33784243:
            case 33980595:
            case 34767024:
            case 34767284:
            case 42020201:
            case 42020202:
            case 42020203:
            case 67272897:
            case 68321457:
            case 68321712:
            case 68321713:
            case 68387010:
            case 134447618:
            case 1502020201:
            case 1502030201:
                // For these meter ids, each value is wrapped in an Intent with its characteristic
                // UUID, and no buffering takes place.
                broadcastDataWithUuid(characteristic.getValue(), characteristic.getUuid().toString());
                break;
            case 32827:
            case 12060207:
            case 16810555:
            case 16810811:
            case 32060201:
            case 33587258:
            case 33587259:
            case 51413051:
            case 68190268:
                handleNotifyData(characteristic.getValue(), characteristic.getUuid());
                break;
            case 32828:
                // This meter id builds replies across notifications until a CR LF ending arrives.
                handleChunkedData(characteristic.getValue());
                break;
            case 61441:
                broadcastDataWithUuid2(characteristic.getValue(), characteristic.getUuid().toString());
                break;
            case 12010701:
            case 12150101:
            case 16810152:
            case 16810153:
            case 16810154:
                handleDataMessage(characteristic.getValue());
                break;
            case 34701384:
                // This meter id builds frames whose length comes from a four-byte header.
                handleFramedData(characteristic.getValue(), characteristic.getUuid());
                break;
            default:
                // Any meter id not listed uses handleGenericData, which treats replies as flow
                // control while a sliced command is going out.
                handleGenericData(characteristic.getValue());
                break;
        }
    }

    /**
     * Sends the value and characteristic UUID as Intent extras inside a messageWhat Message, and
     * marks the transfer done. A null value is ignored.
     */
    private void broadcastDataWithUuid(byte[] value, String uuid) {
        if (value == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("", value);
        intent.putExtra("", uuid);
        logger.info(logTag, "GetData " + HexUtil.toHexString(value) + " ,uuid:" + uuid);
        transferState = TransferState.Normal;
        if (dataHandler != null) {
            dataHandler.sendMessage(dataHandler.obtainMessage(messageWhat, intent));
        }
    }

    /**
     * Has the same body as broadcastDataWithUuid; handleCharacteristicData uses it only for meter
     * id 61441.
     */
    private void broadcastDataWithUuid2(byte[] value, String uuid) {
        if (value == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("", value);
        intent.putExtra("", uuid);
        logger.info(logTag, "GetData " + HexUtil.toHexString(value) + " ,uuid:" + uuid);
        transferState = TransferState.Normal;
        if (dataHandler != null) {
            dataHandler.sendMessage(dataHandler.obtainMessage(messageWhat, intent));
        }
    }

    // Collects chunks until the CRLF terminator arrives
    private void handleChunkedData(byte[] value) {
        if (value == null) {
            return;
        }
        int bufLen = value.length;
        if (receiveBuffer != null) bufLen += receiveBuffer.length;
        byte[] tempValue = new byte[bufLen];
        if (receiveBuffer == null) {
            System.arraycopy(value, 0, tempValue, 0, value.length);
        } else {
            System.arraycopy(receiveBuffer, 0, tempValue, 0, receiveBuffer.length);
            System.arraycopy(value, 0, tempValue, receiveBuffer.length, value.length);
        }
        receiveBuffer = tempValue;
        logger.info(logTag, "GetData " + HexUtil.toHexString(value));
        // The buffer is complete when its last two bytes are CR and LF. Those two are cut off, so
        // 22 gathered bytes ending in 0D 0A give a 20-byte message. Because the whole buffer is
        // checked, a CR LF split across two notifications still ends the message.
        if (bufLen >= 2 && receiveBuffer[bufLen - 2] == crlfMarker[0] && receiveBuffer[bufLen - 1] == crlfMarker[1]) {
            logger.info(logTag, "GetData Finish:" + new String(receiveBuffer));
            transferState = TransferState.Normal;
            byte[] bytes = Arrays.copyOf(receiveBuffer, receiveBuffer.length - 2);
            receiveBuffer = null;
            if (dataHandler != null) {
                dataHandler.sendMessage(dataHandler.obtainMessage(messageWhat, bytes));
            }
        }
    }

    /**
     * Returns false without a GATT call when the characteristic lacks the read property, so
     * processNext moves on instead of waiting for a callback that will not come.
     */
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        } else {
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
                return false;
            }
            return mBluetoothGatt.readCharacteristic(characteristic);
        }
    }

    /**
     * Accepts either write property. The write type that processNext set on the characteristic
     * decides whether a response is expected.
     */
    private boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        } else {
            if ((characteristic.getProperties() &
                    (BluetoothGattCharacteristic.PROPERTY_WRITE |
                            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
                return false;
            }
            return mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Starts a descriptor read, or returns false with no gatt or descriptor so processNext skips
     * it.
     */
    private boolean readDescriptor(BluetoothGattDescriptor descriptor) {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt == null || descriptor == null) {
            return false;
        } else {
            return mBluetoothGatt.readDescriptor(descriptor);
        }
    }

    /**
     * Makes the descriptor write with the parent characteristic's write type set to default, then
     * puts the old type back, so later value writes keep the type they had.
     */
    private boolean writeDescriptorNoResponse(BluetoothGattDescriptor descriptor) {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt == null || descriptor == null) {
            return false;
        } else {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            int oldWriteType = characteristic.getWriteType();
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            boolean result = mBluetoothGatt.writeDescriptor(descriptor);
            characteristic.setWriteType(oldWriteType);
            return result;
        }
    }

    /**
     * Prefers indication when both properties are present. It turns on local delivery with
     * setCharacteristicNotification, then writes the client configuration descriptor. True means
     * the write started and onDescriptorWrite will continue the queue. Without the descriptor it
     * returns false, but local delivery stays on.
     */
    private boolean enableCharacteristicNotify(BluetoothGattCharacteristic characteristic) {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        } else {
            boolean indication;
            int properties = characteristic.getProperties();
            if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
                indication = true;
            } else if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                indication = false;
            } else {
                return false;
            }
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor d = characteristic
                    .getDescriptor(DescriptorId.ClientCharacteristicConfigurationDescriptor.getUuid());
            if (d != null) {
                if (indication) {
                    d.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                } else {
                    d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                return mBluetoothGatt
                        .writeDescriptor(d);
            }
        }
        return false;
    }

    /**
     * Works only for a bonded device that has the Generic Attribute service and its Service
     * Changed characteristic. If anything is missing, it returns false and the queue skips the
     * request.
     */
    private boolean enableServiceChangedIndication() {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt == null) {
            return false;
        }
        if (mBluetoothGatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        BluetoothGattService service = mBluetoothGatt.getService(ServiceId.GenericAttributeService.getUuid());
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(GattUuids.ServiceChangedCharacteristic.getUuid());
        if (characteristic == null) {
            return false;
        }
        return enableCharacteristicNotify(characteristic);
    }

    /**
     * Reads the battery level only when the Battery service, its level characteristic and the read
     * property are all present; otherwise returns false.
     */
    private boolean readBatteryLevel() {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt == null) {
            return false;
        }
        BluetoothGattService service = mBluetoothGatt.getService(ServiceId.BatteryService.getUuid());
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(GattUuids.BatteryLevelCharacteristic.getUuid());
        if (characteristic == null) {
            return false;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        return readCharacteristic(characteristic);
    }

    /**
     * Enabling always writes the notification value, never the indication value, and disabling
     * writes the disable value. The characteristic must have the notify property.
     */
    private boolean setBatteryNotify(boolean enable) {
        BluetoothGatt mBluetoothGatt = gatt;
        if (mBluetoothGatt == null) {
            return false;
        }
        BluetoothGattService service = mBluetoothGatt.getService(ServiceId.BatteryService.getUuid());
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(GattUuids.BatteryLevelCharacteristic.getUuid());
        if (characteristic == null) {
            return false;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            return false;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor d = characteristic
                .getDescriptor(DescriptorId.ClientCharacteristicConfigurationDescriptor.getUuid());
        if (d != null) {
            if (enable) {
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else {
                d.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }
            return mBluetoothGatt.writeDescriptor(d);
        }
        return false;
    }

    /**
     * Sends the stored sliced command again from slice 0 with its saved info type. With no stored
     * command, sendCommand logs and returns.
     */
    public void sendPendingCommand() {
        sendCommand(pendingCommand, 0, pendingCallback);
    }

    private boolean enableOldMeterCharacteristic() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        BluetoothGattCharacteristic ch = findCharacteristicInServices(CHARACTERISTIC_I);
        if (ch == null) {
            ch = findCharacteristicInServices(CHARACTERISTIC_H);
            if (ch == null) {
                logger.error(logTag, "Get null Characteristic :" + CHARACTERISTIC_I.toString());
            } else {
                oldMeterFlag = true;
                removeBond(gatt.getDevice());
                logger.error(logTag, "Not Support,get meter ver 1.05(old) but android version is " + Build.VERSION.SDK_INT);
                dataHandler.sendMessage(dataHandler.obtainMessage(253, "old"));
            }
            return false;
        }
        pendingOperations.add(BleRequest.enableIndications(ch));

        // Assigning the list replaces any earlier one. processNext starts it at once unless a
        // request is outstanding.
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * V1 and V2 must both exist. Only V1 gets notifications, while V2 is kept as
     * dataCharacteristic for sendCommand with MeterInfo.
     */
    private boolean enableBgmCharacteristic() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        dataCharacteristic = findCharacteristicInService(SERVICE_V, CHARACTERISTIC_V2);
        if (dataCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + CHARACTERISTIC_V2.toString());
            return false;
        }
        commandCharacteristic = findCharacteristicInService(SERVICE_V, CHARACTERISTIC_V1);
        if (commandCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + CHARACTERISTIC_V1.toString());
            return false;
        }
        pendingOperations.add(BleRequest.enableNotifications(commandCharacteristic));
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * The notify characteristic must exist and goes into the setup list. The device information
     * and battery reads are optional and go on the main queue, which processNext serves whenever
     * the setup list has no entries.
     */
    private boolean enableDeviceInfoChain() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        clearPendingOperations();
        UUID[] uuids = {AceZinBleMeterSync.notifyCharacteristicUuid};
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
                return false;
            }
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }
        UUID[] infoUuids = {
                GattUuids.ModelNumberStringCharacteristic.getUuid(),
                GattUuids.FirmwareRevisionStringCharacteristic.getUuid(),
                GattUuids.SoftwareRevisionStringCharacteristic.getUuid(),
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.HardwareRevisionStringCharacteristic.getUuid()
        };
        for (UUID uuid : infoUuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch != null) {
                enqueueNotifyEnable(ch);
            }
        }
        gattCallback.pendingOperations = pendingOperations;
        // The first step is posted 100 ms later on callbackHandler rather than run from this
        // callback.
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gattCallback.processNext();
            }
        }, 100);
        return true;
    }

    /**
     * K must exist. It becomes dataCharacteristic and is the only one switched to notify.
     */
    private boolean enableDataNotifyCharacteristic() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        dataCharacteristic = findCharacteristicInServices(CHARACTERISTIC_K);
        if (dataCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + CHARACTERISTIC_K.toString());
            return false;
        }
        pendingOperations.add(BleRequest.enableNotifications(dataCharacteristic));
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * Both N characteristics must exist. The command characteristic is enabled first, then the
     * data one.
     */
    private boolean enableGlucoseCharacteristics() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        commandCharacteristic = findCharacteristicInService(SERVICE_N, CHARACTERISTIC_N1);
        if (commandCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + CHARACTERISTIC_N1.toString());
            return false;
        }
        dataCharacteristic = findCharacteristicInService(SERVICE_N, CHARACTERISTIC_N2);
        if (dataCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + CHARACTERISTIC_N2.toString());
            return false;
        }
        pendingOperations.add(BleRequest.enableNotifications(commandCharacteristic));
        pendingOperations.add(BleRequest.enableNotifications(dataCharacteristic));

        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * All four lookups are optional and go on the main queue as reads. The setup list stays empty,
     * so the first processNext finds it empty, sends 240 and then serves the reads. The method
     * always returns true.
     */
    private boolean enableDeviceStrings() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        BluetoothGattCharacteristic ch = null;
        ch = findCharacteristicInServices(GattUuids.ModelNumberStringCharacteristic.getUuid());
        if (ch != null) {
            enqueueNotifyEnable(ch);
        }
        ch = findCharacteristicInServices(GattUuids.SerialNumberStringCharacteristic.getUuid());
        if (ch != null) {
            enqueueNotifyEnable(ch);
        }
        ch = findCharacteristicInServices(GattUuids.BatteryLevelCharacteristic.getUuid());
        if (ch != null) {
            enqueueNotifyEnable(ch);
        }
        ch = findCharacteristicInServices(GattUuids.DateTimeCharacteristic.getUuid());
        if (ch != null) {
            enqueueNotifyEnable(ch);
        }

        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * Missing characteristics are only logged. It returns true even with an empty list, and then
     * 240 follows at once.
     */
    private boolean enableTimeCharacteristics() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<>();
        UUID[] uuids = {
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.DateTimeCharacteristic.getUuid(),
        };
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch != null) {
                pendingOperations.add(BleRequest.enableNotifications(ch));
            } else {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
            }
        }
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * The flag picks one of two lists that differ only by the user control point, so false gives
     * four candidates and true gives five. Missing ones are logged and skipped.
     */
    private boolean enableBloodPressureMeasurements(boolean includeUserControl) {
        LinkedList<BleRequest> pendingOperations = new LinkedList<>();
        UUID[] uuids = {
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.CurrentTimeCharacteristic.getUuid(),
                GattUuids.DateTimeCharacteristic.getUuid(),
                GattUuids.UserControlPointCharacteristic.getUuid(),
                GattUuids.BloodPressureMeasurementCharacteristic.getUuid()
        };
        UUID[] uuidsWithoutUserControl = {
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.CurrentTimeCharacteristic.getUuid(),
                GattUuids.DateTimeCharacteristic.getUuid(),
                GattUuids.BloodPressureMeasurementCharacteristic.getUuid()
        };
        if (!includeUserControl) {
            uuids = uuidsWithoutUserControl;
        }
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch != null) {
                pendingOperations.add(BleRequest.enableNotifications(ch));
            } else {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
            }
        }
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * The record access characteristic is stored for writeOpCode. The four optional lookups come
     * from the imported driver's UUIDs and are skipped silently when missing.
     */
    private boolean enableTemperature() {
        clearPendingOperations();
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        racpCharacteristic = findCharacteristicInServices(GlucoseMeterSync.RACP_UUID);
        UUID[] uuids = {
                GlucoseMeterSync.BATTERY_UUID,
                GlucoseMeterSync.RACP_UUID,
                GlucoseMeterSync.RECORD_DATA_UUID,
                GlucoseMeterSync.CONTEXT_DATA_UUID
        };
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch != null) {
                pendingOperations.add(BleRequest.enableNotifications(ch));
            }
        }
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * All five characteristics must exist, or nothing is queued. The first step starts 500 ms
     * later on callbackHandler.
     */
    private boolean enableCuffPressure() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        UUID[] uuids = {
                CHARACTERISTIC_C,
                CHARACTERISTIC_D,
                CHARACTERISTIC_E,
                CHARACTERISTIC_F,
                CHARACTERISTIC_Z
        };
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
                return false;
            }
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }
        gattCallback.pendingOperations = pendingOperations;
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gattCallback.processNext();
            }
        }, 500);
        return true;
    }

    /**
     * P in SERVICE_Z must exist. It becomes dataCharacteristic and is the only one enabled.
     */
    private boolean enableUserDataCharacteristic() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        dataCharacteristic = findCharacteristicInService(SERVICE_Z, CHARACTERISTIC_P);
        if (dataCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + CHARACTERISTIC_P.toString());
            return false;
        }
        pendingOperations.add(BleRequest.enableNotifications(dataCharacteristic));
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * One optional notify characteristic from the imported driver's UUID. If it is missing, the
     * empty list leads straight to 240.
     */
    private boolean enableDeviceInfo() {
        clearPendingOperations();
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        BluetoothGattCharacteristic ch = findCharacteristicInServices(NiproBleRecordSync.notifyCharacteristicUuid);
        if (ch != null) {
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * Q1 and Q2 must both exist. Each is enabled, command first, and both are kept for
     * sendCommand.
     */
    private boolean enableSerialAndModel() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        commandCharacteristic = findCharacteristicInService(SERVICE_Q, CHARACTERISTIC_Q1);
        if (commandCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic :" + CHARACTERISTIC_Q1.toString());
            return false;
        }
        dataCharacteristic = findCharacteristicInService(SERVICE_Q, CHARACTERISTIC_Q2);
        if (dataCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic :" + CHARACTERISTIC_Q2.toString());
            return false;
        }
        pendingOperations.add(BleRequest.enableNotifications(commandCharacteristic));
        pendingOperations.add(BleRequest.enableNotifications(dataCharacteristic));
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * Three optional lookups. Current time and A1 get notification requests, and the user control
     * point gets an indication request.
     */
    private boolean enableUserControl() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        BluetoothGattCharacteristic ch = findCharacteristicInServices(GattUuids.CurrentTimeCharacteristic.getUuid());
        if (ch != null) {
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }
        ch = findCharacteristicInServices(GattUuids.UserControlPointCharacteristic.getUuid());
        if (ch != null) {
            pendingOperations.add(BleRequest.enableIndications(ch));
        }
        ch = findCharacteristicInServices(CHARACTERISTIC_A1);
        if (ch != null) {
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }

        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * The single UUID in the array is looked up as a characteristic and must exist. The first step
     * starts 100 ms later on callbackHandler.
     */
    private boolean enableGlucoseDataNotify() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        clearPendingOperations();
        BluetoothGattCharacteristic ch;
        UUID[] uuids = {
                SandacareAduraMeter.serviceUuid,
        };
        for (int i = 0; i < uuids.length; ++i) {
            ch = findCharacteristicInServices(uuids[i]);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuids[i].toString());
                return false;
            }
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }
        gattCallback.pendingOperations = pendingOperations;
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gattCallback.processNext();
            }
        }, 100);
        return true;
    }

    /**
     * Needs the measurement and record access characteristics in the Glucose service, while
     * context is optional. Because of addFirst, the final order is Service Changed, measurement,
     * context if present, record access; without context the list holds three entries. processNext
     * skips the Service Changed step when the device is not bonded.
     */
    private boolean enableGlucoseFeature() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        clearPendingOperations();
        glucoseMeasurementCharacteristic = findCharacteristicInService(ServiceId.GlucoseService.getUuid(),
                GattUuids.GlucoseMeasurementCharacteristic.getUuid());

        glucoseContextCharacteristic = findCharacteristicInService(ServiceId.GlucoseService.getUuid(),
                GattUuids.GlucoseMeasurementContextCharacteristic.getUuid());

        racpCharacteristic = findCharacteristicInService(ServiceId.GlucoseService.getUuid(),
                GattUuids.RecordAccessControlPointCharacteristic.getUuid());

        if (racpCharacteristic == null || glucoseMeasurementCharacteristic == null) {
            return false;
        }

        // 1. Glucose measurement notifications
        pendingOperations.add(BleRequest.enableNotifications(glucoseMeasurementCharacteristic));

        // 2. Glucose measurement context notifications, if present
        if (glucoseContextCharacteristic != null) {
            pendingOperations.add(BleRequest.enableNotifications(glucoseContextCharacteristic));
        }

        // 3. Record Access Control Point indications
        pendingOperations.add(BleRequest.enableIndications(racpCharacteristic));

        // 4. Service Changed indications go first
        pendingOperations.addFirst(BleRequest.enableServiceChangedIndications());

        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * L0 must exist and is added first, followed by the same glucose steps. After addFirst, the
     * order is Service Changed, L0, measurement, context if present, record access.
     */
    private boolean enableGlucoseRacp() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        BluetoothGattCharacteristic ch;
        UUID[] uuids = {
                CHARACTERISTIC_L0
        };
        for (UUID uuid : uuids) {
            ch = findCharacteristicInServices(uuid);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
                return false;
            }
            pendingOperations.add(BleRequest.enableIndications(ch));
        }

        glucoseMeasurementCharacteristic = findCharacteristicInService(ServiceId.GlucoseService.getUuid(),
                GattUuids.GlucoseMeasurementCharacteristic.getUuid());

        glucoseContextCharacteristic = findCharacteristicInService(ServiceId.GlucoseService.getUuid(),
                GattUuids.GlucoseMeasurementContextCharacteristic.getUuid());

        racpCharacteristic = findCharacteristicInService(ServiceId.GlucoseService.getUuid(),
                GattUuids.RecordAccessControlPointCharacteristic.getUuid());

        if (racpCharacteristic == null || glucoseMeasurementCharacteristic == null) {
            return false;
        }

        // 1. Glucose measurement notifications
        pendingOperations.add(BleRequest.enableNotifications(glucoseMeasurementCharacteristic));

        // 2. Glucose measurement context notifications, if present
        if (glucoseContextCharacteristic != null) {
            pendingOperations.add(BleRequest.enableNotifications(glucoseContextCharacteristic));
        }

        // 3. Record Access Control Point indications
        pendingOperations.add(BleRequest.enableIndications(racpCharacteristic));

        // 4. Service Changed indications go first
        pendingOperations.addFirst(BleRequest.enableServiceChangedIndications());

        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * The record access characteristic is looked up only in the Glucose service for writeOpCode.
     * The four notification candidates are searched in all services, and missing ones are logged
     * and skipped.
     */
    private boolean enableGlucoseMeasurement() {
        clearPendingOperations();
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        racpCharacteristic = findCharacteristicInService(ServiceId.GlucoseService.getUuid(),
                GattUuids.RecordAccessControlPointCharacteristic.getUuid());
        UUID[] uuids = {
                GattUuids.GlucoseMeasurementCharacteristic.getUuid(),
                GattUuids.GlucoseMeasurementContextCharacteristic.getUuid(),
                GattUuids.RecordAccessControlPointCharacteristic.getUuid(),
                BleGlucoseService.CUSTOMER_CHARACTERISTIC,
        };

        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch != null) {
                pendingOperations.add(BleRequest.enableNotifications(ch));
            } else {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
            }
        }
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * Builds a record access request in racpCharacteristic: two opcode bytes, then, if operands
     * are given, a byte 1 followed by each operand as little-endian UINT16. writeOpCode(1, 1, 5,
     * 9) gives 7 bytes: 01 01 01 05 00 09 00. Without racpCharacteristic it sends 241 and writes
     * nothing.
     */
    @SuppressLint("InlinedApi")
    public void writeOpCode(int OPCodeH, int OPCodeL, Integer... operator) {
        BluetoothGattCharacteristic ch = racpCharacteristic;
        if (ch == null) {
            if (dataHandler != null) {
                dataHandler.sendMessage(dataHandler.obtainMessage(241, null));
            }
            return;
        }
        int valueLen = 2;
        int operandLen = operator.length > 0 ? 1 : 0;
        valueLen = valueLen + operandLen + operator.length * 2;
        byte[] value = new byte[valueLen];
        // The zeroed array is set first because the typed setValue calls write into the existing
        // value and return false if it is too short.
        ch.setValue(value);
        String strOPCode = "setOPCode = 0x" + Integer.toHexString(OPCodeH) + "" + Integer.toHexString(OPCodeL);
        int index = 0;
        ch.setValue(OPCodeH, BluetoothGattCharacteristic.FORMAT_UINT8, index++);
        ch.setValue(OPCodeL, BluetoothGattCharacteristic.FORMAT_UINT8, index++);
        if (operator.length > 0) {
            ch.setValue(1, BluetoothGattCharacteristic.FORMAT_UINT8, index++);
            for (Integer v : operator) {
                strOPCode = strOPCode + "" + Integer.toHexString(v);
                ch.setValue(v, BluetoothGattCharacteristic.FORMAT_UINT16, index);
                index += 2;
            }
        }
        logger.info(logTag, strOPCode);

        enqueueCharacteristicWrite(ch);
    }

    /**
     * Writes the last pendingCommand again as one whole write to dataCharacteristic.
     */
    public void resendCommand() {
        sendCommandBytes(pendingCommand);
    }

    /**
     * Should be set before connecting, since most event paths drop their message when no handler
     * is set.
     */
    public void setDataHandler(Handler handler) {
        this.dataHandler = handler;
    }

    /**
     * N must exist and gets an indication request. The first step starts 100 ms later on
     * callbackHandler.
     */
    private boolean enableLinkCharacteristic() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        clearPendingOperations();
        UUID[] uuids = {CHARACTERISTIC_N};
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
                return false;
            }
            pendingOperations.add(BleRequest.enableIndications(ch));
        }
        gattCallback.pendingOperations = pendingOperations;
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gattCallback.processNext();
            }
        }, 100);
        return true;
    }

    /**
     * R and U must both exist. The first step starts 500 ms later on callbackHandler.
     */
    private boolean enableWeightNotify() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        UUID[] uuids = {
                CHARACTERISTIC_R,
                CHARACTERISTIC_U
        };
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
                return false;
            }
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }
        gattCallback.pendingOperations = pendingOperations;
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gattCallback.processNext();
            }
        }, 500);
        return true;
    }

    // Collects frames starting with 'M' until the length in the header is reached
    private void handleFramedData(byte[] value, UUID uuid) {
        if (value == null) {
            return;
        }
        int bufLen = value.length;
        if (receiveBuffer != null) {
            bufLen += receiveBuffer.length;
        }
        byte[] tempValue = new byte[bufLen];
        logger.info(logTag, "GetData " + HexUtil.toHexString(value));
        if (receiveBuffer == null) {
            // A new frame must start with 0x4D. Any other piece that arrives with an empty buffer
            // is dropped.
            if (value.length > 0 && value[0] == 0x4D) {
                System.arraycopy(value, 0, tempValue, 0, value.length);
            } else {
                logger.error(logTag, "data header error ,drup data.");
                return;
            }
        } else {
            System.arraycopy(receiveBuffer, 0, tempValue, 0, receiveBuffer.length);
            System.arraycopy(value, 0, tempValue, receiveBuffer.length, value.length);
        }
        receiveBuffer = tempValue;
        // The length field is not complete until four bytes have been gathered.
        if (receiveBuffer.length < 4) {
            return;
        }
        // Bytes 2 and 3 give the payload length, big-endian. A header ending 00 10 expects 16
        // payload bytes, so the frame completes at 20 buffered bytes, and the whole buffer, header
        // included, is passed on.
        int lens = ((receiveBuffer[2] & 0xFF) << 8) | (receiveBuffer[3] & 0xFF);
        // the header is 4 bytes long
        if (lens == receiveBuffer.length - 4) {
            logger.info(logTag, "GetData Finish:" + new String(receiveBuffer));
            transferState = TransferState.Normal;
            byte[] txyBytes = Arrays.copyOf(receiveBuffer, receiveBuffer.length);
            receiveBuffer = null;
            if (dataHandler != null) {
                dataHandler.sendMessage(dataHandler.obtainMessage(messageWhat, txyBytes));
            }
        } else if (receiveBuffer.length - 4 > lens) {
            logger.error(logTag, "data length exceeds header length ,drup data.");
            receiveBuffer = null;
        }
    }

    /**
     * Scans again with the current meter id and filters, replacing a null nameRegex first because
     * connectToDevice matches names against it.
     */
    public void restartScan() {
        if (nameRegex == null) {
            nameRegex = "";
        }
        startScan();
    }

    /**
     * Sets the name pattern for the meter id, and for some ids also noBonding and the meta UUID
     * filter. It then stores the id and serial and scans. An unknown id is reported as (5, 248)
     * and leaves meterId and targetName unchanged.
     */
    public void selectMeterType(int id, String serialNumber) {
        logger.debug("scanBleMeter meterID=0x" + Integer.toHexString(id) + "" + serialNumber);

        switch (id) {
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 26:
            case 27:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 57:
            case 58:
            case 59:
            case 60:
            case 64:
            case 65:
            case 96:
            case 97:
            case 99:
            case 106:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 152:
            case 313:
            case 314:
            case 400:
            case 401:
            case 402:
            case 403:
            case 408:
            case 569:
            case 61441:
            case 61442:
                nameRegex = "";
                // For these ids, only a 14-character serial becomes nameFilter. Any other length
                // leaves the earlier filter in place.
                if (serialNumber != null && (serialNumber.length() == 14)) {
                    nameFilter = serialNumber;
                }
                break;
            case 32784:
                nameRegex = "Accu-Chek";
                break;
            case 32827:
                nameRegex = "FORA GD40(.*)";
                break;
            case 32828:
                nameRegex = "Biosys";
                break;
            case 32928:
                nameRegex = "NiproBGM";
                break;
            case 12010501:
                nameRegex = "Contour7926(.*)";
                break;
            case 12010503:
                nameRegex = "Contour7901(.*)|Contour7922(.*)";
                break;
            case 12010504:
                nameRegex = "Contour7902(.*)";
                break;
            case 12010701:
                nameRegex = "APEXGS_(.*)";
                break;
            case 12010801:
                nameRegex = "";
                break;
            case 12060207:
                nameRegex = "FORA MD6(.*)";
                break;
            case 12090101:
            case 12090102:
                nameRegex = "CareSens(.*)";
                break;
            case 12150101:
                nameRegex = "EMBRACE(.*)";
                break;
            case 12150401:
                nameRegex = "OKmeter";
                break;
            case 12180201:
            case 17268753:
            case 17268754:
                // In this pattern, the plus applies to the letter before it, so names that start
                // with that word followed by more of its last letter also match.
                nameRegex = "meter+(.*)";
                break;
            case 12190101:
                nameRegex = "Sandacare Adura(.*)";
                break;
            case 12200301:
                nameRegex = "NIPRO FSN(.*)";
                break;
            case 12200302:
                nameRegex = "NIPRO CF(.*)";
                break;
            case 16810045:
                nameRegex = "Alliance Medical";
                break;
            case 16810152:
                nameRegex = "";
                break;
            case 16810153:
                nameRegex = "KetoXK(.*)";
                break;
            case 16810154:
                nameRegex = "APEXMS(.*)";
                break;
            case 16810555:
                nameRegex = "";
                break;
            case 16810811:
                nameRegex = "TNG VOICE";
                break;
            case 16875685:
                nameRegex = "";
                break;
            case 16875686:
                nameRegex = "Contour7801(.*)|Contour7802(.*)|Contour7830(.*)";
                break;
            case 16875687:
                nameRegex = "Contour7803(.*)|Contour7804(.*)";
                break;
            case 17203361:
            case 17203617:
                nameRegex = "OneTouch (.*)";
                break;
            case 17269171:
            case 17269427:
                nameRegex = "";
                break;
            case 17465522:
                nameRegex = "";
                break;
            case 17465778:
                nameRegex = "GlutestNeoAlpha";
                break;
            case 22140201:
                nameRegex = "";
                break;
            case 22150201:
            case 22150202:
            case 22150203:
            case 33784243:
                nameRegex = "";
                break;
            case 22150204:
                nameRegex = "";
                break;
            case 22150205:
                nameRegex = "";
                break;
            case 22150206:
                nameRegex = "";
                break;
            case 22150207:
                nameRegex = "";
                break;
            case 22180301:
                nameRegex = "";
                break;
            case 32060201:
                nameRegex = "FORA W600(.*)";
                break;
            case 32140201:
                nameRegex = "";
                break;
            case 33587258:
                nameRegex = "FORA P60(.*)";
                break;
            case 33587259:
                nameRegex = "FORA P30 PLUS(.*)";
                break;
            case 33718452:
                nameRegex = "";
                break;
            case 33718704:
                nameRegex = "";
                break;
            case 33718707:
            case 33718963:
                nameRegex = "";
                break;
            case 33980595:
                nameRegex = "";
                break;
            case 34701384:
                nameRegex = "";
                break;
            case 34767024:
                nameRegex = "";
                break;
            case 34767284:
                nameRegex = "";
                break;
            case 42020201:
                // These ids skip the bonded-device pass and are filtered by meta UUID in
                // onScanResult instead of by name.
                noBonding = true;
                nameRegex = "(.*)";
                metaUuid = "";
                break;
            case 42020202:
                noBonding = true;
                nameRegex = "(.*)";
                metaUuid = "";
                break;
            case 42020203:
                noBonding = true;
                nameRegex = "(.*)";
                metaUuid = "";
                break;
            case 51413051:
                nameRegex = "FORA D40(.*)";
                break;
            case 67272897:
                nameRegex = "";
                break;
            case 68190268:
                nameRegex = "FORA W310(.*)";
                break;
            case 68321457:
                nameRegex = "";
                break;
            case 68321712:
                nameRegex = "";
                break;
            case 68321713:
                nameRegex = "";
                break;
            case 68387010:
                nameRegex = "";
                break;
            case 134447618:
                noBonding = true;
                nameRegex = "(.*)";
                metaUuid = "";
                break;
            case 1502020201:
                nameRegex = "";
                break;
            case 1502030201:
                nameRegex = "";
                break;
            default:
                sendStatusBroadcast(5, 248, context.getString(StringResources.sdk_meter_not_support));
                return;
        }
        // Only a known id gets here, so meterId and targetName are set just before the scan.
        meterId = id;
        targetName = serialNumber;
        // begin connect or scan device
        restartScan();
    }

    /**
     * The stored flag is passed to connectGatt as its autoConnect argument on the next connect.
     */
    public void setEnableIndications(boolean enableIndications) {
        this.enableIndications = enableIndications;
    }

    /**
     * Frame layout: two big-endian system id bytes, a length byte of count+6, byte 3 zero, the
     * main and sub codes, count data bytes (low byte of each char), and finally the XOR of all
     * earlier bytes. systemId 0x1234, count 0, main 1 and sub 2 give 12 34 06 00 01 02 and
     * checksum 23.
     */
    public byte[] buildReadAllCommand(int systemId, char[] data, int count, byte mainCode, byte subCode) {
        byte[] mByte = new byte[7 + count];
        int lens;
        mByte[0] = (byte) ((systemId >> 8) & 0xff);
        mByte[1] = (byte) (systemId & 0xff);
        mByte[2] = (byte) (count + 6);
        mByte[4] = mainCode;
        mByte[5] = subCode;
        for (int ival = 0; ival < count; ival++) {
            mByte[(ival + 6)] = (byte) data[ival];
        }
        String str = "Send-ReadAll (Lens=" + mByte.length + "" + "";
        for (int ival2 = 0; ival2 < count + 6; ival2++) {
            // checksum = XOR of all bytes
            mByte[(count + 6)] = (byte) (mByte[(count + 6)] ^ mByte[(ival2)]);
            str = str + "" + Integer.toHexString((mByte[ival2]) & 0xff) + ",";
        }
        lens = count + 6;
        str = str + "" + Integer.toHexString((mByte[lens]) & 0xff) + "";
        logger.info(logTag, str);
        return mByte;
    }

    /**
     * Uses the full data array as the payload and passes 0 for byte 4.
     */
    public byte[] buildCommand(int systemId, char[] data) {
        return buildCommandWithChecksum(systemId, data, data.length, (byte) 0);
    }

    /**
     * Uses the same frame as buildReadAllCommand, except that byte 4 takes the given value and
     * byte 5 stays zero. The trailing XOR covers all count+6 bytes before it.
     */
    public byte[] buildCommandWithChecksum(int systemId, char[] data, int count, byte checksum) {
        byte[] mByte = new byte[7 + count];
        int lens;
        mByte[0] = (byte) ((systemId >> 8) & 0xff);
        mByte[1] = (byte) (systemId & 0xff);
        mByte[2] = (byte) (count + 6);
        mByte[4] = checksum;
        for (int ival = 0; ival < count; ival++) {
            mByte[(ival + 6)] = (byte) data[ival];
        }
        String str = "SendCmd (Lens=" + mByte.length + "" + "";

        for (int ival2 = 0; ival2 < count + 6; ival2++) {
            // checksum = XOR of all bytes
            mByte[(count + 6)] = (byte) (mByte[(count + 6)] ^ mByte[(ival2)]);
            str = str + "" + Integer.toHexString((mByte[ival2]) & 0xff) + ", ";
        }
        lens = count + 6;
        str = str + "" + Integer.toHexString((mByte[lens]) & 0xff) + "";
        logger.info(logTag, str);
        return mByte;
    }

    /**
     * Hands the builder to the logger's dump method.
     */
    public void logBuilder(StringBuilder builder) {
        logger.dump(builder);
    }

    /**
     * Does nothing when suppressBroadcasts is set. Otherwise it carries the target address,
     * command, param, message text and sync flag, and only receivers holding MeterState's
     * permission get it.
     */
    protected void sendStatusBroadcast(int command, int extra, String msg) {
        if (suppressBroadcasts) return;
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("BLE_ADDRESS", meterAddress);
        intent.putExtra("COMMAND", command);
        intent.putExtra("PARAM", extra);
        intent.putExtra("MSG_STRING", msg);
        intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    /**
     * Every scan hit is sent as command 8, param 246. BLE_ADDRESS carries the configured target
     * (null in a free scan), and DeviceAddress carries the found device.
     */
    private void broadcastScanResult(final String meterName, final String meterID, int rssi, boolean bonded) {
        if (this.suppressBroadcasts) return;
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("BLE_ADDRESS", meterAddress);
        intent.putExtra("COMMAND", 8);
        intent.putExtra("PARAM", 246);
        intent.putExtra("DeviceName", meterName);
        intent.putExtra("DeviceAddress", meterID);
        intent.putExtra("Rssi", rssi);
        intent.putExtra("bonded", bonded);
        intent.putExtra("SYNCMODE", syncMode ? 1 : 0);
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
        logger.info("", "scanBleMeter: [" + meterName + "],Addr[" + meterID + "],rssi[" + rssi + "]");
    }

    /**
     * Maps four meter ids to model names. Any other id gives an empty name.
     */
    String getMallyaModelName(int meterId) {
        String model = "";
        switch (meterId) {
            case 134447618:
                model = "MALLYA-SLST";
                break;
            case 42020201:
                model = "MALLYA-FLEX_TOUCH";
                break;
            case 42020202:
                model = "MALLYA-SOLOSMART_MINI";
                break;
            case 42020203:
                model = "MALLYA-D";
                break;
            default:
                break;
        }
        return model;
    }

    /**
     * Takes characters 5 to 8, then 0 to 3, and upper-cases them, so abcd-efgh becomes EFGHABCD.
     * Text shorter than nine characters gives an empty id.
     */
    String extractMallyaId(String serialText) {
        String mallyaID = "";
        if (serialText.length() >= 9) {
            mallyaID = serialText.substring(5, 9) + serialText.substring(0, 4);
        } else {
            mallyaID = "";
        }
        mallyaID = mallyaID.toUpperCase();
        return mallyaID;
    }

    /**
     * For state 248, it picks one of four localized not-found texts by meter id group, with
     * unlisted ids getting the fallback text. Any other state gives a fixed English text.
     */
    public String buildScanError(int state, int device) {
        String msg = "";
        if (state == 248) {
            switch (device) {
                case 32784:
                case 32827:
                case 32828:
                case 32928:
                case 12010501:
                case 12010503:
                case 12010504:
                case 12010701:
                case 12010801:
                case 12060207:
                case 12090101:
                case 12090102:
                case 12150101:
                case 12150401:
                case 12180201:
                case 12190101:
                case 12200301:
                case 12200302:
                case 16810045:
                case 16810152:
                case 16810153:
                case 16810154:
                case 16810555:
                case 16810811:
                case 16875685:
                case 16875686:
                case 16875687:
                case 17203361:
                case 17203617:
                case 17268753:
                case 17268754:
                case 17269171:
                case 17269427:
                case 17465522:
                case 17465778:
                case 42020201:
                case 42020202:
                case 42020203:
                case 134447618: {
                    msg = context.getString(StringResources.sdk_no_matching_bg_meter);
                    break;
                }
                case 22140201:
                case 22150201:
                case 22150202:
                case 22150203:
                case 22150204:
                case 22150205:
                case 22150206:
                case 22150207:
                case 22180301:
                case 33587258:
                case 33587259:
                case 33718452:
                case 33718704:
                case 33718707:
                case 33718963:
                case 33784243:
                case 33980595:
                case 34701384:
                case 34767024:
                case 34767284:
                case 51413051:
                case 1502020201: {
                    msg = context.getString(StringResources.sdk_no_matching_bp_meter);
                    break;
                }
                case 32060201:
                case 32140201:
                case 67272897:
                case 68190268:
                case 68321457:
                case 68321712:
                case 68321713:
                case 68387010:
                case 1502030201: {
                    msg = context.getString(StringResources.sdk_no_matching_bw_meter);
                    break;
                }
                default: {
                    msg = context.getString(StringResources.sdk_no_matching_bluetooth_cable);
                    break;
                }
            }
        } else {
            msg = "unknow error";
        }
        return msg;
    }

    /**
     * True only for a meter id in MeterState.pairingMeterTypes whose address is not among bonded
     * devices, compared ignoring case. A null address, an unlisted id or a missing adapter gives
     * false, and a missing adapter also sends (5, 254).
     */
    public boolean needsPairing(int meterId, String bleAddress) {
        if (bleAddress == null) return false;
        String str = bleAddress.toUpperCase();
        for (int i = 0; i < MeterState.pairingMeterTypes.length; ++i) {
            if (MeterState.pairingMeterTypes[i] == meterId) {
                bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                if (bluetoothAdapter == null) {
                    logger.error(logTag, "CheckNeedPairing - mBluetoothAdapter=null");
                    sendStatusBroadcast(5, 254, context.getString(StringResources.sdk_ble_dongle_system_failed));
                    return false;
                }
                for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                    if (str.equals(device.getAddress().toUpperCase())) {
                        logger.info(logTag, "find bonded meter:" + device.getName() + "," + device.getAddress());
                        return false;
                    }
                }
                return true;
            }
        }
        logger.info(logTag, "meter no need bonded.");
        return false;
    }

    /**
     * True means discovery left no services to set up. The empty case is also broadcast as (6,
     * 195). It needs gatt to be non-null.
     */
    private boolean checkServices() {
        final List<BluetoothGattService> services = gatt.getServices();
        if (services == null) {
            logger.warning("null == services");
            return true;
        }
        if (services.size() == 0) {
            logger.error(logTag, "error , 0 == services.size()");
            sendStatusBroadcast(6, 195, "error , 0 == services.size()");
            return true;
        }
        return false;
    }

    /**
     * Only sets the flag. The next STATE_CONNECTED then sends 109 instead of starting discovery.
     */
    public void requestReconnect() {
        try {
            autoConnect = true;
        } catch (NullPointerException e) {
            logger.error(logTag, "run reConnectByAutoConnect get NullPointerException");
        }
    }

    /**
     * L1 must exist and gets a notification request. The first step starts 100 ms later on
     * callbackHandler.
     */
    private boolean enableServiceNotify() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        UUID[] uuids = {
                CHARACTERISTIC_L1,
        };
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
                return false;
            }
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }
        gattCallback.pendingOperations = pendingOperations;
        callbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gattCallback.processNext();
            }
        }, 100);
        return true;
    }

    /**
     * T in SERVICE_T must exist. It becomes dataCharacteristic and is the only one enabled.
     */
    private boolean enableBloodPressureCharacteristic() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        dataCharacteristic = findCharacteristicInService(SERVICE_T, CHARACTERISTIC_T);
        if (dataCharacteristic == null) {
            logger.error("BLEConnect", "Get null Characteristic:" + CHARACTERISTIC_T.toString());
            return false;
        }
        pendingOperations.add(BleRequest.enableNotifications(dataCharacteristic));
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * All six reads and all six notification requests are required, and any missing characteristic
     * returns false before the list is loaded. Battery level is in both halves, so it is read
     * first and later has notifications enabled.
     */
    private boolean enableWeightCharacteristics() {
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        // characteristics to read
        UUID[] uuids = {
                GattUuids.SerialNumberStringCharacteristic.getUuid(),
                GattUuids.ModelNumberStringCharacteristic.getUuid(),
                GattUuids.FirmwareRevisionStringCharacteristic.getUuid(),
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.BodyCompositionFeatureCharacteristic.getUuid(),
                GattUuids.WeightScaleFeatureCharacteristic.getUuid()
        };
        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
                return false;
            }
            pendingOperations.add(BleRequest.read(ch));
        }

        // characteristics to get notified on
        uuids = new UUID[]{
                GattUuids.CurrentTimeCharacteristic.getUuid(),
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.UserControlPointCharacteristic.getUuid(),
                GattUuids.DatabaseChangeIncrementCharacteristic.getUuid(),
                GattUuids.BodyCompositionMeasurementCharacteristic.getUuid(),
                GattUuids.WeightMeasurementCharacteristic.getUuid()
        };

        for (UUID uuid : uuids) {
            BluetoothGattCharacteristic ch = findCharacteristicInServices(uuid);
            if (ch == null) {
                logger.error("BLEConnect", "Get null Characteristic:" + uuid.toString());
                return false;
            }
            pendingOperations.add(BleRequest.enableNotifications(ch));
        }
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

    /**
     * Three optional notification requests go into the setup list. The firmware and model string
     * reads go on the main queue, which processNext serves whenever the setup list has no entries.
     */
    private boolean enableCuffAndBattery() {
        clearPendingOperations();
        LinkedList<BleRequest> pendingOperations = new LinkedList<BleRequest>();
        BluetoothGattCharacteristic ch;
        UUID[] uuids = {
                GattUuids.BatteryLevelCharacteristic.getUuid(),
                GattUuids.IntermediateCuffPressureCharacteristic.getUuid(),
                GattUuids.BloodPressureMeasurementCharacteristic.getUuid()
        };

        for (int i = 0; i < uuids.length; ++i) {
            ch = findCharacteristicInServices(uuids[i]);
            if (ch != null) {
                pendingOperations.add(BleRequest.enableNotifications(ch));
            }
        }

        uuids = new UUID[]{
                GattUuids.FirmwareRevisionStringCharacteristic.getUuid(),
        };
        for (int j = 0; j < uuids.length; ++j) {
            ch = findCharacteristicInServices(uuids[j]);
            if (ch != null) {
                enqueueNotifyEnable(ch);
            }
        }

        uuids = new UUID[]{
                GattUuids.ModelNumberStringCharacteristic.getUuid(),
        };
        for (int k = 0; k < uuids.length; ++k) {
            ch = findCharacteristicInServices(uuids[k]);
            if (ch != null) {
                enqueueNotifyEnable(ch);
            }
        }
        gattCallback.pendingOperations = pendingOperations;
        gattCallback.processNext();
        return true;
    }

}
