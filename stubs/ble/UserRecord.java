// Stand-in for ble.UserRecord, the A&D UC-421 scale's user slot as its advertisement carries it
// (user number, registration status, operating mode), from the maker's meter SDK. The tree does not
// hold that layout, so no record is read from a scan: fromScanResult answers null and the driver
// reports a failed sync, as a device stand-in that finds nothing.
package ble;

public class UserRecord {
    public int userNo = -1;
    public byte regStatus;
    public int opMode;

    public static UserRecord fromScanResult(byte[] scanRecord) {
        return null;
    }
}
