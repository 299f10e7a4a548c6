/*
 * Holds a pen's list of dose records together with the time the log was built, as a ReaderBatch
 * value. The constructor keeps the given list itself, so the read-only view from getDoses still
 * shows later changes made through that list.
 */
package ralnenex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import pensdk.ReadRecord;
import pensdk.ReaderBatch;

/**
 * Usage (doses) registration for a RalneNex device. This is just a simple wrapper for an array of
 * Read records.
 */
public class DoseLog implements ReaderBatch {

  public static final long serialVersionUID = 2L;

  private final Date logTime;
  private final ArrayList<ReadRecord> doses;

  public DoseLog(ArrayList<ReadRecord> doses, Date logTime) {
    this.logTime = logTime;
    this.doses = doses;
  }

  @Override
  public List<ReadRecord> getDoses() {
    return Collections.unmodifiableList(doses);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DoseLog that = (DoseLog) o;
    return Objects.equals(doses, that.doses) &&
        Objects.equals(logTime, that.logTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(doses, logTime);
  }

  @Override
  public String toString() {
    // logTime is left out of this text although equals and hashCode use it.
    return "DoseLogNfc{" +
        "internalList=" + doses +
        '}';
  }
}
