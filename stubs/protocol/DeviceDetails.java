// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package protocol;

import java.util.List;

/** The pen's device attributes: model strings, firmware revision and clock offset. */
public class DeviceDetails {
    private final List<String> modelInfo;
    private final Specification specification;
    private final int clockOffset;

    public DeviceDetails(List<String> modelInfo, Specification specification, int clockOffset) {
        this.modelInfo = modelInfo;
        this.specification = specification;
        this.clockOffset = clockOffset;
    }

    public List<String> getModelInfo() {
        return modelInfo;
    }

    public Specification getSpecification() {
        return specification;
    }

    /** Seconds since the pen's internal clock started. */
    public int getClockOffset() {
        return clockOffset;
    }

    public static class Specification {
        private final Revision firmwareRevision;

        public Specification(Revision firmwareRevision) {
            this.firmwareRevision = firmwareRevision;
        }

        public Revision getFirmwareRevision() {
            return firmwareRevision;
        }
    }

    public static class Revision {
        private final String value;

        public Revision(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
