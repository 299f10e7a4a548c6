// Stand-in for Google Fit (com.google.android.gms.fitness, not served here): only what the app calls.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int value;

    public Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
