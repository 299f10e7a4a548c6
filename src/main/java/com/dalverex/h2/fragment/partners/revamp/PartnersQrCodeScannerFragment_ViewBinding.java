/*
 * Connects PartnersQrCodeScannerFragment's decoratedBarcodeView and selectPhotoButton fields to
 * their views by id, and sends clicks on the select-photo button to the fragment's OnClick method.
 * Unbind clears both fields and removes the click listener, and it may be called once only.
 */
package com.dalverex.h2.fragment.partners.revamp;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class PartnersQrCodeScannerFragment_ViewBinding implements Unbinder {
  private PartnersQrCodeScannerFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View selectPhotoView;

  @UiThread
  public PartnersQrCodeScannerFragment_ViewBinding(final PartnersQrCodeScannerFragment target,
      View source) {
    this.target = target;

    View view;
    target.decoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'decoratedBarcodeView'", DecoratedBarcodeView.class);
    // One lookup serves both the field and the click method, so the error text names both when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.btn_select_photo, "field 'selectPhotoButton' and method 'OnClick'");
    target.selectPhotoButton = Utils.castView(view, R.id.btn_select_photo, "field 'selectPhotoButton'", Button.class);
    selectPhotoView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so quick
    // repeated taps post a single SelectPhotoEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnersQrCodeScannerFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decoratedBarcodeView = null;
    target.selectPhotoButton = null;

    // Removing the listener stops the button from calling back into the fragment after unbinding.
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
  }
}
