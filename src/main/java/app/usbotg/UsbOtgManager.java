/*
 * Finds the USB device with the expected vendor and product IDs, gets the user's permission for
 * it, and opens and claims its interface. It then hands the connection to a UsbI2cBridge kept in
 * reader. connect() clears reader and runs findDevice(), which either builds the reader at once or
 * requests permission and returns waitPermission. In the second case, mReceiver finishes setup
 * when permission arrives and signals the handler, or reports denial and detach through
 * sendMessage() broadcasts. disconnect() closes the connection and unregisters the receiver, while
 * checkOtgSupport() is a separate probe of the device list.
 */
package app.usbotg;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import meter.protocol.HexUtil;
import meter.protocol.MeterState;
import meter.protocol.MeterState.ConnectResult;
import app.res.StringResources;

import java.util.HashMap;
import java.util.Iterator;

public class UsbOtgManager {
    private HexUtil log = new HexUtil();
    public UsbI2cBridge reader;
    public ConnectResult status = ConnectResult.noDevice;
    private UsbDevice device;
    private UsbManager usbManager;
    private PendingIntent permissionIntent;
    private UsbInterface usbInterface;
    private UsbEndpoint endpointOut, endpointIn;
    private UsbDeviceConnection connection;
    private Context context;
    /**
     * The caller sets this; when it is null, the permission-granted path skips its notification.
     */
    public Handler handler;

    public UsbOtgManager(Context ctx) {
        context = ctx;
    }

    @SuppressLint("InlinedApi")
    private ConnectResult findDevice() {
        UsbDevice dev;
        // The same ID pair is checked in checkOtgSupport().
        final int OTGCABLE_ID = 0x058F, READER_ID = 0x6366;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> devlist= usbManager.getDeviceList();
        
        log.info("OTG", "EnumeDev");
        for (Iterator<UsbDevice> it = devlist.values().iterator(); it.hasNext();) {
            dev = it.next();
            log.info("OTG", "VID:" + Integer.toHexString(dev.getVendorId()) + " PID:" + Integer.toHexString(dev.getProductId()) );
            if(dev.getVendorId() == OTGCABLE_ID && dev.getProductId() == READER_ID) {
                log.info("OTG", "Found OTG Cable");
                // The receiver is registered before the permission check, on every call that finds
                // the device, so it is in place for the permission result and for detach
                // broadcasts.
                registerPermissionReceiver();
                // ask system user permission
                if (usbManager.hasPermission(dev)) {
                    device = dev;
                    // initReader()'s boolean is ignored here: a non-null reader is the success
                    // test, which is why connect() clears reader first.
                    initReader();
                    if (reader == null)
                        return ConnectResult.connectFail;
                    else
                        return ConnectResult.connectSuccess;
                }
                // The result arrives later as a broadcast to mReceiver; either way, the first
                // matching device ends the search.
                usbManager.requestPermission(dev, permissionIntent);
                return ConnectResult.waitPermission;
            }
        }

        return ConnectResult.noDevice;
    }

