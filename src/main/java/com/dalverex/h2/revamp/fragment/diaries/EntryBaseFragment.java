/*
 * Abstract base for diary entry screens that track a set of custom edit texts and which one has
 * focus. Subclasses fill editTexts and focusedEditText and supply the keyboard and field-selection
 * handling. The listeners built here all receive this fragment.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.customview.CustomH2Keyboard;
import com.dalverex.h2.revamp.fragment.CommonFragment;

public abstract class EntryBaseFragment extends CommonFragment {

    protected CustomEditText[] editTexts = null;

    protected EditText focusedEditText = null;

    protected AdapterView.OnItemClickListener itemClickListener = new EntryItemClickListener(this);

    protected View.OnTouchListener touchListener = new EntryTouchListener(this);

    protected abstract void onTextFieldSelected(View editText);

    protected View.OnTouchListener editTouchListener = new EntryEditTouchListener(this);

    protected View.OnFocusChangeListener focusChangeListener = new EntryFocusChangeListener(this);

    protected abstract CustomH2Keyboard getKeyboard();

    /**
     * Mark the cursor which is focused, and ensure only one is marked
     */
    protected void updateCursorVisibility() {
        // Does nothing until both the array and the focused field are set. Otherwise it shows the
        // cursor only in the field identical to focusedEditText and hides it in every other.
        if (editTexts != null && focusedEditText != null) {
            for (CustomEditText e : editTexts) {
                e.setCursorVisible(e == focusedEditText);
            }
        }
    }

    /**
     * Uses the application context, so no attached activity is needed. The category argument fills
     * the first event slot, while the category slot is fixed to CATEGORY_DIARY.
     */
    protected void trackEvent(final String category, final String action,
            final String label) {
        Analytics.trackEvent(H2Application.getInstance()
                .getApplicationContext(), category, Analytics.CATEGORY_DIARY,
                action, label, null);
    }
}
