package com.dalverex.h2.revamp.adapter.option;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalverex.h2.model.option.CancelReason;

import java.util.List;

/**
 * The cancellation reasons as a list of checkable rows: several may be checked for
 * "multiple_choice", else one.
 */
public class OptionsAdapter extends ArrayAdapter<CancelReason> {
    public OptionsAdapter(Context context, List<CancelReason> options, String selectionType) {
        super(context, "multiple_choice".equals(selectionType)
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, options);
    }
}