    private void registerPermissionReceiver() {
        log.info("OTG", "registerUsbPermission");
        String ACTION_USB_PERMISSION = "com.evvezo.android.usbotg.USB_PERMISSION";
        String ACTION_USB_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        // The intent is addressed to this app's package, and the receiver below is registered as
        // not exported.
        intent.setPackage(context.getPackageName());
        // The PendingIntent is mutable so the system can add the device and permission-granted
        // extras that onReceive() reads.
        permissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(ACTION_USB_DETACHED);
        ContextCompat.registerReceiver(context, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Takes the last interface with class 8 and subclass 6 and keeps its bulk endpoints. It then
     * opens the device, claims the interface with force and builds reader. It returns false at the
     * first missing piece, leaving reader unchanged. device must already be set.
     */
    public boolean initReader() {
        log.info("OTG", "Init_Reader");

        // Find Usb Interface about ID
        int n = device.getInterfaceCount();
        for (int i = 0; i < n; i++) {
            UsbInterface intf = device.getInterface(i);
            // If several interfaces match, the last one wins, since the loop does not stop.
            if (intf.getInterfaceClass() == 8 && intf.getInterfaceSubclass() == 6) {
                usbInterface = intf;
                log.info("OTG", "Got UsbInterface : " + usbInterface.toString() );
            }
        }
        if (usbInterface == null) {
            log.error("OTG", "UsbInterface is null");
            return false;
        }

        // Find Usb Endpoint about ID
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint ep = usbInterface.getEndpoint(i);
            // Type 2 is UsbConstants.USB_ENDPOINT_XFER_BULK and direction 0 is USB_DIR_OUT. Any
            // other bulk endpoint counts as in, and later endpoints overwrite earlier ones.
            if ((ep.getType() == 2)) {
                if (ep.getDirection() == 0) {
                    endpointOut = ep;
                    log.info("OTG", "Got EndpointOut : " + endpointOut.toString());
                } else {
                    endpointIn = ep;
                    log.info("OTG", "Got EndpointIn : " + endpointIn.toString());
                }
            }
        }
        if (endpointOut == null || endpointIn == null) {
            log.error("OTG", "not all endpoints found");
            return false;
        }

        UsbDeviceConnection usbConnection;
        if(usbManager.hasPermission(device)) {

            // Close a connection left open by an earlier attempt before opening a new one.
            if (connection != null) {
                connection.close();
                connection = null;
            }
            //After Get user permission, open device
            usbConnection = usbManager.openDevice(device);
            if(usbConnection != null){
                log.info("OTG", "claimInterface start");
                // Passing true lets Android detach a kernel driver from the interface so the claim
                // can succeed.
                if(usbConnection.claimInterface(usbInterface,true)) {
                        log.info("OTG", "claimInterface end and success");
                    } else {
                        // The connection just opened is closed on failure; the earlier one was
                        // already closed above.
                        usbConnection.close();
                        log.error("OTG", "Claim Interface Fail");
                        return false;
                    }
            }else{
                log.error("OTG", "UsbDeviceConnection is null");
                return false;
            }
        } else {
            log.error("OTG", "USB Device Permission denied");
            return false;
        }

        // This is reached only when both the open and the claim succeeded.
        connection = usbConnection; // Store connection
        reader = new UsbI2cBridge(connection, endpointIn, endpointOut);

        // The field is cleared so that a stale interface cannot pass the null check on the next
        // call.
        usbInterface = null;

        return true;
    }

    /**
     * The receiver calls this with command 5, passing 225 for denied permission and 227 for
     * detach.
     */
    protected void sendMessage(int cmd, int result, String msg)
    {
        Intent intent = new Intent("com.Health2Sync.SDK.Meter.handleMsg");
        intent.putExtra("COMMAND", cmd);
        intent.putExtra("PARAM", result);
        intent.putExtra("MSG_STRING",msg);
        // Only receivers holding the permission from MeterState.getBroadcastPermission() get this
        // broadcast.
        context.sendBroadcast(intent, MeterState.getBroadcastPermission(context));
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("InlinedApi")
        public void onReceive(Context context, Intent intent) {
            log.info("OTG", "Broadcast Receiver : " + "ACTION_USB_PERMISSION");
            String action = intent.getAction();
            if ("com.evvezo.android.usbotg.USB_PERMISSION".equals(action)) {
                // Locking the receiver object keeps the two branches from running at the same
                // time.
                synchronized (this) {
                    UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,false)){
                        if(dev != null){
                            //call method to set up device communication
                            device = dev;
                            // The handler gets message 224 whatever initReader() returns; callers
                            // tell success by reader being non-null.
                            initReader();
                            if (handler != null)
                                handler.sendMessage(handler.obtainMessage(224, null));
                        }
                    } else {
                        // Denial is reported even when the intent carries no device.
                        if (dev != null) {
                            log.info("OTG", "Permission denied for device " + dev.getDeviceName());
                        }
                        sendMessage(5, 225, UsbOtgManager.this.context.getString(StringResources.sdk_permission_denied_USB));
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Any detached device triggers the cable message; its IDs are not compared
                    // with the expected pair.
                    if (dev != null) {
                        //method to handle device disconnection case
                        sendMessage(5, 227, UsbOtgManager.this.context.getString(StringResources.sdk_cable_not_connected_text));
                        log.info("OTG", "DisconnectDev...");
                    }
                }
            }
        }
    };

    @SuppressLint("InlinedApi")
    public int checkOtgSupport() {
                boolean feature = context.getPackageManager().hasSystemFeature( PackageManager.FEATURE_USB_HOST );
                if (feature) {
                    // --- check OTG Cable  ---
                    final int OTGCABLE_ID = 0x058F, READER_ID = 0x6366;
                    boolean found = false;
                    UsbDevice dev;
                    usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    HashMap<String, UsbDevice> devlist= usbManager.getDeviceList();
                    for (Iterator<UsbDevice> it = devlist.values().iterator(); it.hasNext();) {
                        dev = it.next();
                        log.info("OTG","VID:" + Integer.toHexString(dev.getVendorId()) + " PID:" + Integer.toHexString(dev.getProductId()) );
                        if (dev.getVendorId() == OTGCABLE_ID && dev.getProductId() == READER_ID)
                        {
                            log.info("OTG", "Find OTG CABLE");
                            found = true;
                            break;
                        }
                    }
                    // findDevice() fetches the manager again itself.
                    usbManager = null;
                    if (found) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
                else
                {
                    return 32;
                }
    }

    /**
     * Clearing reader lets findDevice() judge this attempt by whether initReader() built a new
     * one.
     */
    public ConnectResult connect() {
        reader = null;
        return findDevice();
    }

    /**
     * Neither the connection nor reader fields are cleared here. Unregistering a receiver that is
     * not registered throws IllegalArgumentException, which is caught and logged.
     */
    public void disconnect() {
        if (connection != null) {
            connection.close();
        }
        try {
            context.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e1) {
            log.error("OTG", "unregisterReceiver(mReceiver) error");
        }
    }

}
