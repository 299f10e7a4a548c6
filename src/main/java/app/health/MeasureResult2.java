/*
 * Records the outcome of one reading session: status, error code and message, the collected log,
 * device details, and the parsed measurements. Its public fields are filled in by the NFC task and
 * its readers before it reaches a result callback.
 */
package app.health;

import java.util.ArrayList;
import java.util.HashMap;

public class MeasureResult2 {
    public enum Mode {
        normal,
        bw_personal,
        bw_general,
    }
    /**
     * The error path in NfcTask sets 5. The RalneNex branch sets 1 before its reader runs.
     */
    public int status;
    public String message;
    public int code = 0;
    public String data;     // log collected while reading
    public String serial = "";
    public String model = "";
    public String firmware = "";
    public String battery = "";
    public String label;
    public String note = "";
    public String operator = "";
    public Measurement.DeviceKind deviceType;
    public int limit = 10;
    public Mode mode = Mode.normal;
    /**
     * Starts empty rather than null, so code can add readings without a null check; extras and
     * counts start empty for the same reason.
     */
    public ArrayList<Measurement> records = new ArrayList<Measurement>();
    public HashMap<String, String> extras = new HashMap<String, String>();
    public HashMap<String, Integer> counts = new HashMap<String, Integer>();
    public int high;
    public int low;
}
