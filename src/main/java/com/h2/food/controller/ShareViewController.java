/*
 * Wraps the share switch under layout_share. Toggles are stored in checked and passed to the
 * ShareListener, while setChecked pushes a state from the host into the switch.
 */
package com.h2.food.controller;

import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.evvezo.android.h2syncapp.R;

public class ShareViewController {
    private final ShareListener listener;
    @BindView(R.id.switch_share)
    Switch switchShare;
    private View layoutView;
    private boolean checked;

    private ShareViewController(View layoutView, ShareListener listener) {
        this.listener = listener;
        bindLayout(layoutView);
    }

    public static ShareViewController create(View layoutView,
                                             ShareListener listener) {
        return new ShareViewController(layoutView, listener);
    }

    /**
     * Binds only once, and throws when the given view has no layout_share child.
     */
    private void bindLayout(View layoutView) {
        if (this.layoutView == null) {
            this.layoutView = layoutView.findViewById(R.id.layout_share);
            if (this.layoutView == null) {
                throw new RuntimeException("Can't find right layout in your view, "
                        + "is that view compat with this controller?");
            }
            ButterKnife.bind(this, this.layoutView);
        }
    }

    private void updateSwitch() {
        switchShare.setChecked(checked);
    }

    @OnCheckedChanged(R.id.switch_share)
    void onShareSwitchCheckChange(boolean checked) {
        this.checked = checked;
        listener.onShareChanged(checked);
    }

    /**
     * The switch's setChecked goes through CompoundButton, which calls the bound checked-change
     * listener only when the state actually changes. So the ShareListener hears these calls as
     * well, and setting the same value again gives no callback.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateSwitch();
    }

    public interface ShareListener {
        void onShareChanged(boolean newShareOption);
    }
}
