/*
 * Edits either the user's first and last names or the phone number, depending on which key the
 * arguments carry, and returns the edited User through the arguments bundle. onCreateView inflates
 * the layout and injects the views with ButterKnife. onActivityCreated then reads the User and
 * fills the rows. loadUserInfo sets the title on actionBar2, which is assigned in setupActionBar,
 * so setupActionBar must already have run. goBack copies the firstName, lastName and phoneNumber
 * fields into the User, and the two text watchers, which receive this fragment, are attached to
 * both input rows.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.config.AppRegion;
import com.dalverex.h2.config.RegionCode;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.User;
import com.evvezo.android.h2syncapp.R;

public class EditProfileItemFragment extends BaseFragment {
    @InjectView(R.id.first_edit_item)
    EditText firstEditItem;
    @InjectView(R.id.second_edit_item)
    EditText secondEditItem;

    @InjectView(R.id.txt_first_edit_item)
    TextView firstItemNameTextView;
    @InjectView(R.id.txt_second_edit_item)
    TextView secondItemNameTextView;

    @InjectView(R.id.layout_second_edit_item)
    LinearLayout secondEditItemLayout;

    private Bundle arguments;
    private User currentUser;
    private CustomActionBar actionBar2;

    /**
     * These start as the loaded user's values, so a field left unedited is written back unchanged
     * by goBack.
     */
    String firstName;
    String lastName;
    String phoneNumber;
    /**
     * Set only when EDIT_NAME or EDIT_PHONE is present; goBack calls equals on it, so one of those
     * keys must be in the arguments.
     */
    String editMode;

    private TextWatcher firstNameWatcher = new FirstNameWatcher(this);

    private TextWatcher secondNameWatcher = new SecondNameWatcher(this);

    private View.OnClickListener backClickListener7 = new ProfileBackClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile_item,
                container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();

        // The tab bar is hidden while this screen is shown and made visible again in onDetach.
        getNavigator().getTabBar().setVisible(false);
        actionBar2 = getActionBar2();
        actionBar2.setMode(ActionBarMode.TITLE);
        actionBar2.showBackButton(true);
        actionBar2.setBackTitle(getString(R.string.tab_settings));
        actionBar2.setBackButtonClickListener(backClickListener7);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        arguments = getArguments();
        loadUserInfo(arguments);

    }

    private void loadUserInfo(Bundle bundle) {
        // Without key_current_user, nothing is loaded and no watchers are attached.
        if (bundle.containsKey("key_current_user")) {
            currentUser = (User) bundle.getSerializable("key_current_user");
            firstName = currentUser.getFirstName();
            lastName = currentUser.getLastName();
            phoneNumber = currentUser.getPhoneNumber();

            // EDIT_NAME is checked first, so name mode wins if both keys are present.
            if (bundle.containsKey("EDIT_NAME")) {

                editMode = "EDIT_NAME";
                actionBar2.setTitle(getString(R.string.name));

                secondEditItemLayout.setVisibility(View.VISIBLE);

                // Only the row order depends on the region; firstName and lastName keep the loaded
                // values in either order.
                if (AppRegion.currentRegion == RegionCode.CHINA) {
                    // Show last name on first row
                    firstItemNameTextView.setText(getString(R.string.last_name));
                    firstEditItem.setText(lastName);
                    // Show first name on second row
                    secondItemNameTextView.setText(getString(R.string.first_name));
                    secondEditItem.setText(firstName);
                } else {
                    // Show first name on first row
                    firstItemNameTextView.setText(getString(R.string.first_name));
                    firstEditItem.setText(firstName);
                    // Show last name on second row
                    secondItemNameTextView.setText(getString(R.string.last_name));
                    secondEditItem.setText(lastName);
                }

                firstEditItem.setInputType(InputType.TYPE_CLASS_TEXT);
                secondEditItem.setInputType(InputType.TYPE_CLASS_TEXT);

            } else if (bundle.containsKey("EDIT_PHONE")) {

                // Phone mode fills only the first row, with numeric input, and leaves the second
                // row's visibility as the layout defines it.
                editMode = "EDIT_PHONE";
                actionBar2.setTitle(getString(R.string.phone_number));
                firstItemNameTextView.setText(getString(R.string.phone_number));
                firstEditItem.setText(phoneNumber);
                firstEditItem.setInputType(InputType.TYPE_CLASS_NUMBER);

            }

            // Both watchers are attached in either mode, including phone mode, where the second
            // row is not filled.
            firstEditItem.addTextChangedListener(firstNameWatcher);
            secondEditItem.addTextChangedListener(secondNameWatcher);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getNavigator().getTabBar().setVisible(true);
    }

    @Override
    public boolean goBack() {

        if (editMode.equals("EDIT_NAME")) {
            currentUser.setFirstName(firstName);
            currentUser.setLastName(lastName);
            // A name edit also clears the display name.
            currentUser.setDisplayName("");
        } else if (editMode.equals("EDIT_PHONE")) {
            currentUser.setPhoneNumber(phoneNumber);
        }

        // The edited user is put back under the same key in the original arguments bundle and
        // passed to goBack(Bundle).
        arguments.putSerializable("key_current_user", currentUser);

        return super.goBack(arguments);
    }

}
