/*
 * Plain data holder for one blood-pressure reading: record index, measurement time string,
 * systolic and diastolic values, pulse rate, integer flags, unit type, record status and level,
 * plus a nested RecordExtra of further codes and levels.
 */
package app.ble.meter;

import meter.protocol.MeterState;

public class BpRecord {

    protected int recordIndex;

    protected String measuredAt;

    protected float systolic;

    protected float diastolic;

    protected int pulseRate;

    protected int flagA;
    protected int flagB;
    protected int flagC;
    protected int unitType;
    protected MeterState.RecordStatus resultType;
    protected float level;
    protected RecordExtra extra;

    public static class RecordExtra {
        protected int codeG;
        protected int codeA;
        protected float levelA;
        protected int sampleCount;
        protected int codeB;
        protected float levelB;
        protected int codeC;
        protected int codeD;
        protected int codeE;
        protected float ratio;
        protected int codeF;
    }
}
