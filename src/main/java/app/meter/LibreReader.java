/*
 * Drives a USB HID reader through a command-and-reply exchange and turns its text replies into
 * glucose records. findDevice matches the attached device by vendor and product ID against
 * meterType, then either connects at once or waits for the permission broadcast. Both paths end in
 * initReader, which claims the HID interface and starts UsbSyncThread, followed by an initial
 * command 4. The thread reads 64-byte packets and hands their payloads to onDataReceived, which
 * acts on the current syncStep, stores what it parsed and sends the next command through
 * sendReaderCommand. The syncing flag makes onDataReceived and timeoutTask ignore later input, and
 * closeConnection stops the thread and unregisters the receiver.
 */
package app.meter;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import app.res.StringResources;
import units.UnitConverter;
import meter.protocol.MeterState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class LibreReader extends BaseMeter {
	private UsbManager usbManager;
	private UsbDevice usbDevice;
	private UsbInterface usbInterface;

	/**
	 * Collects reply bytes for the setup steps of onDataReceived; each step reads the whole buffer
	 * once and resets it before sending its next command, so a step's parse does not see the
	 * previous reply.
	 */
	ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();

	private enum SyncStep {
		waitConnect,
		init_command,
		get_query_SerialNumber,
        get_BrandName,
		get_query_SW_Version,
		init_complete,
        get_CurrentDate,
        get_CurrentTime,
		get_TotalRecordNumber,
		get_result_Records,
        get_CGM_Records,
		resetPatient,
		End
	}

	/**
	 * Tells the reading thread which reply it is waiting for. sendReaderCommand sets it before the
	 * write, so the reply packet is dispatched under the new step.
	 */
	SyncStep syncStep = SyncStep.waitConnect;

	/**
	 * Text queries sent as the payload of command 96 (the record-count query goes with command
	 * 33). Each ends in CR LF and must fit the 62 payload bytes of a report.
	 */
	String brandNameCommand    = "$brandname?\r\n";
	String dateCommand    = "$date?\r\n";
	String timeCommand    = "$time?\r\n";
	String totalRecordCommand    = "$dbrnum?\r\n";
    String resultCommand    = "$result?\r\n";
    String historyCommand    = "$history?\r\n";
    String resetPatientCommand    = "$resetpatient\r\n";

	private PendingIntent permissionIntent;
	private UsbDeviceConnection deviceConnection = null;
	UsbSyncThread syncThread;
	/**
	 * Loop condition of UsbSyncThread. It is volatile because closeConnection and startSync clear
	 * it from another thread, and the loop only checks it after its current requestWait returns.
	 */
	private volatile boolean running = true;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built the
     * reader; the sync thread uses it to re-arm timeoutTask.
     */
    protected Handler handler = new Handler();

	public LibreReader(Context context, int meterType) {
		super(context, meterType);

		protocol.info("EXTRA", "MS_FreeStyle_Libre_reader create, id=["+meterType+"]");
	}

    private boolean receiverRegistered = false;
    /**
     * Fires when no packet has arrived for 5 seconds, because UsbSyncThread re-posts it on each
     * packet. Unless syncing is already set, it closes the connection and reports code 160 with
     * the sync-fail text.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(timeoutTask);
            if(syncing) {
                return;
            }
            closeConnection();
            sendCommandWithMessage(5, 160, context.getString(StringResources.sdk_sync_fail));
        }
    };

    @SuppressLint("SimpleDateFormat")
    private void parseCgmRecords(byte[] data) {
        String dataString = new String(data);
        String[] sensorRecords = dataString.split("\n");
        for(String sensorData : sensorRecords){

            String[] sensorDatas = sensorData.split(",");
            if (sensorDatas.length >= 16) {
                int value = Integer.parseInt(sensorDatas[13].trim());
                int sensorTimestamp = Integer.parseInt(sensorDatas[14].trim());
                if (value > 0) {
                    // Fields are read as month 2, day 3, two-digit year 4, then hour, minute and
                    // second in fields 5 to 7. For example, fields 8, 15, 23, 14, 5, 9 give
                    // 2023-08-15 14:05:09.
                    @SuppressLint("DefaultLocale")
                    String dateTime = String.format("20%02d-%02d-%02d %02d:%02d:%02d",
                            Integer.parseInt(sensorDatas[4].trim()),
                            Integer.parseInt(sensorDatas[2].trim()),
                            Integer.parseInt(sensorDatas[3].trim()),
                            Integer.parseInt(sensorDatas[5].trim()),
                            Integer.parseInt(sensorDatas[6].trim()),
                            Integer.parseInt(sensorDatas[7].trim())
                    );

                    // checkRecordStatus decides by date-time. Only new records are broadcast, and
                    // records later than the system clock are reported with code 197; any other
                    // status is dropped.
                    MeterState.RecordStatus status = checkRecordStatus("bg", dateTime);
                    if (status == MeterState.RecordStatus.NewRecord) {
                        broadcastRecord(32, dateTime, value, 0, 0, 1, sensorTimestamp);
                    } else if (status == MeterState.RecordStatus.OverSystemTime) {
                        protocol.info("EXTRA", "RecordTimeOver:" + dateTime);
                        sendCommandWithMessage(6, 197, dateTime);
                    }
                }
            }
            if(sensorData.indexOf("CMD OK")>=0){
                sendCommand(4);
            }

        }

    }



	/**
	 * Splits on commas and carriage returns and needs at least five pieces, read as month, day and
	 * two-digit year; pieces 8, 15, 23 give 2023-08-15 with a trailing space. The result replaces
	 * serialNumber, which parseTime then extends, so the date step must run first.
	 */
	private void parseDate(String data) {
		String[] Msg = data.split(",|\r");

		if(Msg.length >= 5) {
			serialNumber = String.format("20%02d-%02d-%02d ", Integer.parseInt(Msg[2]), Integer.parseInt(Msg[0]), Integer.parseInt(Msg[1]));
		}
	}

	/**
	 * Keeps the text before the first comma or carriage return in userName. A reply with no
	 * separator yields one piece and leaves userName unchanged.
	 */
	private void parseBrandName(String data) {
		String[] Msg = data.split(",|\r");

		if(Msg.length >= 2) {
			userName = Msg[0];
		}
	}

	/**
	 * Appends hour and minute from the first two pieces, with seconds fixed at 00. Pieces 14 and 5
	 * turn the stored date into 2023-08-15 14:05:00. Like parseDate, it needs five pieces.
	 */
	private void parseTime(String data) {
		String[] Msg = data.split(",|\r");

		if(Msg.length >= 5) {
			serialNumber += String.format("%02d:%02d:00", Integer.parseInt(Msg[0]), Integer.parseInt(Msg[1]));
		}

	}

    @SuppressLint("SimpleDateFormat")
	private void parseResultRecords(byte[] data) {
		String dataString = bytesToString(data);
		String[] sensorData = dataString.split(",");

		if (sensorData.length >= 24) {
			if (sensorData[1].equals("2")) {
				float value = Integer.parseInt(sensorData[12].trim());

				if (value > 0) {
					@SuppressLint("DefaultLocale")
					String dateTime = String.format("20%02d-%02d-%02d %02d:%02d:%02d",
							Integer.parseInt(sensorData[4].trim()),
							Integer.parseInt(sensorData[2].trim()),
							Integer.parseInt(sensorData[3].trim()),
							Integer.parseInt(sensorData[5].trim()),
							Integer.parseInt(sensorData[6].trim()),
							Integer.parseInt(sensorData[7].trim())
					);

					int Meal = sensorData[13].equals("0") ? 0 : 2;

					MeterState.RecordStatus status = checkRecordStatus("bg", dateTime);
					if (status == MeterState.RecordStatus.NewRecord) {
						notifyRecord(32, dateTime, value, 0,Meal);
					} else if (status == MeterState.RecordStatus.OverSystemTime) {
						protocol.info("EXTRA", "RecordTimeOver:" + dateTime);
						sendCommandWithMessage(6, 197, dateTime);
					}

				}
			}
		}
		if(dataString.indexOf("CMD OK")>=0){
			sendCommand(4);
		}
	}

	/**
	 * Splits on equals signs and carriage returns and takes the second piece as recordCount. A
	 * reply shaped like name=42 CR LF gives the pieces name, 42 and a newline, so the count is 42,
	 * reported with code 195. Fewer than three pieces leaves recordCount untouched.
	 */
	private void parseTotalNum(String data) {
		String[] Msg = data.split("=|\r");

		if(Msg.length >= 3) {
			recordCount =Integer.parseInt(Msg[1].trim());
            sendCommandWithMessage(6, 195, "TotalNum = " + recordCount);
		}

	}
	/**
	 * Builds the permission PendingIntent aimed at this package and registers usbReceiver for both
	 * the permission result and device detach. FLAG_MUTABLE lets the system add the device and
	 * permission extras to the intent. The receiverRegistered flag tells closeConnection that
	 * there is a receiver to remove.
	 */
	private void registerUsbPermission() {
		protocol.info("EXTRA", "registerUsbPermission");
		Intent intent = new Intent("com.h2synclib.extra.USB_PERMISSION");
		intent.setPackage(context.getPackageName());

		permissionIntent = PendingIntent.getBroadcast(context,
				0, intent, PendingIntent.FLAG_MUTABLE);
		IntentFilter filter = new IntentFilter("com.h2synclib.extra.USB_PERMISSION");
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		ContextCompat.registerReceiver(context, usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
	}

	/**
	 * When permission is granted, it does what readRecords does after a direct connect: it stores
	 * the device, calls initReader, waits 100 ms, then sends command 4 to start the init step. A
	 * denial reports code 225. A detach of any device reports code 227 and is logged.
	 */
	private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("InlinedApi")
		public void onReceive(Context context, Intent intent) {
			protocol.info("EXTRA", "Broadcast Receiver : ACTION_USB_PERMISSION");
			String action = intent.getAction();
			if ("com.h2synclib.extra.USB_PERMISSION".equals(action)) {
				synchronized (this) {
					UsbDevice device = (UsbDevice)intent.getParcelableExtra("device");
					if (intent.getBooleanExtra("permission", false)) {
						if (device != null) {
							usbDevice = device;
							initReader();
							sleepMillis(100);
							if (deviceConnection != null) {
								sendReaderCommand(4, "", SyncStep.init_command);
							}
						}
					} else {

						protocol.info("EXTRA", "Permission denied for device " + device.getDeviceName());
						sendCommandWithMessage(5, 225, LibreReader.this.context.getString(StringResources.sdk_permission_denied_USB));
					}
				}
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				synchronized (this) {
					UsbDevice device = (UsbDevice)intent.getParcelableExtra("device");
					if (device != null) {
						sendCommandWithMessage(5, 227,LibreReader.this.context.getString(StringResources.sdk_cable_not_connected_text));
						protocol.info("EXTRA", "DisconnectDev...");
					}
				}
			}
		}
	};

	@SuppressLint("InlinedApi")
	private MeterState.ConnectResult findDevice() {
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		protocol.info("EXTRA", "EnumeDev");
		while (deviceIterator.hasNext()) {
			UsbDevice usbDevice = deviceIterator.next();
			protocol.info("EXTRA", "VID:" + Integer.toHexString(usbDevice.getVendorId()) + " PID:" + Integer.toHexString(usbDevice.getProductId()));
            if(usbDevice.getVendorId()==0x1A61 && usbDevice.getProductId()==0x3650 && meterType == 16777282
            || usbDevice.getVendorId()==0x1A61 && usbDevice.getProductId()==0x3670 && meterType == 16777283) {

                protocol.info("EXTRA", "Found OTG Cable");
				// The receiver is registered before the permission check, so detach broadcasts are
				// heard on the direct-connect path too.
				registerUsbPermission();
				if (usbManager.hasPermission(usbDevice)) {
					this.usbDevice = usbDevice;
					initReader();
					if(deviceConnection == null)
						return MeterState.ConnectResult.connectFail;
					else
						return MeterState.ConnectResult.connectSuccess;
				} else {
					usbManager.requestPermission(usbDevice, permissionIntent);
					return MeterState.ConnectResult.waitPermission;
				}
			}

		}
		return MeterState.ConnectResult.noDevice;
	}


	// Cuts the data at the last zero byte before decoding it
	private String bytesToString(byte[] bytes) {
		String charString = null;

		if (bytes != null) {
			byte[] truncated = bytes;
			// Each zero byte moves the cut point, so earlier zeros stay in the text: the bytes A,
			// 0, B, 0 decode as the three characters A, 0, B.
			for (int i = 0; i < bytes.length; i++) {
				if (bytes[i] == 0) {
					truncated = Arrays.copyOf(bytes, i);
				}
			}
			bytes = truncated;
		}

		// UTF-8 support is required of every Java platform, so the catch branch only satisfies the
		// checked exception.
		try {
			charString = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return charString;
	}

	@SuppressLint("SimpleDateFormat")
	private void parseLibreRecords(byte[] data) {
		String dataString = bytesToString(data);
		String[] sensorData = dataString.split(",");

        if (sensorData.length >= 16) {
            int value = Integer.parseInt(sensorData[13].trim());
            int sensorTimestamp = Integer.parseInt(sensorData[14].trim());
            if (value > 0) {
                @SuppressLint("DefaultLocale")
                String dateTime = String.format("20%02d-%02d-%02d %02d:%02d:%02d",
                    Integer.parseInt(sensorData[4].trim()),
                    Integer.parseInt(sensorData[2].trim()),
                    Integer.parseInt(sensorData[3].trim()),
                    Integer.parseInt(sensorData[5].trim()),
                    Integer.parseInt(sensorData[6].trim()),
                    Integer.parseInt(sensorData[7].trim())
                );

                MeterState.RecordStatus status = checkRecordStatus("bg", dateTime);
                if(status == MeterState.RecordStatus.NewRecord) {
					broadcastRecord(32, dateTime, value, 0,0,1,sensorTimestamp);
                } else if (status == MeterState.RecordStatus.OverSystemTime) {
                    protocol.info("EXTRA", "RecordTimeOver:" + dateTime);
                    sendCommandWithMessage(6, 197, dateTime);
                }

            }
        }
        if(dataString.indexOf("CMD OK")>=0){
			sendReaderCommand(96, resultCommand, SyncStep.get_result_Records);
		}


	}

	/**
	 * Writes one 64-byte output report with a HID class SET_REPORT control request (request type
	 * 0x21, request 0x09, report type output in the high byte of the value) and waits up to 2000
	 * ms. The payload must fit in 62 bytes, or arraycopy throws. syncStep changes before the
	 * write, so a failed transfer, which is only logged, still leaves the machine in the new step.
	 */
	public void sendReaderCommand(int command, String data, SyncStep action) {
		// HID report: [command, payload length, payload...]
		byte[] writeData = new byte[64];
		int len = data.length();

        syncStep = action;
		writeData[0] = (byte) command;
		writeData[1] = (byte) len;

		if (len > 0) {
			byte[]dataBytes = data.getBytes();
			System.arraycopy(dataBytes, 0, writeData, 2, len);
		}
		int ret = deviceConnection.controlTransfer(0x21, 0x9, (2 << 8), 0, writeData,
				64, 2000);
		protocol.info("EXTRA","sendCmd="+formatBytes(writeData));
		if (ret < 0) {
			protocol.error("EXTRA","[controlTransfer] Transfer failed\n");
		}
	}

	/**
	 * Catching the interruption clears the thread's interrupt flag, so callers cannot check it
	 * afterwards.
	 */
	void sleepMillis(int millisec) {
		try {
			Thread.sleep(millisec);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startSync() {
		syncing = true;
		closeConnection();
        running = false;
	}
	@Override
	public MeterState.ConnectResult readRecords() {
		protocol.info("EXTRA", "LibreReader startSyncMeter");
		MeterState.ConnectResult result = findDevice();
		if(result == MeterState.ConnectResult.connectSuccess) {
            protocol.info("EXTRA", "connection success");
            sleepMillis(100);
            if (deviceConnection != null) {
                sendReaderCommand(4, "", SyncStep.init_command);
            }
        }
		return result;
    }

	@Override
	public void stopSync() {
        protocol.info("Control", "LibreReader syncRecordData");
		sendReaderCommand(96, historyCommand, SyncStep.get_CGM_Records);
	}

	/**
	 * Picks the HID interface (when there are several, the last one found wins), opens the device
	 * and claims that interface with force set, which detaches any kernel driver. On success, it
	 * stores the connection, sets running and starts UsbSyncThread. It returns false without
	 * permission, when openDevice returns null, or when the claim fails, in which case the
	 * connection is closed.
	 */
	public boolean initReader() {

		protocol.info("EXTRA", "Init_Reader");

		int count = usbDevice.getInterfaceCount();
		for (int i = 0; i < count; i++) {
			UsbInterface uf = usbDevice.getInterface(i);

			if (uf.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
				usbInterface = uf;
				protocol.info("EXTRA","Got UsbInterface : "+usbInterface.toString());

			}
		}

		UsbDeviceConnection conn = null;
		boolean isSuccess = false;
		if (usbManager.hasPermission(usbDevice)) {
			conn = usbManager.openDevice(usbDevice);

			if (conn == null) {
				protocol.error("EXTRA", "UsbDeviceConnection is null");
			} else {
				protocol.info("EXTRA", "claimInterface start");
				if (conn.claimInterface(usbInterface, true)) {
					protocol.info("EXTRA", "claimInterface end and success");
					deviceConnection = conn;
					running = true;
					syncThread = new UsbSyncThread(conn, usbDevice) ;
					syncThread.start();
					isSuccess = true;
				} else {
					conn.close();
					protocol.error("EXTRA", "Claim Interface Fail");
				}
			}
			// The claimed interface is not kept; UsbSyncThread reads from interface 0 of the
			// device.
			usbInterface = null;
		}else{
			protocol.error("EXTRA", "USB Device Permission denied");
			isSuccess =false;
		}
		return isSuccess;
	}

	/**
	 * Hands a result record to sendRecord, with 0 in the argument between unit and meal.
	 */
	protected void notifyRecord(int cmd, String dateTime, float resultValues, int unit, int meal) {
		sendRecord(cmd, dateTime, resultValues, unit,0, meal);
	}
    /**
     * Converts the value by the given unit, then broadcasts it with PARAM and SYNCMODE fixed at 0
     * and the sensor timestamp attached; the permission from MeterState limits which receivers get
     * it. The history parsers call it with unit 0, meal 0 and mode 1.
     */
    protected void broadcastRecord(int cmd, String dateTime, float resultValues, int unit, int meal, int mode, int sensorTimestamp) {
        resultValues = UnitConverter.convert(resultValues, unit);
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", cmd);
        intent.putExtra("PARAM", 0);
        intent.putExtra("DateTime", dateTime);
        intent.putExtra("Value", resultValues);
        intent.putExtra("Unit", unit);
        intent.putExtra("Meal", meal);
        intent.putExtra("SYNCMODE", 0);
        intent.putExtra("RECORD_TYPE", mode);
        intent.putExtra("SensorTimestamp", sensorTimestamp);

        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));

        protocol.info("Record", "R[" + dateTime + "][" + resultValues +"]unit["+unit+"]meal["+meal+"]");
    }


	/**
	 * Clearing running first lets the reading loop end once its pending read returns. The receiver
	 * is unregistered only when the flag is set, and an IllegalArgumentException from an already
	 * removed receiver is logged rather than thrown.
	 */
	public void closeConnection() {
		running = false;
		if (deviceConnection != null) {
			deviceConnection.close();
			protocol.info("EXTRA", "call mDeviceConnection.close()");
		}

        if(receiverRegistered) {
            try {
                context.unregisterReceiver(this.usbReceiver);
            } catch (IllegalArgumentException e) {
                protocol.debug("unregisterReceiver(mReceiver) error");
            }
            receiverRegistered = false;
        }
	}

	/**
	 * Owns the read side: a single UsbRequest on the first endpoint of interface 0, queued again
	 * after every completed read until running is cleared, after which the request is closed.
	 */
	class UsbSyncThread extends Thread {
		UsbDeviceConnection connection;
		UsbRequest request = new UsbRequest();

		public UsbSyncThread(UsbDeviceConnection connection, UsbDevice device) {
			this.connection = connection;
			UsbInterface usbInterface = device.getInterface(0);
			UsbEndpoint usbEndpoint = usbInterface.getEndpoint(0);
			request.initialize(connection, usbEndpoint);
		}
		@Override
		public void run() {

			ByteBuffer buf = ByteBuffer.allocate(64);
            // Reassembly buffer for multi-packet replies: 120 KiB for meterType 16777283, whose
            // whole history is collected until CMD OK, and 256 bytes for other types, which are
            // flushed at each CR LF. A reply that outgrows it makes put throw
            // BufferOverflowException.
            ByteBuffer sensorBuf = ByteBuffer.allocate(meterType == 16777283 ? 120*1024 : 256);

			do {
				request.queue(buf, 64);
				if (connection.requestWait() == request) {
					//获取成功
                    handler.removeCallbacks(timeoutTask);
                    // Each received packet pushes the 5 second timeout back, so timeoutTask fires
                    // only after 5 seconds of silence.
                    handler.postDelayed(timeoutTask, 5000);
                    byte[] array ;
					// Record steps reassemble multi-packet replies in sensorBuf; setup steps pass
					// each packet on by itself and rely on responseBuffer in onDataReceived.
					if(syncStep == SyncStep.get_CGM_Records || syncStep == SyncStep.get_result_Records){
						array  = buf.array();

					        byte[] data ;

                            // byte 1 holds the payload length
                            int len = array[1];
                            // array[1] is a signed byte, so a length byte above 127 reads as
                            // negative and the packet is skipped.
                            if (len > 0) {
                                data = Arrays.copyOfRange(array, 2, 2 + len);
                                // Other types: single-byte payloads are not buffered, and a
                                // payload ending in CR LF flushes the buffered line, so each
                                // onDataReceived call carries one line.
                                if(meterType != 16777283) {
                                    if(data.length > 1)
                                        sensorBuf.put(data);
                                    String dataString = new String(data);
                                    protocol.info("EXTRA", "get[ " + data.length + "]=" + dataString + "\n");
                                    if(data.length > 1 && data[data.length-2] == 0x0d && data[data.length -1] == 0x0a) {
                                        onDataReceived(Arrays.copyOf(sensorBuf.array(), sensorBuf.position()));
                                        sensorBuf.clear();
                                    }
                                } else{
                                    sensorBuf.put(data);
                                    String dataString = new String(data);
                                    protocol.info("EXTRA", "get[ " + data.length + "]=" + dataString + "\n");
                                    // This type buffers every payload and flushes only when a
                                    // packet contains CMD OK, so onDataReceived gets the whole
                                    // history in one call.
                                    if (dataString.indexOf("CMD OK")>=0 ) {
                                        onDataReceived(Arrays.copyOf(sensorBuf.array(), sensorBuf.position()));
                                        sensorBuf.clear();
                                    }

                                }
                            }
					}else {
					    array = buf.array();
                        byte[] data ;
                        int len = array[1];
                        if (len > 0) {
                            data = Arrays.copyOfRange(array, 2, 2 + len);
                            String dataString = new String(data);
                            protocol.info("EXTRA", "get[ " + data.length + "]=" + dataString + "\n");
                            // Setup replies are forwarded one packet at a time.
                            onDataReceived(data);
                        }
					}
                } else {
                    protocol.info("EXTRA", "[controlTransfer] requestWait failed\n");
                }
			} while (running);
			request.close();
		}


	}


    /**
     * Runs on the reading thread. Once syncing is set, all input is dropped. Every packet is also
     * appended to responseBuffer, which only the setup steps read and reset.
     */
    public void onDataReceived(byte[] data) {
		if(syncing) {
			return;
		}

		try {
			responseBuffer.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The init reply must start with byte 0x16. Anything else sets syncing and reports code
		// 162, which ends the exchange.
		if(syncStep == SyncStep.init_command) {
			if(data[0] == 0x16) {
				responseBuffer.reset();
				sendReaderCommand(5, "", SyncStep.get_query_SerialNumber);
			} else {
                syncing = true;
                protocol.error("EXTRA", "Err:init_command != 0x16," +context.getString(StringResources.sdk_usb_replug_FreeStyleLibreReader));
				sendCommandWithMessage(5, 162, context.getString(StringResources.sdk_usb_replug_FreeStyleLibreReader));
			}
		} else if(syncStep == SyncStep.get_query_SerialNumber) {
			modelName = bytesToString(responseBuffer.toByteArray());
			responseBuffer.reset();

			// The serial must be exactly 13 characters to go on to the version query; any other
			// length stops the sync in the same way as a bad init reply.
			if(modelName.length() == 13) {
				sendReaderCommand(21, "", SyncStep.get_query_SW_Version);
			} else {
                syncing = true;
                protocol.error("EXTRA", "Err:SN len != 13," +context.getString(StringResources.sdk_usb_replug_FreeStyleLibreReader));
				sendCommandWithMessage(5, 162, context.getString(StringResources.sdk_usb_replug_FreeStyleLibreReader));
			}
		} else if(syncStep == SyncStep.get_query_SW_Version) {
			deviceId = bytesToString(responseBuffer.toByteArray());
			responseBuffer.reset();

			sendReaderCommand(1, "", SyncStep.init_complete);
		} else if(syncStep == SyncStep.init_complete) {
			responseBuffer.reset();
            sendReaderCommand(96, brandNameCommand, SyncStep.get_BrandName);
		} else if(syncStep == SyncStep.get_BrandName) {
            parseBrandName(responseBuffer.toString());
            responseBuffer.reset();

			sendReaderCommand(96, dateCommand, SyncStep.get_CurrentDate);
		} else if(syncStep == SyncStep.get_CurrentDate) {
			parseDate(responseBuffer.toString());
			responseBuffer.reset();

			sendReaderCommand(96, timeCommand, SyncStep.get_CurrentTime);
		} else if(syncStep == SyncStep.get_CurrentTime) {
			parseTime(responseBuffer.toString());
			responseBuffer.reset();

			sendReaderCommand(33, totalRecordCommand, SyncStep.get_TotalRecordNumber);
		} else if(syncStep == SyncStep.get_TotalRecordNumber) {
			parseTotalNum(responseBuffer.toString());
			responseBuffer.reset();

            handler.removeCallbacks(timeoutTask);
			sendCommand(2);


		} else if(syncStep == SyncStep.get_CGM_Records) {
            // meterType 16777283 delivers the whole history at once, which is split into lines
            // here; other types deliver one line per call.
            if(meterType == 16777283){
                parseCgmRecords(data);
            }else {
                parseLibreRecords(data);
            }
		} else if(syncStep == SyncStep.get_result_Records) {
			parseResultRecords(data);
		} else if(syncStep == SyncStep.resetPatient) {
            if(syncing) {
                return;
            }
            String dataString = new String(data);
            protocol.error("EXTRA", "erase LibreReader Finish:" + dataString + formatBytes(data));

            if(dataString.indexOf("CMD OK")>=0){
                syncing = true;
                sendCommand(4);
            }

        } else if(syncStep == SyncStep.End) {
			protocol.error("EXTRA", "---end---");

			sendCommand(4);
        } else if(syncStep == SyncStep.waitConnect) {
		    syncing = true;
            protocol.error("EXTRA", "Err:waitConnect get wrong msg," +context.getString(StringResources.sdk_usb_replug_FreeStyleLibreReader));
            sendCommandWithMessage(5, 162, context.getString(StringResources.sdk_usb_replug_FreeStyleLibreReader));
        }
	}

}
