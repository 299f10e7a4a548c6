/*
 * Lets the user edit a first and last name in two text fields and hands the result back to the
 * fragment set as this one's target. newInstance stores view type 1 and both names as arguments.
 * onCreateView copies them into fields before the base class builds the view, and onViewCreated
 * uses them to fill the form. The result is sent from onDetach as an onActivityResult call with
 * RESULT_OK, so it happens once when the fragment leaves, not on each edit. The back area hides
 * the keyboard and pops the back stack.
 */
package com.h2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.util.KeyboardUtils;

public class EditItemFragment extends BaseFragment {

    private static final String TAG = "EditItemFragment";

    @BindView(R.id.tv_title_1)
    TextView mFieldTitleView1;

    @BindView(R.id.tv_title_2)
    TextView mFieldTitleView2;

    @BindView(R.id.textview_title)
    TextView mTitleView;

    @BindView(R.id.item_2)
    View mItem2;

    @BindView(R.id.et_edit_1)
    EditText mEditText1;

    @BindView(R.id.et_edit_2)
    EditText mEditText2;

    @BindView(R.id.layout_back)
    View mBackView;

    @BindView(R.id.btn_left_1)
    ImageButton mLeft1ImageButton;

    @BindView(R.id.btn_left_2)
    ImageButton mLeft2ImageButton;

    /**
     * Stays 1 when no arguments or no "view_type" key are given; in that case both names stay null
     * and the form starts empty.
     */
    private int viewType = 1;
    /**
     * The names passed in; sendResultToTarget falls back to them when a field is left empty.
     */
    private String lastName;
    private String firstName;

    /**
     * Either name may be null; onViewCreated turns a null into "" before showing it.
     */
    public static EditItemFragment newInstance(@Nullable String firstName, @Nullable String lastName) {
        EditItemFragment fragment = new EditItemFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("view_type", 1);
        arguments.putString("first_name", firstName);
        arguments.putString("last_name", lastName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The names are read only for view type 1, which is the only type newInstance writes.
        if (getArguments() != null && getArguments().containsKey("view_type")) {
            viewType = getArguments().getInt("view_type");

            if (viewType == 1) {
                firstName = getArguments().getString("first_name");
                lastName = getArguments().getString("last_name");
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Both left buttons are hidden for every view type.
        mLeft1ImageButton.setVisibility(View.GONE);
        mLeft2ImageButton.setVisibility(View.GONE);
        mBackView.setOnClickListener(backClickListener);

        if (viewType == 1) {
            mItem2.setVisibility(View.VISIBLE);
            mTitleView.setText(R.string.name);
            mFieldTitleView1.setText(R.string.first_name);
            mFieldTitleView2.setText(R.string.last_name);
            mEditText1.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditText2.setInputType(InputType.TYPE_CLASS_TEXT);

            // Replacing null with "" means the fallback values read in sendResultToTarget are
            // never null once the view has been set up.
            if (lastName == null) {
                lastName = "";
            }

            if (firstName == null) {
                firstName = "";
            }

            mEditText1.setText(firstName);
            mEditText2.setText(lastName);
        }
    }

    /**
     * Delivering the result on every detach means the target gets the field text however the
     * screen was left, not only through the back area.
     */
    @Override
    public void onDetach() {
        sendResultToTarget();
        super.onDetach();
    }

    private void sendResultToTarget() {
        Intent data = new Intent();
        if (viewType == 1) {
            String firstName = mEditText1.getText().toString();
            String lastName = mEditText2.getText().toString();

            // An empty field sends the original value instead, e.g. clearing "Ann" to "" still
            // returns "Ann", so a name cannot be blanked from this screen.
            data.putExtra("first_name", TextUtils.isEmpty(firstName) ? this.firstName : firstName);
            data.putExtra("last_name", TextUtils.isEmpty(lastName) ? this.lastName : lastName);
        }

        // With no target fragment the Intent is built and then dropped; when one exists, the
        // result code is always RESULT_OK.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_item;
    }

    /**
     * Does nothing once the fragment is no longer active. The keyboard is hidden before the pop so
     * it does not stay open over the screen below.
     */
    private View.OnClickListener backClickListener = view -> {
        if (isFragmentActive()) {
            KeyboardUtils.hideKeyboard(getActivity());
            getActivity().getSupportFragmentManager().popBackStack();
        }
    };

}
