package com.dalverex.h2.revamp.fragment;

import android.os.Bundle;

/**
 * Told when a page opened from a CommonFragment goes back, with what the page hands back (or null).
 */
public interface BackStackCallback {
    void onBack(Bundle data);
}
