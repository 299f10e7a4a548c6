/*
 * Receives a finished MeasureResult2; NfcTask itself calls only onResult, for success and error
 * alike.
 */
package app.health;

public interface ResultCallback {
    void onResult(MeasureResult2 result);
    void onError(MeasureResult2 result);
}
