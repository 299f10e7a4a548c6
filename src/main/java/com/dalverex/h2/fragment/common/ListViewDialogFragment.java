/*
 * Shows a dialog with a title and a list of string options, drawn together with a feedback string
 * by DialogStringsWithFeedbackAdapter. newInstance packs the three values into the arguments.
 * onCreateView styles the dialog window and binds the views. onActivityCreated then reads the
 * arguments back and fills the views. Item clicks and the dismiss event go to the target fragment,
 * which is cast to both listener types.
 */
package com.dalverex.h2.fragment.common;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.revamp.adapter.DialogStringsWithFeedbackAdapter;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;

public class ListViewDialogFragment extends DialogFragment {

    @BindView(R.id.textview_dialog_title)
    TextView titleTextView;

    @BindView(R.id.listview_options)
    ListView optionsListView;

    private String title;
    private ArrayList<String> options;
    private String feedback;
    private AdapterView.OnItemClickListener itemClickListener;
    private DialogInterface.OnDismissListener dismissListener;


    /**
     * These keys must match the ones read in onActivityCreated.
     */
    public static ListViewDialogFragment newInstance(String title, ArrayList<String> options, String feedback) {
        ListViewDialogFragment fragment = new ListViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle.list.view.dialog.title", title);
        bundle.putStringArrayList("bundle.list.view.dialog.options.list", options);
        bundle.putString("bundle.list.view.dialog.feedback", feedback);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        title = bundle.getString("bundle.list.view.dialog.title");
        options = bundle.getStringArrayList("bundle.list.view.dialog.options.list");
        feedback = bundle.getString("bundle.list.view.dialog.feedback");
        // A target fragment that doesn't implement both OnItemClickListener and OnDismissListener
        // makes these casts throw ClassCastException.
        itemClickListener = (AdapterView.OnItemClickListener) getTargetFragment();
        dismissListener = (DialogInterface.OnDismissListener) getTargetFragment();

        // onActivityCreated runs after onCreateView has bound the views, so they exist here.
        titleTextView.setText(title);
        DialogStringsWithFeedbackAdapter adapter = new DialogStringsWithFeedbackAdapter(getActivity(), options, feedback);
        optionsListView.setAdapter(adapter);

        optionsListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up before the view is returned: it slides in with PopupBottom, wraps
        // its content, has no title bar and a transparent background, and ignores touches outside
        // it. requestWindowFeature must run before the dialog's content is set.
        getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_listview_dialog, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes the dismiss on to the target fragment after the base class has handled it.
        dismissListener.onDismiss(dialog);
    }
}
