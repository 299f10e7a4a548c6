/*
 * Lazily creates a single NfcReader using double-checked locking on a volatile field, initializing
 * ComponentManager first so the reader's constructor can load stored devices.
 */
package app.nfc.pen;

import android.content.Context;

import pensdk.NfcReader;

public class NovoSdk {

    private static volatile NfcReader instance = null;

    public static NfcReader getInstance(Context context) {
        if (instance == null)
            synchronized (NovoSdk.class) {
                if (instance == null){
                    // The context is needed only on the first call; later calls return the
                    // existing reader and never look at it.
                    if (context == null) throw new IllegalArgumentException("Context can not be null");
                    ComponentManager.initialize(context);
                    instance = new NfcReaderImpl();
                }
            }
        return instance;
    }
}
