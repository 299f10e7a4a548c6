/*
 * Clock that starts at a given wall time and advances with the monotonic elapsed-realtime counter;
 * for example, base 1000 plus 250 ms elapsed gives 1250.
 */
package app.nfc.pen;

import android.os.SystemClock;

import pensdk.Clock;

class ElapsedClock implements Clock {

    private final long baseMillis;
    private final long bootTime = SystemClock.elapsedRealtime();

    ElapsedClock(long baseMillis) {
        this.baseMillis = baseMillis;
    }

    @Override
    public long now() {
        final long now = SystemClock.elapsedRealtime();
        return baseMillis + (now - bootTime);
    }
}
