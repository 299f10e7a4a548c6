package com.dalverex.h2.revamp.fragment.payment;

import android.view.View;

/**
 * The back button of the cancellation's last page: goes back to the page before it.
 */
class InstructionBackClickListener implements View.OnClickListener {
    private final InstructionFragment fragment;

    InstructionBackClickListener(InstructionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack();
    }
}
