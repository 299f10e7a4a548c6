package audio;

import android.content.Context;

import app.audio.MeterSyncController;

/**
 * The session MeterConnector opens for this meter model. It adds nothing to MeterSyncController: the connection,
 * records and status messages all run through the shared session.
 */
public class ForaAudioMeter extends MeterSyncController {

	public ForaAudioMeter(Context context, int meterId) {
		super(context, meterId);
	}
}
