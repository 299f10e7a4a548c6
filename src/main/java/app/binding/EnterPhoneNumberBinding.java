/*
 * Binds the fragment_enter_phone_number layout, whose root must be a ConstraintLayout. It exposes
 * the send button, the phone edit field and its TextInputLayout, the country code and customer
 * service texts, and a nested toolbar binding. bind resolves the five plain children first, then
 * the toolbar include, and builds the object only when all of them exist. inflate creates the
 * tree, optionally attaches it, then defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.evvezo.android.h2syncapp.R;

public final class EnterPhoneNumberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button buttonSendSms;

    @NonNull
    public final AppCompatEditText editPhoneNumber;

    @NonNull
    public final TextInputLayout layoutTextInput;

    @NonNull
    public final TextView textCountryCode;

    @NonNull
    public final TextView textCustomerService;

    /**
     * Wraps the view_toolbar include, so the toolbar's own widgets live on this nested binding
     * rather than as fields here.
     */
    @NonNull
    public final AppBarToolbarBinding toolbar;

    /**
     * Private, so instances come only from bind, after every argument has been found.
     */
    private EnterPhoneNumberBinding(@NonNull ConstraintLayout root, @NonNull Button buttonSendSms,
                                    @NonNull AppCompatEditText editPhoneNumber, @NonNull TextInputLayout layoutTextInput,
                                    @NonNull TextView textCountryCode, @NonNull TextView textCustomerService,
                                    @NonNull AppBarToolbarBinding toolbar) {
        this.root = root;
        this.buttonSendSms = buttonSendSms;
        this.editPhoneNumber = editPhoneNumber;
        this.layoutTextInput = layoutTextInput;
        this.textCountryCode = textCountryCode;
        this.textCustomerService = textCustomerService;
        this.toolbar = toolbar;
    }

    @NonNull
    public static EnterPhoneNumberBinding bind(@NonNull View view) {
        // Names the id in the exception; it is set in the failing branch for plain views and ahead
        // of the lookup for the toolbar.
        int id;
        Button buttonSendSms = ViewBindings.findChildViewById(view, R.id.button_send_sms);
        if (buttonSendSms == null) {
            id = R.id.button_send_sms;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The generic lookup is cast at assignment, so a view under edit_phone_number that is not
        // an AppCompatEditText throws ClassCastException rather than the NullPointerException
        // below.
        AppCompatEditText editPhoneNumber = ViewBindings.findChildViewById(view, R.id.edit_phone_number);
        if (editPhoneNumber == null) {
            id = R.id.edit_phone_number;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextInputLayout layoutTextInput = ViewBindings.findChildViewById(view, R.id.layout_text_input);
        if (layoutTextInput == null) {
            id = R.id.layout_text_input;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextView textCountryCode = ViewBindings.findChildViewById(view, R.id.text_country_code);
        if (textCountryCode == null) {
            id = R.id.text_country_code;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextView textCustomerService = ViewBindings.findChildViewById(view, R.id.text_customer_service);
        if (textCustomerService == null) {
            id = R.id.text_customer_service;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The toolbar id is checked as a plain View before AppBarToolbarBinding.bind sees it, so a
        // missing include is reported here with the view_toolbar name.
        id = R.id.view_toolbar;
        View viewToolbar = ViewBindings.findChildViewById(view, R.id.view_toolbar);
        if (viewToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);
        // The root is cast to ConstraintLayout only after all six lookups succeed.
        return new EnterPhoneNumberBinding((ConstraintLayout) view, buttonSendSms, editPhoneNumber,
                layoutTextInput, textCountryCode, textCustomerService, toolbar);
    }

    @NonNull
    public static EnterPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; the attach decision is
        // made on the next line.
        View root = inflater.inflate(R.layout.fragment_enter_phone_number, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
