/*
 * Connects the fragment_group_breakdown layout to typed references: a RecyclerView for groups and
 * the toolbar view, rewrapped as a ToolbarBinding. inflate produces the ConstraintLayout root
 * detached and passes it to bind. bind resolves the RecyclerView before the toolbar, so when both
 * are missing the exception names recycler_view_group.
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

import com.evvezo.android.h2syncapp.R;

/**
 * ConstraintLayout: (root)
 * - RecyclerView: recycler_view_group
 * - View: view_toolbar
 */
public final class GroupBreakdownFragmentBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerViewGroup;

    @NonNull
    public final ToolbarBinding toolbar;
    /**
     * Held privately and returned by getRoot. It is the same object bind received, typed as
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    private GroupBreakdownFragmentBinding(@NonNull ConstraintLayout root,
                                          @NonNull RecyclerView recyclerViewGroup,
                                          @NonNull ToolbarBinding toolbar) {
        this.root = root;
        this.recyclerViewGroup = recyclerViewGroup;
        this.toolbar = toolbar;
    }

    @NonNull
    public static GroupBreakdownFragmentBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.recycler_view_group;
            RecyclerView recyclerViewGroup = ViewBindings.findChildViewById(view, id);
            if (recyclerViewGroup == null) {
                break missingId;
            }

            id = R.id.view_toolbar;
            View toolbarView = ViewBindings.findChildViewById(view, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar view reaches this call only after the null check, so ToolbarBinding.bind
            // never receives null from here.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

            return new GroupBreakdownFragmentBinding((ConstraintLayout) view, recyclerViewGroup, 
                    toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GroupBreakdownFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, not parent.
        // Attachment, when requested, happens through addView.
        View root = inflater.inflate(R.layout.fragment_group_breakdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
