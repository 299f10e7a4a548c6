/*
 * Binds the fragment_lab_report_edit layout, whose root must be a ConstraintLayout, to its
 * recycler view, bottom basket view and nested toolbar binding. Both inflate overloads end in
 * bind; the one-argument form inflates with no parent and no attaching. bind throws
 * NullPointerException naming the first required child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.baselib.view.BottomBasketView;
import com.evvezo.android.h2syncapp.R;

public final class LabReportEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BottomBasketView viewBottomBasket;

    @NonNull
    public final AppBarToolbarBinding toolbar;

    private LabReportEditBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
                                 @NonNull BottomBasketView viewBottomBasket, @NonNull AppBarToolbarBinding toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.viewBottomBasket = viewBottomBasket;
        this.toolbar = toolbar;
    }

    @NonNull
    public static LabReportEditBinding bind(@NonNull View view) {
        // Read only when a lookup fails, to build the resource name in the message.
        int id;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            id = R.id.recycler_view;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        BottomBasketView viewBottomBasket = ViewBindings.findChildViewById(view, R.id.view_bottom_basket);
        if (viewBottomBasket == null) {
            id = R.id.view_bottom_basket;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Set before the lookup because the failure branch below reads it without assigning it.
        id = R.id.view_toolbar;
        View viewToolbar = ViewBindings.findChildViewById(view, R.id.view_toolbar);
        if (viewToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Wraps the found toolbar view in its own binding, so toolbar widgets are reached through
        // the toolbar field.
        AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);
        return new LabReportEditBinding((ConstraintLayout) view, recyclerView, viewBottomBasket, toolbar);
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root's layout params from the
     * XML are not applied, and the view is returned unattached for the caller to place.
     */
    @NonNull
    public static LabReportEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabReportEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lab_report_edit, parent, false);
        // Attaching needs a non-null parent; the two-argument-free overload above always passes
        // false, so it never reaches addView.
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
