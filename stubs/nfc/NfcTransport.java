// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package nfc;

import android.nfc.tech.IsoDep;
import association.AssociationRequest;
import association.AssociationResponse;
import java.io.IOException;
import protocol.ConfigurationReport;
import protocol.DeviceDetails;
import protocol.SegmentDataEvent;
import protocol.SegmentInfo;
import protocol.TriggerSegmentResponse;

/**
 * The pen's protocol over an IsoDep connection. The stand-in holds the connection but speaks no
 * pen protocol: selecting the pen application fails, so no pen is ever found.
 */
public class NfcTransport {
    private final IsoDep isoDep;

    public NfcTransport(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public IsoDep getIsoDep() {
        return isoDep;
    }

    public void select(String applicationId) throws IOException {
        throw unavailable();
    }

    public void initialize() throws IOException {
        throw unavailable();
    }

    public AssociationRequest readAssociationRequest() throws IOException {
        throw unavailable();
    }

    public AssociationResponse associate(AssociationRequest request) throws IOException {
        throw unavailable();
    }

    public ConfigurationReport readConfiguration(AssociationResponse response) throws IOException {
        throw unavailable();
    }

    public DeviceDetails readDeviceDetails() throws IOException {
        throw unavailable();
    }

    public void completeConfiguration() throws IOException {
        throw unavailable();
    }

    public SegmentInfo readSegmentInfo() throws IOException {
        throw unavailable();
    }

    public TriggerSegmentResponse triggerSegmentData(SegmentInfo segmentInfo) throws IOException {
        throw unavailable();
    }

    public SegmentDataEvent readSegmentData(SegmentDataEvent previous) throws IOException {
        throw unavailable();
    }

    private static IOException unavailable() {
        return new IOException("The pen protocol is not available in this build");
    }
}
