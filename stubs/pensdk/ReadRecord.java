// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package pensdk;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

/** One dose from a pen's log. */
public interface ReadRecord extends Serializable {
    float getUnits();

    int getSecondsSinceStart();

    int getStatusReporter();

    int getPenStatus();

    Date getDoseTime();

    Set<StatusFlag> getStatusFlags();

    Set<FlagType> getReporterFlags();

    /**
     * Pen status flags. The stand-in knows none of the pen's status bits, so no flag is ever set
     * in a status word (no pen is ever read through it either).
     */
    enum StatusFlag {
        VALID(true),
        ST_RECOVERABLE_ERR(false),
        ST_UNRECOVERABLE_ERR(false),
        ST_CRC_CORRUPTED(false),
        ST_DOSE_IN_PROGRESS(false),
        ST_EXP_END_OF_LIFE(false),
        ST_WARNING_EOL(false);

        public final boolean valid;

        StatusFlag(boolean valid) {
            this.valid = valid;
        }

        public boolean isSet(int status) {
            return false;
        }

        public static Set<StatusFlag> fromStatus(int status) {
            return Collections.emptySet();
        }
    }

    /** Flags of the status reporter; as with StatusFlag, none is known to the stand-in. */
    enum FlagType {
        MEDICATION_COURSE_COMPLETE;

        public static Set<FlagType> fromReporter(int reporter) {
            return Collections.emptySet();
        }
    }
}
