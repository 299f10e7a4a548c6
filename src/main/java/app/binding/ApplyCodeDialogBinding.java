/*
 * Binds the views of the R.layout.h2_dialog_fragment_apply_code layout into typed fields: an
 * EditText, a Button and a nested toolbar. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by id and fails with a NullPointerException naming the first one
 * absent. The toolbar subtree is wrapped in its own ToolbarBinding, so its views are reached
 * through viewToolbar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ApplyCodeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final EditText discountCode;

    @NonNull
    public final Button submitButton;

    /**
     * Holds a nested binding for the toolbar rather than the raw View found under
     * R.id.view_toolbar.
     */
    @NonNull
    public final ToolbarBinding viewToolbar;

    private ApplyCodeDialogBinding(
            @NonNull
            LinearLayout rootLayout,
            @NonNull
            EditText discountCode,
            @NonNull
            Button submitButton,
            @NonNull
            ToolbarBinding viewToolbar
    ) {
        this.rootLayout = rootLayout;
        this.discountCode = discountCode;
        this.submitButton = submitButton;
        this.viewToolbar = viewToolbar;
    }

    @NonNull
    public static ApplyCodeDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the exception after the nested ifs names the id
        // whose lookup failed; a missing submit button leaves id at R.id.submit_apply_code_button.
        id = R.id.discount_code;
        EditText discountCode = ViewBindings.findChildViewById(rootView, id);
        if (discountCode != null) {
            id = R.id.submit_apply_code_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton != null) {
                id = R.id.view_toolbar;
                View viewToolbar = ViewBindings.findChildViewById(rootView, id);
                if (viewToolbar != null) {
                    ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);
                    // The cast assumes the layout root is a LinearLayout; any other root type
                    // fails here with ClassCastException.
                    return new ApplyCodeDialogBinding((LinearLayout) rootView, discountCode, submitButton, binding_viewToolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ApplyCodeDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToParent false gives the root layout params suited to parent
        // without adding it; the add happens separately below.
        View root = inflater.inflate(R.layout.h2_dialog_fragment_apply_code, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
