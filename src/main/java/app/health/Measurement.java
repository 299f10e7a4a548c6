/*
 * Wraps one reading as a device kind plus a data object for that kind. Each constructor picks the
 * kind from the shape of its parameters and builds the matching inner data class. Callers
 * therefore read type first and then cast data to the class that goes with it.
 */
package app.health;

@SuppressWarnings("WeakerAccess")
public class Measurement {
    public DeviceKind type;
    /**
     * Declared as Object; its runtime class follows type: GlucoseData, BloodPressureData,
     * WeightData or InsulinData. None of the four constructors produces PEDOMETER.
     */
    public Object data;

    public enum DeviceKind {
        GLUCOSE,
        BLOOD_PRESSURE,
        WEIGHT,
        PEDOMETER,
        INSULIN;
    }

    /**
     * Chosen for a float followed by three ints; adding a fourth int chooses the insulin
     * constructor instead.
     */
    public Measurement(String name, float value, int year, int month, int day) {
        this.type = DeviceKind.GLUCOSE;
        this.data = new GlucoseData(name, value, year, month, day);
    }

    /**
     * Takes three floats then two ints. With all-int arguments such as (name, 120, 80, 70, 1, 2),
     * Java resolves to the more specific insulin constructor, so blood-pressure values must be
     * passed as floats.
     */
    public Measurement(String name, float sys, float dia, float pul, int uid, int seq) {
        this.type = DeviceKind.BLOOD_PRESSURE;
        this.data = new BloodPressureData(name, sys, dia, pul, uid, seq);
    }

    /**
     * The only overload with an int right after the name, so it cannot be confused with the
     * others.
     */
    public Measurement(String name, int uid, float weight, float bmi, float fat, float water, float muscle, float bones) {
        this.type = DeviceKind.WEIGHT;
        this.data = new WeightData(name, uid, weight, fat, bmi, water, muscle, bones);
    }

    public Measurement(String name, float value, int year, int month, int day, int period) {
        this.type = DeviceKind.INSULIN;
        this.data = new InsulinData(name, value, year, month, day, period);
    }

    /**
     * Inner rather than static, so creating one outside Measurement needs an enclosing instance,
     * as in measurement.new GlucoseData(...); the other data classes work the same way.
     */
    public class GlucoseData {
        public final String date;
        public final float value;
        public final int unit;
        public final int meal;
        public final int timestamp;

        public GlucoseData(String date,
                           float value,
                           int unit,
                           int meal,
                           int timestamp) {
            this.date = date;
            this.value = value;
            this.unit = unit;
            this.meal = meal;
            this.timestamp = timestamp;
        }

    }

    public class BloodPressureData {
        public final String date;
        public final float systolic;
        public final float diastolic;
        public final float heartRate;
        public final int unit;
        public final int irregularPulse;

        public BloodPressureData(String date, float systolic, float diastolic, float heartRate, int unit, int irregularPulse) {
            this.date = date;
            this.systolic = systolic;
            this.diastolic = diastolic;
            this.heartRate = heartRate;
            this.unit = unit;
            this.irregularPulse = irregularPulse;
        }

    }

    public class WeightData {
        public final String date;
        public final int unit;
        public final float weight;
        public final float fat;
        public final float bmi;
        public final float bmr;
        public final float muscleRate;
        public final float water;

        public WeightData(String date, int unit, float weight, float fat, float bmi, float bmr, float muscleRate, float water) {
            this.date = date;
            this.unit = unit;
            this.weight = weight;
            this.fat = fat;
            this.bmi = bmi;
            this.bmr = bmr;
            this.muscleRate = muscleRate;
            this.water = water;
        }

    }

    public class InsulinData  {
        public final String date;
        public final float value;
        public final int unit;
        public final int penStatus;
        public final int statusReporter;
        public final int timestamp;

        public InsulinData(String date,
                           float value,
                           int unit,
                           int penStatus,
                           int statusReporter,
                           int timestamp) {
            this.date = date;
            this.value = value;
            this.unit = unit;
            this.penStatus = penStatus;
            this.statusReporter = statusReporter;
            this.timestamp = timestamp;
        }

    }

}
