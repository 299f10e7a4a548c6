/*
 * Attaches MyQrCodeFragment to its layout. The code image gets a long-click listener that returns
 * the fragment's onLongClick result, and the share button gets a debounced click listener that
 * calls OnClick. Both views are also kept here so unbind can detach their listeners, and unbind
 * throws if called a second time.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class MyQrCodeFragment_ViewBinding implements Unbinder {
    private MyQrCodeFragment target;

    private View viewQrCode;
    private View viewShareButton;
    @UiThread
    public MyQrCodeFragment_ViewBinding(final MyQrCodeFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.view_qrcode, "field 'qrCodeImageView' and method 'onLongClick'");
        target.qrCodeImageView = Utils.castView(view, R.id.view_qrcode, "field 'qrCodeImageView'", ImageView.class);
        viewQrCode = view;
        // Not debounced, unlike the button; the boolean it returns tells the framework whether the
        // long press was consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_share_qr_code, "field 'shareQrCodeButton' and method 'OnClick'");
        target.shareQrCodeButton = Utils.castView(view, R.id.button_share_qr_code, "field 'shareQrCodeButton'", Button.class);
        viewShareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        MyQrCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrCodeImageView = null;
        target.shareQrCodeButton = null;

        // Each listener is cleared with the same setter type used to bind it: long-click for the
        // image, click for the button.
        viewQrCode.setOnLongClickListener(null);
        viewQrCode = null;
        viewShareButton.setOnClickListener(null);
        viewShareButton = null;
    }
}
