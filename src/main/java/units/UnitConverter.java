package units;

/**
 * Glucose values as the meter drivers report them: unit 0 is mg/dL (whole numbers), unit 1 is
 * mmol/L (one decimal). The value is brought to the precision of its unit; the unit code is kept.
 */
public final class UnitConverter {

    private UnitConverter() {
    }

    public static float convert(float value, int unit) {
        if (unit == 1) {
            return Math.round(value * 10f) / 10f;
        }
        return Math.round(value);
    }
}
