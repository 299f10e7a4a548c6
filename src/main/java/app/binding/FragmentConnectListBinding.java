/*
 * Holds the views of the connect-list layout: a root ConstraintLayout, a RecyclerView, a
 * SwipeRefreshLayout and a nested ToolbarBinding. inflate builds the view tree and hands it to
 * bind, and bind can also take a tree inflated elsewhere. bind resolves every child before the
 * private constructor runs, so a returned instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentConnectListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewConnectList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ToolbarBinding toolbar;

    private FragmentConnectListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerViewConnectList,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ToolbarBinding toolbar
    ) {
        this.rootView = rootView;
        this.recyclerViewConnectList = recyclerViewConnectList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConnectListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Parent goes to the inflater with attach set to false, so the inflater can build the
        // root's layout params from it without adding the root. Attaching happens below only on
        // request, and then parent must not be null.
        @NonNull View root = inflater.inflate(R.layout.fragment_connect_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConnectListBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        // id is updated before each lookup, so a break leaves it holding the ID that was not
        // found.
        missingId: {
            id = R.id.recycler_view_connect_list;
            @Nullable RecyclerView recyclerViewConnectList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewConnectList == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            @Nullable SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.view_toolbar;
            @Nullable View viewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (viewToolbar == null) {
                break missingId;
            }
            // Only the toolbar root is checked here; its own children are resolved inside
            // ToolbarBinding.bind.
            ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

            return new FragmentConnectListBinding((ConstraintLayout) rootView, recyclerViewConnectList,
                    refreshLayout, toolbar);
        }
        // For example, a missing refresh layout leaves id at R.id.swipe_refresh_layout, and the
        // message ends in the resource name id/swipe_refresh_layout.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
