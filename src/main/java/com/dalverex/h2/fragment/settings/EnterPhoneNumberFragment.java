/*
 * Shows the current user's phone number in an editable field, with the cursor at the end, and a
 * save button handled by SavePhoneClickListener. onCreate reads the User from getSavedBundle
 * before onCreateView runs, so currentUser is set by the time the field is filled.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.User;
import com.dalverex.h2.util.AppUtils;
import com.evvezo.android.h2syncapp.R;

public class EnterPhoneNumberFragment extends BaseFragment {
    EditText phoneNumberField;
    Button saveButton;
    User currentUser;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // key_current_user must hold a User, because onCreateView calls getPhoneNumber on it.
        currentUser = (User) getSavedBundle().getSerializable("key_current_user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.enter_phone_number, null);

        phoneNumberField = (EditText) layout.findViewById(R.id.phone_number_field);
        phoneNumberField.setText(currentUser.getPhoneNumber());
        // Selecting at the text length places the cursor after the last character; for "12345",
        // the position is 5.
        phoneNumberField.setSelection(phoneNumberField.getText().length());

        saveButton = (Button) layout.findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new SavePhoneClickListener(this));
        AppUtils.setupUi(getActivity(), layout);
        return layout;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getResources().getString(R.string.title_phone_number));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getResources().getString(R.string.title_account));
    }
}
