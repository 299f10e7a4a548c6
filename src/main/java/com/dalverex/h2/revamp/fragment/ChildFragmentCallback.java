package com.dalverex.h2.revamp.fragment;

import android.os.Bundle;

/**
 * Brings the page beneath back when the page it opened goes back: its action bar again, and the
 * data handed back as its restored state.
 */
class ChildFragmentCallback implements BackStackCallback {
    private final CommonFragment parent;

    ChildFragmentCallback(CommonFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onBack(Bundle data) {
        parent.setupActionBar();
        parent.onStateRestored(data);
    }
}
