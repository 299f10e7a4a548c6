/*
 * Connects PeerQuitReasonFragment's annotated fields and click handlers to an inflated layout, and
 * undoes that. The constructor resolves each id under source, casting where the field has a
 * concrete type. It sets a debouncing listener that calls the matching fragment method on the
 * back, bottom, seven reason and close views. Every view given a listener is stored here so unbind
 * can remove it; unbind then nulls the fragment's fields and may run only once.
 */
package com.h2.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class PeerQuitReasonFragment_ViewBinding implements Unbinder {
    private PeerQuitReasonFragment target;
    /**
     * These are views that received a listener, kept only to detach it in unbind. reasonButton1 to
     * reasonButton7 match reason_1 to reason_7.
     */
    private View backButton;
    private View bottomButton;
    private View reasonButton1;
    private View reasonButton2;
    private View reasonButton3;
    private View reasonButton4;
    private View reasonButton5;
    private View reasonButton6;
    private View reasonButton7;
    private View closeButton;

    @UiThread
    public PeerQuitReasonFragment_ViewBinding(final PeerQuitReasonFragment target, View source) {
        this.target = target;
        // ib_back is both a field and a click target. It is found once, cast to ImageButton for
        // the field, and the raw view is kept for unbind.
        View backButtonView = Utils.findRequiredView(source, R.id.ib_back, "field 'mToolbarBackButton' and method 'onBackButtonClick'");
        target.mToolbarBackButton = Utils.castView(backButtonView, R.id.ib_back, "field 'mToolbarBackButton'", ImageButton.class);
        this.backButton = backButtonView;
        // The debouncing listener drops further clicks on any debounced view until the main thread
        // has run its posted re-enable, so rapid taps call the handler once.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onBackButtonClick(v);
            }
        });
        target.mToolbarTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mToolbarTitleView'", TextView.class);
        // mReasonListView is declared as View, so no cast is applied. The fragment only changes
        // its visibility and animation.
        target.mReasonListView = Utils.findRequiredView(source, R.id.reason_list_layout, "field 'mReasonListView'");
        target.mReasonRadioGroup = Utils.findRequiredViewAsType(source, R.id.quit_reason_group, "field 'mReasonRadioGroup'", RadioGroup.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_edit_reason, "field 'mEditText'", EditText.class);
        // bottom_button follows the same pattern as ib_back: one lookup feeds the Button field,
        // the click handler, and the unbind reference.
        View bottomButtonView = Utils.findRequiredView(source, R.id.bottom_button, "field 'mBottomButton' and method 'onBottomButtonClick'");
        target.mBottomButton = Utils.castView(bottomButtonView, R.id.bottom_button, "field 'mBottomButton'", Button.class);
        this.bottomButton = bottomButtonView;
        bottomButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onBottomButtonClick(v);
            }
        });
        // castParam casts the clicked view to RadioButton for the handler and throws if the view
        // under reason_1 is not one. The same wiring repeats for reason_2 through reason_7, all
        // calling one handler.
        View reason1View = Utils.findRequiredView(source, R.id.reason_1, "method 'onReasonRadioButtonClicked'");
        this.reasonButton1 = reason1View;
        reason1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onReasonRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
            }
        });
        View reason2View = Utils.findRequiredView(source, R.id.reason_2, "method 'onReasonRadioButtonClicked'");
        this.reasonButton2 = reason2View;
        reason2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onReasonRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
            }
        });
        View reason3View = Utils.findRequiredView(source, R.id.reason_3, "method 'onReasonRadioButtonClicked'");
        this.reasonButton3 = reason3View;
        reason3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onReasonRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
            }
        });
        View reason4View = Utils.findRequiredView(source, R.id.reason_4, "method 'onReasonRadioButtonClicked'");
        this.reasonButton4 = reason4View;
        reason4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onReasonRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
            }
        });
        View reason5View = Utils.findRequiredView(source, R.id.reason_5, "method 'onReasonRadioButtonClicked'");
        this.reasonButton5 = reason5View;
        reason5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onReasonRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
            }
        });
        View reason6View = Utils.findRequiredView(source, R.id.reason_6, "method 'onReasonRadioButtonClicked'");
        this.reasonButton6 = reason6View;
        reason6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onReasonRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
            }
        });
        View reason7View = Utils.findRequiredView(source, R.id.reason_7, "method 'onReasonRadioButtonClicked'");
        this.reasonButton7 = reason7View;
        reason7View.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onReasonRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onReasonRadioButtonClicked", 0, RadioButton.class));
            }
        });
        // tv_close only triggers onCloseButtonClick; the fragment keeps no field for it.
        View closeButtonView = Utils.findRequiredView(source, R.id.tv_close, "method 'onCloseButtonClick'");
        this.closeButton = closeButtonView;
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onCloseButtonClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // target is cleared right after the null check, so a second unbind fails with the clear
        // message instead of reaching the nulled listener fields below.
        PeerQuitReasonFragment peerQuitReasonFragment = this.target;
        if (peerQuitReasonFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fragment's fields lets the detached view tree be released. Fragment code
        // running after unbind finds them null.
        peerQuitReasonFragment.mToolbarBackButton = null;
        peerQuitReasonFragment.mToolbarTitleView = null;
        peerQuitReasonFragment.mReasonListView = null;
        peerQuitReasonFragment.mReasonRadioGroup = null;
        peerQuitReasonFragment.mEditText = null;
        peerQuitReasonFragment.mBottomButton = null;
        // Each anonymous listener holds target, so removing it keeps the views from referring back
        // to the fragment. Every one of the ten stored views is detached and nulled in turn.
        this.backButton.setOnClickListener(null);
        this.backButton = null;
        this.bottomButton.setOnClickListener(null);
        this.bottomButton = null;
        this.reasonButton1.setOnClickListener(null);
        this.reasonButton1 = null;
        this.reasonButton2.setOnClickListener(null);
        this.reasonButton2 = null;
        this.reasonButton3.setOnClickListener(null);
        this.reasonButton3 = null;
        this.reasonButton4.setOnClickListener(null);
        this.reasonButton4 = null;
        this.reasonButton5.setOnClickListener(null);
        this.reasonButton5 = null;
        this.reasonButton6.setOnClickListener(null);
        this.reasonButton6 = null;
        this.reasonButton7.setOnClickListener(null);
        this.reasonButton7 = null;
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
    }
}
