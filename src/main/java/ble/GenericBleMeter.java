package ble;

import android.content.Context;

import app.ble.meter.BleMeterSession2;

/**
 * The session MeterConnector opens for this meter model. It adds nothing to BleMeterSession2: the connection,
 * records and status messages all run through the shared session.
 */
public class GenericBleMeter extends BleMeterSession2 {

	public GenericBleMeter(Context context, int meterId, String address) {
		super(context, meterId, address);
	}
}
