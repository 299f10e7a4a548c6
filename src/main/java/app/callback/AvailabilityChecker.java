/*
 * Declares one availability check that takes an Android context.
 */
package app.callback;

import android.content.Context;

public interface AvailabilityChecker {

	boolean isAvailable(Context context);

}
