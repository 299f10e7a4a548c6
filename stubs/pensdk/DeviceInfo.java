// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

/** A pen's configuration as the reader reports it. */
public interface DeviceInfo {
    String getFirmwareVersion();

    String getManufacturer();

    String getModel();
}
