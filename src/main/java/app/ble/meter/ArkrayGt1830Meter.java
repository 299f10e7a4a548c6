package app.ble.meter;

import android.content.Context;

/**
 * The session MeterConnector opens for this meter model. It adds nothing to BleMeterSession2: the connection,
 * records and status messages all run through the shared session.
 */
public class ArkrayGt1830Meter extends BleMeterSession2 {

	public ArkrayGt1830Meter(Context context, int meterId, String address) {
		super(context, meterId, address);
	}
}
