/*
 * Binds BluetoothVerificationFragment's instruction text, verification code field and confirm
 * button to the inflated layout, and clears them on reset.
 */
package com.dalverex.h2.revamp.fragment.sync;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalverex.h2.customview.CustomH2Button;
import com.evvezo.android.h2syncapp.R;

public class BluetoothVerificationFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.sync.BluetoothVerificationFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids, or holds a different view
    // type there, makes injection fail rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.txt_instruction, "field 'InstructionTextView'");
    target.InstructionTextView = (TextView) finder.castView(view, R.id.txt_instruction, "field 'InstructionTextView'");
    view = finder.findRequiredView(source, R.id.edit_verify_code, "field 'verifyCodeEditText'");
    target.verifyCodeEditText = (EditText) finder.castView(view, R.id.edit_verify_code, "field 'verifyCodeEditText'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'confirmButton'");
    target.confirmButton = (CustomH2Button) finder.castView(view, R.id.button_confirm, "field 'confirmButton'");
  }

  /**
   * Setting the fields to null drops the references to views from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.InstructionTextView = null;
    target.verifyCodeEditText = null;
    target.confirmButton = null;
  }
}
