// Stand-in for Google Fit (com.google.android.gms.fitness, not served here): only what the app calls.
package com.google.android.gms.fitness;

import android.content.Context;

public final class Fitness {
    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context) {
        return new HistoryClient(context);
    }
}
