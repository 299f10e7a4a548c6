package ralnenex;

import android.nfc.tech.IsoDep;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import association.AssociationRequest;
import association.AssociationResponse;
import nfc.NfcTransport;
import protocol.ConfigurationReport;
import protocol.DeviceDetails;
import protocol.SegmentDataEvent;
import protocol.SegmentInfo;
import protocol.TriggerSegmentResponse;
import pensdk.Pen;
import pensdk.SdkException;

public class RalneNexReader {

    private static final List<String> FIRMWARE_VERSIONS = Collections.unmodifiableList(Arrays.asList("01.08.00", "01.08.01"));
    /**
     * Time of the last device read, taken from {@link #clock}
     */
    private long lastReadTime = 0;

    final NfcTransport transport;

    private RalneNex ralneNex;
    /**
     * Used only for the cache. SystemClock.elapsedRealtime is not affected by wall-clock changes.
     */
    private final Clock clock;

    RalneNexReader(NfcTransport transport){
        this(transport, SystemClock::elapsedRealtime);
    }
    /**
     * Default constructor
     *
     * @param transport NFC transport used to talk to the pen
     * @param clock source of elapsed time for the cache
     */
    RalneNexReader(NfcTransport transport, Clock clock) {
        this.transport = transport;
        this.ralneNex = null;
        this.clock = clock;
    }

    /**
     * If ralneNex already exists, below timeout threshold, invoking
     * readDevice does not make sense.
     *
     * @return boolean true if ralneNex != null and less than 300 ms passed since lastReadTime.
     */
    private boolean isCacheValid() {
        long interval =  clock.now() - lastReadTime;
        // E.g. a read at 1000 ms is reused at 1250 ms but not at 1300 ms. Without a pen the cache
        // is never valid, whatever lastReadTime holds.
        return ralneNex != null && interval < 300;
    }

    private static List getDoseList(Pen p){
        return p.getDoseLog().getDoses();
    }

    public static RalneNexReader connect2(IsoDep nfcA) {
        return new RalneNexReader(new NfcTransport(nfcA));
    }

    /**
     * Invoke this method to read and gather basic data from the pen; UID, extension code
     * and system ID. Additionally, also collects any extra info from the pen, clock offset,
     * size and configuration etc.
     */
    public RalneNex readDevice(pensdk.Clock reference) throws IOException, RalneNexException {

      // Steps run in this order: select, initialize, association, then configuration and device
      // details, with completeConfiguration last.
      transport.select("d2 76 00 00 85 01 01");
      transport.initialize();

      final AssociationRequest taiDcc = transport.readAssociationRequest();
      final AssociationResponse response = transport.associate(taiDcc);

      ralneNex = RalneNex.parse(response.getSystemId());
      // Checked before any configuration is read, so a non-RalneNex system id fails early with
      // NOT_A_NOVO_PEN.
      if (!ralneNex.isGenuine()) {
        throw new SdkException("SystemId not a valid ralnenex systemId",
            SdkException.ErrorCode.NOT_A_NOVO_PEN);
      } else {

        final ConfigurationReport shortConf = transport.readConfiguration(response);

        final DeviceDetails deviceInfo = transport.readDeviceDetails();

        transport.completeConfiguration();

        this.lastReadTime = clock.now();

        // This local shadows the field; the field is reassigned on return.
        RalneNex ralneNex = this.ralneNex; // our old ralneNex
        DeviceInfo configuration = new DeviceInfo(shortConf, deviceInfo);

        // Exact string match. Any other version is rejected, including "UNKNOWN" when details are
        // missing.
        if (!FIRMWARE_VERSIONS.contains(configuration.getFirmwareVersion())) {
          throw new SdkException(String.format("Firmware version %s is not supported", configuration.getFirmwareVersion()),
              SdkException.ErrorCode.UNSUPPORTED_FIRMWARE_VERSION);
        }
        // Clock start is reference now minus the offset in seconds, e.g. 1,000,000,000 ms and 3600
        // s give 996,400,000 ms.
        Date lastClockStart = new Date(reference.currentTimeMillis() - configuration.getClockOffset() * 1000L);

        return this.ralneNex = ralneNex.withConfiguration(configuration, lastClockStart);
      }
    }

  /**
   * Closes the NFC connection if it is open.
   *
   * @throws Exception if closing fails
   */
  public void disconnect() throws Exception {
    // Only closes an open connection.
    if (transport.getIsoDep().isConnected()) {
      transport.getIsoDep().close();
    }
  }

  public void ensureConnected() throws IOException {
        if (!transport.getIsoDep().isConnected()){
            transport.getIsoDep().connect();
        }
    }

    public RalneNex readDoseLog(final Pen pen, final pensdk.Clock clock, final int secondsSinceStart) throws IOException, RalneNexException {

      if (!isCacheValid()) {
        readDevice(clock);
      }

      // Without a previous pen the known list is empty, so every entry read counts as new.
      final List allDoses = Optional.ofNullable(pen)
          .map(RalneNexReader::getDoseList)
          .orElse(new ArrayList<>());

      final SegmentInfo segmentInfo = transport.readSegmentInfo();

      // Entries are timed from the pen's clock start. The last argument is the current reference
      // time.
      final DoseLogParser doseLogNfc = new DoseLogParser(
          this.ralneNex.getLastClockStart(),
          segmentInfo.getUsageCount(),
          allDoses, new Date(clock.currentTimeMillis()));

      // request the transfer of the segment data
      final TriggerSegmentResponse read = transport.triggerSegmentData(segmentInfo);

      if (read.getStatus() != TriggerSegmentResponse.Status.SUCCESS) {
        throw new SdkException("Invalid status from trig segment data response. Status: " + read.getStatus(),
            SdkException.ErrorCode.DOSE_LOG_NOT_AVAILABLE);
      }

      SegmentDataEvent lastRead = null;

      // Each read gets the previous event. The loop ends only once the parser is complete, so
      // buildLog below is non-null.
      while (!doseLogNfc.isComplete()) {
        lastRead = transport.readSegmentData(lastRead);
        doseLogNfc.parseSegments(lastRead.getData(), secondsSinceStart);
      }

      return this.ralneNex = this.ralneNex.withDoseLog(doseLogNfc.buildLog()).withLastDose(doseLogNfc.getCurrentDose());
    }
}
