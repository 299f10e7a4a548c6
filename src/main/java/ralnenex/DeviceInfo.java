/*
 * Combines a configuration report and device details read from a pen into one serializable value.
 * Firmware, manufacturer, model and clock offset are all read from the details, while the report
 * only takes part in equality and hashing.
 */
package ralnenex;

import java.io.Serializable;
import java.util.Objects;
import java.util.Optional;

import protocol.ConfigurationReport;
import protocol.DeviceDetails;

/**
 * Aggregated details for a RalneNex device
 */
public class DeviceInfo implements pensdk.DeviceInfo, Serializable {

  public static final long serialVersionUID = 2L;
  private final ConfigurationReport header;
  private final DeviceDetails details;

  DeviceInfo(ConfigurationReport hPdt, DeviceDetails details) {
    this.header = hPdt;
    this.details = details;
  }

  private static String getFirmwareVersion(DeviceDetails details){
    return details.getSpecification().getFirmwareRevision().getValue();
  }

  @Override
  public String getFirmwareVersion() {
    // When details is null, the lookup chain is skipped and "UNKNOWN" is returned instead of
    // throwing.
    return Optional.ofNullable(details)
        .map(DeviceInfo::getFirmwareVersion)
        .orElse("UNKNOWN");
  }

  public int getClockOffset() {
    return details.getClockOffset();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DeviceInfo that = (DeviceInfo) o;
    return Objects.equals(header, that.header) &&
        Objects.equals(details, that.details);
  }

  @Override
  public String getManufacturer() {
    return details.getModelInfo().get(0);
  }

  @Override
  public String getModel() {
    // PNDCMODELNS bytes, rest are padded 0x00
    int PNDCMODELNS = 7;
    // Keeps the first seven characters of the second model info entry; a shorter entry makes
    // substring throw.
    return details.getModelInfo().get(1).substring(0, PNDCMODELNS);
  }

  @Override
  public int hashCode() {
    return Objects.hash(header, details);
  }

}
