package app.audio;

import android.content.Context;

/**
 * The session MeterConnector opens for this meter model. It adds nothing to MeterSyncController: the connection,
 * records and status messages all run through the shared session.
 */
public class BionimeAudioMeter extends MeterSyncController {

	public BionimeAudioMeter(Context context, int meterId) {
		super(context, meterId);
	}
}
