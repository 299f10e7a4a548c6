package ralnenex;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pensdk.ReadRecord;
import pensdk.Threads;

public class DoseLogParser {

  private static final String TAG = "h";
  final List<DoseEntry> completedDoses = new ArrayList<>();
  final List<DoseEntry> pendingDoses = new ArrayList<>();
  final int segmentUsageCount;
  final List<ReadRecord> currentDoses;
  private final Date startTime;
  private final Date clockStart;
  final int pendingLimit;
  private boolean complete;
  private DoseEntry singleDose;

  public DoseLogParser(Date startTime, int segmentUsageCount, List<ReadRecord> currentDoses, Date clockStart) {

    Threads.run(() -> logStart(startTime, segmentUsageCount, currentDoses));

    if (currentDoses == null) {
      throw new IllegalArgumentException("Current doses can not be null");
    }

    this.startTime = startTime;
    this.segmentUsageCount = segmentUsageCount;
    this.currentDoses = Collections.unmodifiableList(currentDoses);
    this.clockStart = clockStart;
    // At most 5 consecutive matches with the known doses end the read. With fewer uses, e.g. 3,
    // all 3 must match.
    pendingLimit = Math.min(5, segmentUsageCount);
  }

  /**
   * Only error entries come here. The first gets the current time and each later one a second
   * before the previous, e.g. now, now - 1 s, now - 2 s.
   */
  private void addCompletedDose(DoseEntry currentDose) {
    if (completedDoses.isEmpty()) {
      currentDose.updateDoseTime(new Date());
    } else {
      final DoseEntry lastDose = completedDoses.get(completedDoses.size() - 1);
      final Date doseTime = new Date(lastDose.getDoseTime().getTime() - 1000L);
      currentDose.updateDoseTime(doseTime);
    }
    completedDoses.add(currentDose);
  }

  private static void logStart(Date startTime, int segmentUsageCount, List currentDoses) {
      Log.d(TAG, String.format("DoseLogParser dateStart: %s, segmentUsageCount: %s, currentDoses: %s", startTime, segmentUsageCount, currentDoses));
  }

  private boolean matchesCurrent(DoseEntry d) {
    if (currentDoses.isEmpty()) {
      return false;
    }
    // The n-th pending entry is compared with currentDoses[n], so matches must run in order from
    // the start of the known list.
    int pendingSize = pendingDoses.size();
    if (pendingSize < currentDoses.size()) {
      return d.matches(currentDoses.get(pendingSize));
    }
    return false;
  }

  /**
   * This concatenates all doses from {@link #completedDoses} with {@link #currentDoses}
   * and builds a {@link DoseLog} instance.
   *
   * @return a new {@link DoseLog} instance built from internal list of doses or {@code null}
   * if new log status is not complete yet. User can directly check the log status prior to this
   * call.
   */
  DoseLog buildLog() {
    if (!isComplete()) {
      return null;
    }
    // Pending doses are left out. They matched entries already in currentDoses, which are appended
    // after the completed ones.
    ArrayList<ReadRecord> allDoses = new ArrayList<>(getCompletedDoses());
    allDoses.addAll(currentDoses);
    Threads.run(() -> logComplete(allDoses));

    return new DoseLog(allDoses, new Date());
  }

  DoseEntry getCurrentDose() {
    if (!isComplete()) {
      return null;
    }
    return this.singleDose;
  }

  private static void logComplete(ArrayList completeLog) {
      Log.d(TAG, String.format("COMPLETE LOG size: %s", completeLog.size()));
  }

  /**
   * {@link #completedDoses}, unlike {@link #pendingDoses}, holds the dose entries that are
   * fully vetted.
   *
   * @return a copy of the list of fully vetted {@link DoseEntry} instances
   */
  public List<DoseEntry> getCompletedDoses() {
    return new ArrayList<>(completedDoses);
  }

  public boolean isComplete() {
    return complete;
  }

  public DoseLogParser parseSegments(ByteArray segmentBytes,
                                     int segmentRemainingSec) {


    // Calls after completion change nothing.
    if (complete) {
      return this;
    }

    // Entries are 12 bytes and a trailing partial entry is ignored, e.g. 30 bytes give 2 entries.
    final int segmentCount = segmentBytes.length() / 12;
    ByteReader byteReader = new ByteReader(segmentBytes);
    for (int i = 0; i < segmentCount; i++) {

      DoseEntry utd = DoseEntry.parse(this.startTime, byteReader.readBytes(12), this.clockStart);
      // before we perform the check for complete list, we check if we have reached second zero
      // in that case we have the dose entry that happened to get us there and we need it
      if (utd.getSecondsSinceStart() == segmentRemainingSec) {
        this.complete = true;
        // A nonzero remaining-seconds hit stops before this entry is used. At zero the entry is
        // still processed below.
        if (segmentRemainingSec != 0) {
          break;
        }
      }

      if (segmentUsageCount == 1 && utd.hasSingleValidFlag()) {
        this.singleDose = utd;
        complete = true;
      } else if (matchesCurrent(utd)) {
        pendingDoses.add(utd);

        this.complete |= pendingDoses.size() == pendingLimit || utd.isError();
      } else {
        // A mismatch means the pending run was not the known history, so those entries count as
        // new.
        completedDoses.addAll(pendingDoses);
        pendingDoses.clear();
        if (utd.isError()) {
          addCompletedDose(utd);
          this.complete = true;
        } else {
          completedDoses.add(utd);
          // Done once every reported use has been collected.
          this.complete |= completedDoses.size() == segmentUsageCount;
        }
      }
      if (this.complete) {
        // If we are in complete make return early, no need to continue:
        break;
      }
    }

    return this;
  }
}
