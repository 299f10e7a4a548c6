package app.health;

/**
 * One reading. type tells which nested class data holds, so check it before casting.
 */
@SuppressWarnings("WeakerAccess")
public class Measurement {
    public DeviceKind type;
    public Object data;

    public enum DeviceKind {
        GLUCOSE,
        BLOOD_PRESSURE,
        WEIGHT,
        PEDOMETER,
        INSULIN;
    }

    /**
     * The glucose and insulin constructors differ only by the trailing period argument, which
     * selects INSULIN.
     */
    public Measurement(String name, float value, int year, int month, int day) {
        this.type = DeviceKind.GLUCOSE;
        this.data = new GlucoseData(name, value, year, month, day);
    }

    public Measurement(String name, float sys, float dia, float pul, int uid, int seq) {
        this.type = DeviceKind.BLOOD_PRESSURE;
        this.data = new BloodPressureData(name, sys, dia, pul, uid, seq);
    }

    /**
     * Parameters arrive as weight, bmi, fat, but WeightData takes fat before bmi. The call swaps
     * them to match.
     */
    public Measurement(String name, int uid, float weight, float bmi, float fat, float water, float muscle, float bones) {
        this.type = DeviceKind.WEIGHT;
        this.data = new WeightData(name, uid, weight, fat, bmi, water, muscle, bones);
    }

    /**
     * period is stored in the hour field of InsulinData.
     */
    public Measurement(String name, float value, int year, int month, int day, int period) {
        this.type = DeviceKind.INSULIN;
        this.data = new InsulinData(name, value, year, month, day, period);
    }

    /**
     * These nested classes are inner, not static, so each needs an enclosing Measurement instance.
     * The constructors above supply it.
     */
    public class GlucoseData {
        public final String name;
        public final float value;
        public final int year;
        public final int month;
        public final int day;

        public GlucoseData(String name,
                           float value,
                           int year,
                           int month,
                           int day) {
            this.name = name;
            this.value = value;
            this.year = year;
            this.month = month;
            this.day = day;
        }

    }

    public class BloodPressureData {
        public final String name;
        public final float systolic;
        public final float diastolic;
        public final float pulse;
        public final int year;
        public final int month;

        public BloodPressureData(String name, float systolic, float diastolic, float pulse, int year, int month) {
            this.name = name;
            this.systolic = systolic;
            this.diastolic = diastolic;
            this.pulse = pulse;
            this.year = year;
            this.month = month;
        }

    }

    public class WeightData {
        public final String name;
        public final int userId;
        public final float weight;
        public final float fat;
        public final float bmi;
        public final float water;
        public final float muscle;
        public final float bone;

        public WeightData(String name, int userId, float weight, float fat, float bmi, float water, float muscle, float bone) {
            this.name = name;
            this.userId = userId;
            this.weight = weight;
            this.fat = fat;
            this.bmi = bmi;
            this.water = water;
            this.muscle = muscle;
            this.bone = bone;
        }

    }

    public class InsulinData  {
        public final String name;
        public final float units;
        public final int year;
        public final int month;
        public final int day;
        public final int hour;

        public InsulinData(String name,
                           float units,
                           int year,
                           int month,
                           int day,
                           int hour) {
            this.name = name;
            this.units = units;
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
        }

    }

}
