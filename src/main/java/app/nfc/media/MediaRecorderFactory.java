/*
 * Wraps creation of a MediaRecorder so callers get one bound to the given Context.
 */
package app.nfc.media;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * 封装 MediaRecorder 创建细节。
 */
public final class MediaRecorderFactory {

    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
